/*
 * Builds one Retrofit client for the backend and holds the bearer token that requests carry. Every
 * outgoing request passes through an interceptor that adds the Authorization header and an MD5
 * sign parameter. A 401 reply clears the token and calls the logout listener. The token lives both
 * in a field and in default SharedPreferences under the key token. The constructor loads it, the
 * login methods set and save it on success, and logout and the 401 path erase it. The service
 * getters return proxies that are created once in the constructor.
 */
package ru.soltador.app.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.BufferedSink;
import okio.Okio;

import org.apache.commons.codec.binary.Hex;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.soltador.app.api.service.AppService;
import ru.soltador.app.api.service.AuthService;
import ru.soltador.app.api.service.BadgeService;
import ru.soltador.app.api.service.IntroService;
import ru.soltador.app.api.service.NotificationService;
import ru.soltador.app.api.service.PaymentService;
import ru.soltador.app.api.service.PlanQuizService;
import ru.soltador.app.api.service.PlanService;
import ru.soltador.app.api.service.PollService;
import ru.soltador.app.api.service.PushService;
import ru.soltador.app.api.service.ReviewsService;
import ru.soltador.app.api.service.ThemeQuizService;
import ru.soltador.app.api.service.ThemesService;
import ru.soltador.app.api.service.TheoryService;
import ru.soltador.app.api.service.VariantsService;
import ru.soltador.app.util.model.api.Token;
import ru.soltador.app.util.model.api.VkRegisterParams;

public class SoltadorApi {
    private String token = null;
    private boolean debug = false;

    private AppService appService;
    private AuthService authService;
    private TheoryService theoryService;
    private PlanService planService;
    private ThemesService themesService;
    private VariantsService variantsService;
    private IntroService introService;
    private PaymentService paymentService;
    private PlanQuizService planQuizService;
    private ThemeQuizService themeQuizService;
    private PollService pollService;
    private BadgeService badgeService;
    private PushService pushService;
    private ReviewsService reviewsService;
    private NotificationService notificationService;

    private SharedPreferences prefs;

