package ru.soltador.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's REST API server, which can't be had: a small working replacement that
 * serves every endpoint of api/service/*.java over HTTP on this machine, from its own state and
 * the data in stub/data.json. Accounts, tokens, the intro, plans, quizzes, themes, orders and
 * badges live in memory. Payment is billing and is not rebuilt: subjects stay unpaid, and only
 * test code marks one paid (Account.paid). The request signature is not checked (its salt is the
 * app's secret). Run it by itself with: main [port].
 */
public class ApiServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final String DAY = "dd.MM.yyyy";

    final JsonObject data;
    /** The quests of every plan, in order. */
    final List<JsonObject> quests = new ArrayList<>();
    /** Accounts by e-mail, and by token. */
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    final Map<String, Account> tokens = new ConcurrentHashMap<>();
    final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private int nextId = 1;

    /** A refused request: its HTTP status. */
    static class Refused extends RuntimeException {
        final int code;

        Refused(int code) {
            super("HTTP " + code);
            this.code = code;
        }
    }

    interface Handler {
        Object handle(Request request);
    }

    static class Route {
        final String method;
        final Pattern path;
        final boolean open;
        final Handler handler;

        Route(String method, String path, boolean open, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.open = open;
            this.handler = handler;
        }
    }

    static class Request {
        Account account;
        Matcher path;
        final Map<String, String> params = new HashMap<>();

        String param(String name) {
            String value = params.get(name);
            if (value == null) throw new Refused(400);
            return value;
        }

        int intParam(String name) {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                throw new Refused(400);
            }
        }

        int pathInt(int group) {
            return Integer.parseInt(path.group(group));
        }
    }

    /** One quiz in progress: the tasks (indices into "tasks"), the step and each task's state. */
    static class QuizRun {
        final String type;
        final List<JsonObject> tasks;
        int step;
        int[] triesLeft;
        boolean[] hintShowed;
        boolean[] correct;
        boolean[] answered;
        boolean started;

        QuizRun(String type, List<JsonObject> tasks, int tries) {
            this.type = type;
            this.tasks = tasks;
            triesLeft = new int[tasks.size()];
            java.util.Arrays.fill(triesLeft, tries);
            hintShowed = new boolean[tasks.size()];
            correct = new boolean[tasks.size()];
            answered = new boolean[tasks.size()];
        }

        int correctCount() {
            int n = 0;
            for (boolean c : correct) if (c) n++;
            return n;
        }

        int answeredCount() {
            int n = 0;
            for (boolean a : answered) if (a) n++;
            return n;
        }
    }

    /** A subject's plan: its target, exam date and how far the quests have gone. */
    public static class Plan {
        public int target;
        public Date dueDate;
        public int questsPassed;
        int[] highScores;
        int[] tries;
    }

    /** A promo code that a user got from the wheel of fortune, valid until expires. */
    static class WofPromo {
        String code;
        int sum;
        long expires;
    }

    public static class Account {
        public final int id;
        public final String email;
        public final String password;
        public final String token;
        public String vkId;
        public String gender = "m";
        public String userType;
        public String receiptEmail;
        public boolean termsPending;
        /** Subjects paid for. Billing is not rebuilt: only tests add to this. */
        public final Set<Integer> paid = new HashSet<>();
        public int introStep = 1;
        public Integer introSubject;
        public int introTarget;
        public Integer forecast;
        public int level;
        public boolean introFinished;
        public boolean vkSubscribe;
        public final Map<Integer, Plan> plans = new HashMap<>();
        public final Map<String, QuizRun> quizzes = new HashMap<>();
        public final Map<Integer, int[]> themeProgress = new HashMap<>();
        public int questsPassed;
        public int tasksSolved;
        public final Set<String> badges = new java.util.LinkedHashSet<>();
        public final Set<String> unseenBadges = new java.util.LinkedHashSet<>();
        public final Set<String> closedNotifications = new HashSet<>();
        public boolean assistantDisabled;
        public boolean reviewShown;
        /** The rate dialog's answers, as "step:action". */
        public final List<String> reviewLog = new ArrayList<>();
        public Integer wofDiscount;
        public boolean wofTwisted;
        public WofPromo wofPromo;
        public final List<Map<String, Object>> orders = new ArrayList<>();

        Account(int id, String email, String password) {
            this.id = id;
            this.email = email;
            this.password = password;
            this.token = UUID.randomUUID().toString();
        }

        String refCode() {
            return "FRIEND" + id;
        }
    }

    public ApiServer() {
        data = new JsonParser().parse(new InputStreamReader(
                ApiServer.class.getResourceAsStream("/stub/data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("quests")) quests.add(e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            Account account = newAccount(a.get("email").getAsString(), a.get("password").getAsString());
            account.gender = a.get("gender").getAsString();
            account.userType = a.get("user_type").getAsString();
            account.introSubject = a.get("subject_id").getAsInt();
            account.introTarget = a.get("target").getAsInt();
            account.introStep = 3;
            account.forecast = account.introTarget;
            account.introFinished = true;
            account.termsPending = a.get("terms_pending").getAsBoolean();
        }
        routes();
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in at " + server.url());
    }

    public ApiServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public Account account(String email) {
        return accounts.get(email);
    }

    synchronized Account newAccount(String email, String password) {
        if (accounts.containsKey(email)) throw new Refused(400);
        Account account = new Account(nextId++, email, password);
        accounts.put(email, account);
        tokens.put(account.token, account);
        return account;
    }

    private void serve(HttpExchange exchange) throws IOException {
        int code = 200;
        String body = "";
        try {
            Request request = new Request();
            String query = exchange.getRequestURI().getRawQuery();
            parseForm(query, request.params);
            parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), request.params);
            String path = exchange.getRequestURI().getPath().substring(1);
            Route route = null;
            for (Route r : routes) {
                Matcher m = r.path.matcher(path);
                if (r.method.equals(exchange.getRequestMethod()) && m.matches()) {
                    route = r;
                    request.path = m;
                    break;
                }
            }
            if (route == null) throw new Refused(404);
            if (!route.open) {
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                request.account = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
                if (request.account == null) throw new Refused(401);
            }
            Object result;
            synchronized (this) {
                result = route.handler.handle(request);
            }
            if (result != null) body = GSON.toJson(result);
        } catch (Refused e) {
            code = e.code;
            body = "{\"error\":" + e.code + "}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, false, handler));
    }

    private void routes() {
        routes.add(new Route("POST", "login", true, r -> {
            Account a = accounts.get(r.param("_email"));
            if (a == null || !a.password.equals(r.param("_password"))) throw new Refused(400);
            return token(a);
        }));
        routes.add(new Route("POST", "register", true, r -> token(newAccount(r.param("_email"), r.param("_password")))));
        routes.add(new Route("POST", "register/vk", true, r -> {
            String vkId = r.param("_vk_id");
            r.param("_access_token"); // required, but VK itself is not asked
            for (Account a : accounts.values()) if (vkId.equals(a.vkId)) return token(a);
            String email = r.params.containsKey("_email") ? r.params.get("_email") : "vk" + vkId + "@vk.example";
            Account a = newAccount(email, UUID.randomUUID().toString());
            a.vkId = vkId;
            return token(a);
        }));
        route("POST", "user/receipt", r -> {
            if (!"email".equals(r.param("field"))) throw new Refused(400);
            r.account.receiptEmail = r.param("value");
            return null;
        });
        route("POST", "push/token/update", r -> {
            r.param("token");
            return null;
        });
        route("POST", "push/token/delete", r -> null);
        route("POST", "push/log", r -> {
            r.intParam("pushId");
            return null;
        });

        route("GET", "general", r -> {
            Map<String, Object> app = new LinkedHashMap<>();
            Map<String, Object> profile = new LinkedHashMap<>();
            profile.put("user", user(r.account));
            profile.put("subjects", payments(r.account));
            app.put("profile", profile);
            app.put("intro", intro(r.account));
            app.put("subjects", subjects());
            app.put("date_turbo_block", r.account.termsPending ? data.get("terms_date").getAsString() : null);
            return app;
        });
        route("POST", "general/turbo/hide", r -> {
            r.account.termsPending = false;
            return null;
        });
        route("GET", "subjects", r -> subjects());

        route("GET", "intro/overview", r -> intro(r.account));
        route("POST", "intro/usertype", r -> {
            r.account.userType = r.param("user_type");
            return intro(r.account);
        });
        route("POST", "intro/subjects/(\\d+)", r -> {
            subject(r.pathInt(1));
            r.account.introSubject = r.pathInt(1);
            r.account.introStep = 2;
            return intro(r.account);
        });
        route("POST", "intro/target", r -> {
            if (r.account.introSubject == null) throw new Refused(400);
            r.account.introTarget = r.intParam("_target");
            plan(r.account, r.account.introSubject).target = r.account.introTarget;
            r.account.introStep = 3;
            return intro(r.account);
        });
        route("GET", "intro/plan", r -> {
            if (r.account.introSubject == null) throw new Refused(400);
            return overview(r.account, r.account.introSubject);
        });
        route("POST", "intro/finish", r -> {
            r.account.introFinished = true;
            award(r.account, "intro", 1);
            return intro(r.account);
        });

        route("GET", "profile/subjects/(\\d+)/plan", r -> overview(r.account, r.pathInt(1)));
        route("POST", "profile/subjects/(\\d+)/plan", r -> {
            Plan plan = plan(r.account, r.pathInt(1));
            try {
                SimpleDateFormat format = new SimpleDateFormat(DAY, Locale.US);
                format.setLenient(false);
                plan.dueDate = format.parse(r.param("_date"));
            } catch (ParseException e) {
                throw new Refused(400);
            }
            plan.target = r.intParam("_target");
            return planItems(plan);
        });
        route("GET", "profile/subjects/(\\d+)/themes", r -> themes(r.account, r.pathInt(1)));
        route("GET", "subjects/(\\d+)/theories", r -> {
            subject(r.pathInt(1));
            List<Object> list = new ArrayList<>();
            for (JsonElement t : data.getAsJsonArray("themes")) {
                list.add(map("theme_id", t.getAsJsonObject().get("id").getAsInt(), "title", t.getAsJsonObject().get("name").getAsString()));
            }
            return map("theories", list);
        });
        route("GET", "subjects/(\\d+)/theories/(\\d+)", r -> {
            subject(r.pathInt(1));
            JsonObject t = theme(r.pathInt(2));
            return map("theme_id", r.pathInt(2), "title", t.get("name").getAsString(), "theory", t.get("theory").getAsString());
        });
        route("GET", "subjects/(\\d+)/variants", r -> {
            subject(r.pathInt(1));
            return new LinkedHashMap<>();
        });
        // The data holds no exam variants, so none is found.
        route("GET", "variants/(\\d+)", r -> {
            throw new Refused(404);
        });

        quizRoutes("quiz");
        quizRoutes("theme");
        route("POST", "ut/theme/(\\d+)/clear", r -> {
            theme(r.pathInt(1));
            r.account.themeProgress.remove(r.pathInt(1));
            r.account.quizzes.remove("theme" + r.pathInt(1));
            return null;
        });

        route("GET", "badges", r -> {
            List<Object> list = new ArrayList<>();
            for (String b : r.account.badges) list.add(badge(b));
            return list;
        });
        route("POST", "badges/notify", r -> {
            r.account.unseenBadges.clear();
            return null;
        });
        route("POST", "notification/close", r -> {
            String name = r.param("name");
            String type = r.param("type");
            r.intParam("sid");
            r.account.closedNotifications.add(name);
            if ("disable".equals(type)) r.account.assistantDisabled = true;
            return null;
        });
        route("POST", "poll/show", r -> {
            r.param("name");
            return null;
        });
        route("POST", "poll/log", r -> {
            r.param("name");
            r.intParam("step");
            return null;
        });
        route("POST", "poll/review/show", r -> {
            r.account.reviewShown = true;
            return null;
        });
        route("POST", "poll/review/log", r -> {
            r.account.reviewLog.add(r.intParam("step") + ":" + r.param("action"));
            return null;
        });
        route("GET", "reviews/list", r -> map("reviews", data.get("reviews")));

        route("GET", "payment/tariffs", r -> data.get("tariffs"));
        route("GET", "payment/subjects", r -> payments(r.account));
        route("POST", "payment/subjects", r -> {
            tariff(r.intParam("period_id"), r.intParam("tariff_id"));
            return payments(r.account);
        });
        route("POST", "payment/wof/discount", r -> {
            Account a = r.account;
            if (a.wofDiscount == null) {
                JsonArray discounts = data.getAsJsonArray("wof_discounts");
                a.wofDiscount = discounts.get(new Random().nextInt(discounts.size())).getAsInt();
            }
            return map("discount", a.wofDiscount, "wof", !a.wofTwisted, "promocode", wofPromo(a));
        });
        route("POST", "payment/wof/twist", r -> {
            Account a = r.account;
            if (a.wofDiscount == null || a.wofTwisted) throw new Refused(400);
            a.wofTwisted = true;
            if (a.wofDiscount > 0) {
                a.wofPromo = new WofPromo();
                a.wofPromo.code = "WOF" + a.id;
                a.wofPromo.sum = a.wofDiscount;
                a.wofPromo.expires = System.currentTimeMillis() + 24 * 3600 * 1000L;
            }
            return map("promocode", wofPromo(a));
        });
        route("POST", "payment/promocode", r -> {
            JsonObject tariff = tariff(r.intParam("pId"), r.intParam("tId"));
            Map<String, Object> promo = promocode(r.account, r.param("code"), r.intParam("tId"));
            if (promo == null) throw new Refused(400);
            return map("promocode", promo, "sum", tariff.get("price").getAsInt() - (Integer) promo.get("sum"));
        });
        route("POST", "payment/order", r -> {
            Account a = r.account;
            JsonObject tariff = tariff(r.intParam("period"), r.intParam("tariff"));
            if (!tariff.get("hash").getAsString().equals(r.param("hash"))) throw new Refused(400);
            String[] subjects = r.param("subjects").trim().split(" ");
            if (subjects[0].isEmpty() || subjects.length > tariff.get("tariff_id").getAsInt()) throw new Refused(400);
            for (String s : subjects) {
                try {
                    subject(Integer.parseInt(s));
                } catch (NumberFormatException e) {
                    throw new Refused(400);
                }
            }
            int gmv = tariff.get("price").getAsInt();
            String code = r.param("promocode");
            if (!code.isEmpty()) {
                Map<String, Object> promo = promocode(a, code, tariff.get("tariff_id").getAsInt());
                if (promo == null) throw new Refused(400);
                gmv -= (Integer) promo.get("sum");
            }
            Map<String, Object> order = map("external_id", "ORD-" + a.id + "-" + (a.orders.size() + 1),
                    "payment_type", r.param("type"), "gmv", Math.max(gmv - bonus(a), 0), "user", user(a));
            order.put("subjects", r.param("subjects"));
            order.put("promocode", code);
            a.orders.add(order);
            return order;
        });
        route("GET", "payment/bonus", r -> map("bonus", bonus(r.account), "ref_code", r.account.refCode()));
    }

    /** The quiz endpoints under ut/quiz/{subject id} (quests) and ut/theme/{theme id}. */
    private void quizRoutes(final String kind) {
        String base = "ut/" + kind + "/(\\d+)/";
        route("GET", base + "task", r -> {
            QuizRun run = quiz(r.account, kind, r.pathInt(1));
            JsonObject t = run.tasks.get(run.step);
            boolean done = run.correct[run.step] || run.triesLeft[run.step] == 0;
            Map<String, Object> task = map("id", run.step + 1, "ege_tasknum", t.has("num") ? t.get("num").getAsString() : null,
                    "task_text", t.get("text").getAsString(), "hint_showed", run.hintShowed[run.step],
                    "answer", done ? t.get("answer").getAsString() : null,
                    "answer_format", t.has("format") ? t.get("format").getAsString() : null,
                    "try_count", run.triesLeft[run.step], "solution_text", t.has("solution") ? t.get("solution").getAsString() : null);
            task.put("is_digits_answer", t.has("digits") && t.get("digits").getAsBoolean());
            task.put("is_correct", run.correct[run.step]);
            task.put("audio_id", 0);
            Map<String, Object> quiz = map("task", task, "task_html", "<p>" + t.get("text").getAsString() + "</p>",
                    "solution_html", t.has("solution") ? "<p>" + t.get("solution").getAsString() + "</p>" : "",
                    "step", run.step);
            quiz.put("total", run.tasks.size());
            quiz.put("quiz_type", run.type);
            quiz.put("control_tutor_showed", run.started);
            return quiz;
        });
        route("POST", base + "answer", r -> {
            QuizRun run = quiz(r.account, kind, r.pathInt(1));
            int i = run.step;
            if (run.correct[i] || run.triesLeft[i] == 0) throw new Refused(400);
            String right = run.tasks.get(i).get("answer").getAsString();
            boolean correct = normalize(r.param("answer")).equals(normalize(right));
            run.answered[i] = true;
            if (correct) {
                run.correct[i] = true;
                r.account.tasksSolved++;
                award(r.account, "tasks", r.account.tasksSolved);
            } else {
                run.triesLeft[i] = Boolean.parseBoolean(r.param("oot")) ? 0 : run.triesLeft[i] - 1;
            }
            boolean done = correct || run.triesLeft[i] == 0;
            return map("answer", done ? right : null, "correct", correct);
        });
        route("POST", base + "show_hint", r -> {
            QuizRun run = quiz(r.account, kind, r.pathInt(1));
            run.hintShowed[run.step] = true;
            run.triesLeft[run.step] = 0;
            return map("answer", run.tasks.get(run.step).get("answer").getAsString(), "correct", false);
        });
        route("POST", base + "next", r -> {
            QuizRun run = quiz(r.account, kind, r.pathInt(1));
            if (run.step >= run.tasks.size() - 1) throw new Refused(400);
            run.step++;
            return null;
        });
        route("POST", base + "starttime", r -> {
            quiz(r.account, kind, r.pathInt(1)).started = true;
            return null;
        });
        route("POST", base + "result", r -> {
            QuizRun run = quiz(r.account, kind, r.pathInt(1));
            r.account.quizzes.remove(kind + r.pathInt(1));
            return "theme".equals(kind) ? themeResult(r.account, r.pathInt(1), run)
                    : "intro".equals(run.type) ? introResult(r.account, run) : questResult(r.account, r.pathInt(1), run);
        });
    }

    static String normalize(String answer) {
        return answer.trim().toLowerCase(Locale.ROOT).replace(',', '.').replace(" ", "");
    }

    /**
     * The run in progress, or a new one: the entry test while the intro waits for it, else the
     * subject's active quest, or the theme's tasks.
     */
    QuizRun quiz(Account a, String kind, int id) {
        QuizRun run = a.quizzes.get(kind + id);
        if (run != null) return run;
        List<JsonObject> tasks = new ArrayList<>();
        if ("theme".equals(kind)) {
            for (JsonElement i : theme(id).getAsJsonArray("tasks")) tasks.add(task(i.getAsInt()));
            run = new QuizRun("theme", tasks, 2);
        } else if (!a.introFinished && a.forecast == null && Integer.valueOf(id).equals(a.introSubject)) {
            for (JsonElement t : data.getAsJsonArray("intro_tasks")) tasks.add(t.getAsJsonObject());
            run = new QuizRun("intro", tasks, 1);
        } else {
            subject(id);
            JsonObject quest = activeQuest(plan(a, id));
            if (quest == null) throw new Refused(404);
            for (JsonElement i : quest.getAsJsonArray("tasks")) tasks.add(task(i.getAsInt()));
            run = new QuizRun(quests.indexOf(quest) == quests.size() - 1 ? "unit_control" : "quest", tasks, 2);
        }
        a.quizzes.put(kind + id, run);
        return run;
    }

    private Map<String, Object> introResult(Account a, QuizRun run) {
        int level = run.answeredCount() == 0 ? -1 : 1 + Math.round(7f * run.correctCount() / run.tasks.size());
        a.level = level;
        a.forecast = Math.min(100, 40 + Math.max(level, 1) * 7);
        Map<String, Object> result = map("score", score(run), "title", "Вступительный тест", "l", level, "m", a.forecast);
        result.put("r", a.introTarget > a.forecast ? (a.introTarget - a.forecast) / (float) a.forecast : 0f);
        result.put("is_vk_subscribe", a.vkSubscribe);
        result.put("percentage", map("percent", score(run)));
        return result;
    }

    private Map<String, Object> questResult(Account a, int subjectId, QuizRun run) {
        Plan plan = plan(a, subjectId);
        JsonObject quest = activeQuest(plan);
        int index = quests.indexOf(quest);
        int score = score(run);
        int pass = quest.get("pass_score").getAsInt();
        plan.tries[index]++;
        plan.highScores[index] = Math.max(plan.highScores[index], score);
        if (score >= pass) {
            plan.questsPassed++;
            a.questsPassed++;
            award(a, "quests", a.questsPassed);
        }
        JsonObject next = activeQuest(plan);
        Map<String, Object> result = map("score", score, "title", quest.get("name").getAsString(),
                "current_pass_score", pass, "current_quest_name", quest.get("name").getAsString());
        result.put("next_step_title", next == null ? null : next.get("name").getAsString());
        result.put("percentage", map("percent", score));
        return result;
    }

    private Map<String, Object> themeResult(Account a, int themeId, QuizRun run) {
        int[] progress = a.themeProgress.computeIfAbsent(themeId, k -> new int[2]);
        progress[0] += run.correctCount();
        progress[1] += run.tasks.size();
        return map("score", score(run), "title", theme(themeId).get("name").getAsString(),
                "percentage", map("percent", score(run)));
    }

    static int score(QuizRun run) {
        return Math.round(100f * run.correctCount() / run.tasks.size());
    }

    /** Gives every badge whose rule the count now reaches, once. */
    public void award(Account a, String rule, int count) {
        for (JsonElement e : data.getAsJsonArray("badges")) {
            JsonObject b = e.getAsJsonObject();
            String key = b.get("badge_set_id").getAsInt() + "_" + b.get("badge_set_num").getAsInt();
            if (rule.equals(b.get("rule").getAsString()) && count >= b.get("need").getAsInt() && a.badges.add(key)) {
                a.unseenBadges.add(key);
            }
        }
    }

    Map<String, Object> badge(String key) {
        for (JsonElement e : data.getAsJsonArray("badges")) {
            JsonObject b = e.getAsJsonObject();
            if (key.equals(b.get("badge_set_id").getAsInt() + "_" + b.get("badge_set_num").getAsInt())) {
                return map("badge_set_id", b.get("badge_set_id").getAsInt(), "badge_set_num", b.get("badge_set_num").getAsInt(),
                        "name", b.get("name").getAsString(), "description", b.get("description").getAsString());
            }
        }
        throw new Refused(500);
    }

    public Plan plan(Account a, int subjectId) {
        subject(subjectId);
        Plan plan = a.plans.get(subjectId);
        if (plan == null) {
            plan = new Plan();
            plan.target = Integer.valueOf(subjectId).equals(a.introSubject) && a.introTarget > 0 ? a.introTarget : 70;
            try {
                plan.dueDate = new SimpleDateFormat(DAY, Locale.US).parse(data.get("exam_date").getAsString());
            } catch (ParseException e) {
                throw new IllegalStateException(e);
            }
            plan.highScores = new int[quests.size()];
            plan.tries = new int[quests.size()];
            a.plans.put(subjectId, plan);
        }
        return plan;
    }

    JsonObject activeQuest(Plan plan) {
        return plan.questsPassed < quests.size() ? quests.get(plan.questsPassed) : null;
    }

    Map<String, Object> overview(Account a, int subjectId) {
        JsonObject subject = subject(subjectId);
        Plan plan = plan(a, subjectId);
        List<Object> quests = new ArrayList<>();
        List<JsonObject> all = this.quests;
        for (int i = 0; i < all.size(); i++) {
            JsonObject q = all.get(i);
            Map<String, Object> quest = map("id", q.get("id").getAsInt(), "name", q.get("name").getAsString(),
                    "status", i < plan.questsPassed ? "passed" : i == plan.questsPassed ? "active" : "locked");
            quest.put("pass_score", q.get("pass_score").getAsInt());
            quest.put("high_score", plan.highScores[i]);
            quest.put("try_count", plan.tries[i]);
            quest.put("has_theory", q.get("has_theory").getAsBoolean());
            quests.add(quest);
        }
        boolean paid = a.paid.contains(subjectId);
        List<Object> notifications = new ArrayList<>();
        if (!a.closedNotifications.contains("welcome")) {
            notifications.add(notification("welcome", "default", "Добро пожаловать!",
                    "Решай квесты по плану, и цель будет достигнута.", "Начать", null));
        }
        if (!a.assistantDisabled && !paid && !a.closedNotifications.contains("paywall")) {
            notifications.add(notification("paywall", "c_paywall", "Открой все задания",
                    "Оплати доступ, чтобы решать все квесты.", "Понятно", "Позже"));
        }
        if (!a.assistantDisabled && paid && activeQuest(plan) != null && !a.closedNotifications.contains("next_quest")) {
            notifications.add(notification("next_quest", "c_next_quest", "Пора заниматься",
                    "Следующий квест: " + activeQuest(plan).get("name").getAsString(), "Решать", "Позже"));
        }
        List<Object> newBadges = new ArrayList<>();
        for (String b : a.unseenBadges) newBadges.add(badge(b));
        JsonArray units = data.getAsJsonArray("units");
        Map<String, Object> ov = map("plan_target", plan.target, "plan_due_date", new SimpleDateFormat(DAY, Locale.US).format(plan.dueDate),
                "current_unit_name", units.get(0).getAsString(), "unit_quest_total", all.size());
        ov.put("unit_quest_passed", plan.questsPassed);
        ov.put("unitThemes", quests);
        ov.put("unitBoss", null);
        ov.put("plan", planItems(plan));
        ov.put("payment", payment(a, subject));
        ov.put("intro", intro(a));
        ov.put("theme", map("name", subject.get("name").getAsString(), "is_ege", subject.get("is_ege").getAsBoolean()));
        ov.put("user", user(a));
        ov.put("unit_type_id", 1);
        ov.put("review_dialog_need_to_show", a.questsPassed >= 2 && !a.reviewShown);
        ov.put("new_badges", newBadges);
        ov.put("arena_adv_need_to_show", false);
        ov.put("notify", null);
        ov.put("notifications", notifications);
        ov.put("need_order_success_goal", false);
        return ov;
    }

    static Map<String, Object> notification(String name, String type, String title, String content, String ok, String cancel) {
        Map<String, Object> n = map("name", name, "ntype", type, "title", title, "content", content);
        n.put("img", "/img/notify/" + name + ".svg");
        n.put("button_ok", ok);
        n.put("button_cancel", cancel);
        return n;
    }

    /**
     * The plan timeline from today to the exam: the start, one unit per 25 points of the target,
     * the control test, the trial exam and the exam itself, their dates spread evenly.
     */
    List<Object> planItems(Plan plan) {
        int units = Math.max(1, (int) Math.ceil(plan.target / 25.0));
        JsonArray names = data.getAsJsonArray("units");
        long now = System.currentTimeMillis();
        long span = Math.max(plan.dueDate.getTime() - now, 0);
        int steps = units + 3;
        SimpleDateFormat day = new SimpleDateFormat(DAY, Locale.US);
        List<Object> items = new ArrayList<>();
        items.add(map("type_id", 1, "title", "Старт", "due_date", null, "status", "passed"));
        for (int i = 0; i < units; i++) {
            String status = i == 0 ? (plan.questsPassed >= quests.size() ? "passed" : "active") : "locked";
            items.add(map("type_id", 2, "title", names.get(Math.min(i, names.size() - 1)).getAsString(),
                    "due_date", day.format(new Date(now + span * (i + 1) / steps)), "status", status));
        }
        items.add(map("type_id", 6, "title", "Контрольная работа", "due_date", day.format(new Date(now + span * (units + 1) / steps)), "status", "locked"));
        items.add(map("type_id", 7, "title", "Пробный экзамен", "due_date", day.format(new Date(now + span * (units + 2) / steps)), "status", "locked"));
        items.add(map("type_id", 8, "title", "Экзамен", "due_date", day.format(plan.dueDate), "status", "locked"));
        return items;
    }

    Map<String, Object> themes(Account a, int subjectId) {
        JsonObject subject = subject(subjectId);
        List<Object> good = new ArrayList<>();
        List<Object> bad = new ArrayList<>();
        List<Object> unsorted = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("themes")) {
            JsonObject t = e.getAsJsonObject();
            int[] progress = a.themeProgress.get(t.get("id").getAsInt());
            int level = progress == null ? 0 : Math.round(100f * progress[0] / progress[1]);
            Map<String, Object> theme = map("id", t.get("id").getAsInt(), "name", t.get("name").getAsString(), "level", level,
                    "task_total", t.getAsJsonArray("tasks").size());
            theme.put("task_correct", progress == null ? 0 : Math.min(progress[0], t.getAsJsonArray("tasks").size()));
            (progress == null ? unsorted : level >= 60 ? good : bad).add(theme);
        }
        return map("themes", map("good", good, "bad", bad, "unsorted", unsorted), "payment", payment(a, subject));
    }

    Map<String, Object> intro(Account a) {
        Map<String, Object> intro = map("step", a.introStep, "target", a.introTarget, "level", a.level, "finished", a.introFinished);
        if (a.forecast != null) intro.put("forecast", a.forecast);
        intro.put("subject", a.introSubject == null ? null : subjectJson(subject(a.introSubject)));
        intro.put("target_r", a.forecast != null && a.introTarget > a.forecast ? (a.introTarget - a.forecast) / (float) a.forecast : 0f);
        intro.put("user", user(a));
        intro.put("is_vk_subscribe", a.vkSubscribe);
        return intro;
    }

    static Map<String, Object> user(Account a) {
        Map<String, Object> user = map("id", a.id, "username", a.email.split("@")[0],
                "email", a.receiptEmail != null ? a.receiptEmail : a.email, "gender", a.gender);
        user.put("user_type", a.userType);
        return user;
    }

    List<Object> subjects() {
        List<Object> list = new ArrayList<>();
        for (JsonElement s : data.getAsJsonArray("subjects")) list.add(subjectJson(s.getAsJsonObject()));
        return list;
    }

    static Map<String, Object> subjectJson(JsonObject s) {
        boolean ege = s.get("is_ege").getAsBoolean();
        return map("id", s.get("id").getAsInt(), "sort", s.get("sort").getAsInt(), "is_ege", ege,
                "theme", map("name", s.get("name").getAsString(), "is_ege", ege));
    }

    JsonObject subject(int id) {
        for (JsonElement s : data.getAsJsonArray("subjects")) {
            if (s.getAsJsonObject().get("id").getAsInt() == id) return s.getAsJsonObject();
        }
        throw new Refused(404);
    }

    JsonObject theme(int id) {
        for (JsonElement t : data.getAsJsonArray("themes")) {
            if (t.getAsJsonObject().get("id").getAsInt() == id) return t.getAsJsonObject();
        }
        throw new Refused(404);
    }

    JsonObject task(int index) {
        return data.getAsJsonArray("tasks").get(index).getAsJsonObject();
    }

    JsonObject tariff(int periodId, int tariffId) {
        for (JsonElement t : data.getAsJsonArray("tariffs")) {
            JsonObject tariff = t.getAsJsonObject();
            if (tariff.get("period_id").getAsInt() == periodId && tariff.get("tariff_id").getAsInt() == tariffId) return tariff;
        }
        throw new Refused(400);
    }

    /** The purchases of every subject, keyed by subject id: all unpaid unless a test paid one. */
    TreeMap<Integer, Object> payments(Account a) {
        TreeMap<Integer, Object> map = new TreeMap<>();
        for (JsonElement s : data.getAsJsonArray("subjects")) {
            map.put(s.getAsJsonObject().get("id").getAsInt(), payment(a, s.getAsJsonObject()));
        }
        return map;
    }

    static Map<String, Object> payment(Account a, JsonObject subject) {
        boolean paid = a.paid.contains(subject.get("id").getAsInt());
        Map<String, Object> p = map("subject", subjectJson(subject), "is_paid", paid, "is_full_paid", paid, "is_trial", false);
        Calendar until = Calendar.getInstance();
        until.add(Calendar.YEAR, 1);
        p.put("expired_days", paid ? 365 : 0);
        p.put("expired", paid ? new SimpleDateFormat(DAY, Locale.US).format(until.getTime()) : null);
        return p;
    }

    Map<String, Object> wofPromo(Account a) {
        if (a.wofPromo == null || a.wofPromo.expires <= System.currentTimeMillis()) return null;
        Map<String, Object> promo = map("code", a.wofPromo.code, "sum", a.wofPromo.sum,
                "expired_time", (int) ((a.wofPromo.expires - System.currentTimeMillis()) / 1000), "tariff", null);
        promo.put("tariffs", null);
        return promo;
    }

    /** The code as a promo code for the tariff: a listed code, the user's wheel code or a friend's referral code. */
    Map<String, Object> promocode(Account a, String code, int tariffId) {
        Map<String, Object> wof = wofPromo(a);
        if (wof != null && wof.get("code").equals(code)) return wof;
        for (JsonElement e : data.getAsJsonArray("promocodes")) {
            JsonObject p = e.getAsJsonObject();
            if (!p.get("code").getAsString().equals(code)) continue;
            String tariffs = p.get("tariffs").isJsonNull() ? null : p.get("tariffs").getAsString();
            if (tariffs != null && !java.util.Arrays.asList(tariffs.split(",")).contains(String.valueOf(tariffId))) return null;
            Map<String, Object> promo = map("code", code, "sum", p.get("sum").getAsInt(), "expired_time", 0, "tariff", null);
            promo.put("tariffs", tariffs);
            return promo;
        }
        for (Account friend : accounts.values()) {
            if (friend != a && friend.refCode().equals(code)) {
                Map<String, Object> promo = map("code", code, "sum", data.get("referral_bonus").getAsInt(), "expired_time", 0, "tariff", null);
                promo.put("tariffs", null);
                return promo;
            }
        }
        return null;
    }

    /** The bonus for friends who paid with the user's referral code. */
    int bonus(Account a) {
        int bonus = 0;
        for (Account friend : accounts.values()) {
            for (Map<String, Object> order : friend.orders) {
                if (Boolean.TRUE.equals(order.get("paid")) && a.refCode().equals(order.get("promocode"))) {
                    bonus += data.get("referral_bonus").getAsInt();
                }
            }
        }
        return bonus;
    }

    static Map<String, Object> token(Account a) {
        return map("token", a.token);
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }
}