    public SoltadorApi(Context context, final OnLogoutListener onLogoutListener) {
        // Создаем OkHttp клиента и добавляем к нему интерцептор
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        // The interceptor reads the token field at send time, so a token obtained after
        // construction is used by later requests without rebuilding the client.
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = signRequest(chain.request(), token);
                Response response = chain.proceed(request);
                // Если сервер вернул нам 401 код, значит токен более недействителен, а значит мы должны выйти из аккаунта
                if (response.code() == 401) {
                    // The token is cleared before the listener runs, so isLogged already returns
                    // false inside the listener. The 401 response is still returned to the caller.
                    // This code runs on the thread that executes the call, which need not be the
                    // main thread.
                    removeToken();
                    onLogoutListener.call(response);
                }
                return response;
            }
        });

        // Добавляем логгирование запросов для отладки
        if (debug) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(loggingInterceptor);
        }

        // The connect and read timeouts are one minute each, longer than OkHttp's ten-second
        // defaults.
        clientBuilder.connectTimeout(1, TimeUnit.MINUTES);
        clientBuilder.readTimeout(1, TimeUnit.MINUTES);

        OkHttpClient client = clientBuilder.build();

        // Создаем Gson объект, чтобы понимал формат даты, которым мы пользуемся и правильно переводил из/в JSON
        Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();

        // JSON is converted with the Gson built above, whose naming policy maps a field such as
        // highFinalScore to high_final_score. The default base URL ends with a slash, which
        // Retrofit needs to resolve relative endpoint paths.
        Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(debug ? SoltadorApiConstant.BASE_URL_DEBUG : SoltadorApiConstant.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(client)
            .build();

        // Each service interface becomes a proxy that shares this client, so all of them go
        // through the signing interceptor.
        appService = retrofit.create(AppService.class);
        authService = retrofit.create(AuthService.class);
        theoryService = retrofit.create(TheoryService.class);
        planService = retrofit.create(PlanService.class);
        themesService = retrofit.create(ThemesService.class);
        variantsService = retrofit.create(VariantsService.class);
        introService = retrofit.create(IntroService.class);
        paymentService = retrofit.create(PaymentService.class);
        planQuizService = retrofit.create(PlanQuizService.class);
        themeQuizService = retrofit.create(ThemeQuizService.class);
        pollService = retrofit.create(PollService.class);
        badgeService = retrofit.create(BadgeService.class);
        pushService = retrofit.create(PushService.class);
        reviewsService = retrofit.create(ReviewsService.class);
        notificationService = retrofit.create(NotificationService.class);

        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // Загружаем токен, если он был сохранен
        String token = prefs.getString("token", null);
        // An absent or empty stored value leaves token null, so isLogged reports that the user is
        // logged out.
        if (token != null && !token.isEmpty()) {
            this.token = token;
        }
    }

    public String getToken() {
        return token;
    }

    /**
     * login, register and the VkRegisterParams overload all lead into login(Call, Callback), so
     * each stores the token the same way.
     */
    public void login(String login, String password, Callback<Token> callback) {
        login(getAuthService().login(login, password), callback);
    }

    public void register(String login, String password, Callback<Token> callback) {
        login(getAuthService().register(login, password), callback);
    }

    public void login(VkRegisterParams vkRegisterParams, Callback<Token> callback) {
        login(getAuthService().register(vkRegisterParams.getMap()), callback);
    }

    /**
     * On a successful response, the token from the body is stored and saved before the caller's
     * callback runs, so the callback sees isLogged true. An unsuccessful response or a failure is
     * passed on with the token unchanged.
     */
    public void login(Call<Token> call, final Callback<Token> callback) {
        call.enqueue(new Callback<Token>() {
            @Override
            public void onResponse(Call<Token> call, retrofit2.Response<Token> response) {
                if (response.isSuccessful()) {
                    token = response.body().getToken();
                    saveToken();
                }
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<Token> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    private void saveToken() {
        // apply writes to disk asynchronously. The field is updated first, so in-memory reads are
        // current at once.
        prefs.edit().putString("token", token).apply();
    }

    private void removeToken() {
        token = null;
        prefs.edit().remove("token").apply();
    }

    public void logout() {
        // deleteToken is sent while the token is still set, so it carries the Authorization
        // header. The local token is removed in both callbacks, so logout completes locally even
        // if the request fails.
        getPushService().deleteToken().enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                removeToken();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                removeToken();
            }
        });
    }

    public Boolean isLogged() {
        return token != null && !token.isEmpty();
    }

    public AppService getAppService() {
        return appService;
    }

    public AuthService getAuthService() {
        return authService;
    }

    public TheoryService getTheoryService() {
        return theoryService;
    }

    public PlanService getPlanService() {
        return planService;
    }

    public IntroService getIntroService() {
        return introService;
    }

    public PaymentService getPaymentService() {
        return paymentService;
    }

    public PlanQuizService getPlanQuizService() {
        return planQuizService;
    }

    public ThemeQuizService getThemeQuizService() {
        return themeQuizService;
    }

    public PollService getPollService() {
        return pollService;
    }

    public BadgeService getBadgeService() {
        return badgeService;
    }

    public VariantsService getVariantsService() {
        return variantsService;
    }

    public PushService getPushService() {
        return pushService;
    }

    public ReviewsService getReviewsService() {
        return reviewsService;
    }

    public ThemesService getThemesService() {
        return themesService;
    }

    public NotificationService getNotificationService() {
        return notificationService;
    }

    /**
     * Подписываем запрос с помощью MD5
     * Берем адрес запроса, затем тело запроса, если это POST метод, добавляем к этой строке секретный ключ
     * Затем берем MD5 хеш от полученной строки и добавляем к запросу (в тело для POST, к url для остальных)
     */
    private static Request signRequest(Request request, String token) throws IOException {
        // Any path containing /register, which covers both register and register/vk, gets no
        // Authorization header. Every other request gets Bearer plus the token when one is set.
        Request.Builder builder = request.newBuilder();

        if (!request.url().encodedPath().contains("/register")) {
            if (token != null) {
                builder = builder.header("Authorization", "Bearer " + token);
            }
        }

        // Если это POST запрос, то подписываем его дополнительно ключом и пихаем в тело
        if (request.method().equals("POST")) {
            BufferedSink buffer;
            // The original body is written into an in-memory buffer. readUtf8 drains that buffer,
            // so it is empty again when the signed body is written back into it.
            buffer = Okio.buffer(Okio.sink(new ByteArrayOutputStream()));
            request.body().writeTo(buffer);
            // Spaces become %20 and surrounding whitespace is trimmed. The server receives this
            // exact string, so the sent parameters match the hashed ones.
            String parameters = buffer.buffer().readUtf8().replace(" ", "%20").trim();

            // The hashed string is the full URL, then the parameters, then a fixed suffix. Its MD5
            // digest is hex-encoded into 32 lowercase characters.
            String url = request.url().toString() + parameters + "SIGN_SALT_PLACEHOLDER";

            MessageDigest md = null;
            try {
                md = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            String sign = new String(Hex.encodeHex(md.digest(url.getBytes())));

            // For example, parameters a=1&b=x y become a=1&b=x%20y, and the body sent is
            // a=1&b=x%20y&sign= followed by the 32-character hash. An empty body becomes just
            // sign= and the hash.
            String body = (parameters.isEmpty() ? "" : parameters + "&") + "sign=" + sign;
            buffer.writeString(body, Charset.defaultCharset());
            // The rebuilt body keeps the original body's content type.
            RequestBody requestBody = RequestBody.create(request.body().contentType(), buffer.buffer().readUtf8());

            // An empty parameter string gets an explicit form-urlencoded Content-Type, since the
            // body now holds only the sign field.
            if (parameters.isEmpty()) {
                builder = builder.header("Content-Type", "application/x-www-form-urlencoded");
            }

            request = builder.post(requestBody).build();
        }

        // Для GET запросов добавляем ключ подписи в url
        else {
            // Every method other than POST takes this branch, not only GET. The hash covers the
            // URL with its query, taken before sign is added.
            String url = request.url().toString() + "SIGN_SALT_PLACEHOLDER";

            MessageDigest md = null;
            try {
                md = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            String sign = new String(Hex.encodeHex(md.digest(url.getBytes())));

            String newUrl = request.url().toString();
            // The sign joins an existing query with & or starts a new one with ?. For example,
            // .../subjects?id=3 becomes .../subjects?id=3&sign= followed by the hash.
            newUrl += (newUrl.contains("?") ? "&" : "?") + "sign=" + sign;

            request = builder.url(newUrl).build();
        }

        return request;
    }
}
