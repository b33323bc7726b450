/*
 * Process-wide application object holding state shared by the activities: the API client, the
 * current subject id, and in-memory caches of intro, tariffs, subjects, purchases, app data and
 * promocode. onCreate builds the API client with a logout listener that opens the login screen,
 * restores the subject id from default shared preferences and activates AppMetrica. Only the
 * subject id is persisted. The caches start empty on each process start and are filled through the
 * setters, with setAppData spreading one payload over intro, purchases and subjects.
 */
package ru.soltador.app;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;

import ru.soltador.app.api.SoltadorApi;
import ru.soltador.app.api.OnLogoutListener;
import ru.soltador.app.util.model.api.general.App;
import ru.soltador.app.util.model.api.general.Subject;
import ru.soltador.app.util.model.api.intro.Intro;
import ru.soltador.app.util.model.api.payment.PaymentSubject;
import ru.soltador.app.util.model.api.payment.Promocode;
import ru.soltador.app.util.model.api.payment.Tariff;

public class SoltadorApp extends Application {

    /**
     * Preference key under which setSubjectId stores the subject id and onCreate reads it back.
     */
    public static final String SUBJECT_ID_PREF_NAME = "sId";

    // Ключ AppMetrica
    public static final String API_KEY = "YOUR_APPMETRICA_API_KEY";

    static final String PATH = "3w3PQIhQikM+7nsMhyGGGZq62Su3pPw9GWfPeOuecoTMzNHNw7ZTvn5";

    private int subjectId;
    private boolean isInit = false;
    private SharedPreferences prefs;
    // Данные приветственного экрана
    private Intro intro = null;
    // Тарифы
    private List<Tariff> tariffs = null;
    // Предметы по идентификатору
    private HashMap<Integer, Subject> subjects = new HashMap<>();
    // Данные о покупках
    private HashMap<Integer, PaymentSubject> payment = new HashMap<>();
    private App appData = null;
    // Промокод
    private Promocode promocode = null;

    SoltadorApi api;

    /**
     * Started from the application context, which has no task of its own, so
     * FLAG_ACTIVITY_NEW_TASK is required.
     */
    private void startLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Every logout signal from the API client opens the login screen; the response passed in
        // is not inspected.
        api = new SoltadorApi(this, new OnLogoutListener() {
            @Override
            public void call(Response response) {
                startLoginActivity();
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Falls back to subject 2 when no id has been stored yet.
        subjectId = prefs.getInt(SUBJECT_ID_PREF_NAME, 2);

        // Создание конфигурации библиотеки.
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(API_KEY).build();
        // Инициализация AppMetrica SDK.
        YandexMetrica.activate(getApplicationContext(), config);
        // Отслеживание активности пользователей.
        YandexMetrica.enableActivityAutoTracking(this);
    }

    public int getSubjectId() {
        return subjectId;
    }

    /**
     * Memory is updated at once, while apply() writes the preference in the background.
     */
    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
        prefs.edit().putInt(SUBJECT_ID_PREF_NAME, subjectId).apply();
    }

    public Intro getIntro() {
        return intro;
    }

    /**
     * While the intro is not finished and names a subject, that subject becomes the current one
     * and is persisted. A finished intro leaves the subject id unchanged. The argument is
     * dereferenced, so it must not be null.
     */
    public void setIntro(Intro intro) {
        this.intro = intro;
        if(!intro.isFinished() && intro.getSubject() != null) {
            setSubjectId(intro.getSubject().getId());
        }
    }

    public List<Tariff> getTariffs() {
        return tariffs;
    }

    public void setTariffs(List<Tariff> tariffs) {
        this.tariffs = tariffs;
    }

    /**
     * Returns the cached map itself, so changes made by callers alter the cache.
     */
    public HashMap<Integer, Subject> getSubjects() {
        return subjects;
    }

    public HashMap<Integer, PaymentSubject> getPayment() {
        return payment;
    }

    public void setPayment(HashMap<Integer, PaymentSubject> payment) {
        this.payment = payment;
    }

    public App getAppData() {
        return appData;
    }

    /**
     * Replaces intro, purchases and subjects from one payload. The profile's subject map is copied
     * into a new HashMap before it is stored.
     */
    public void setAppData(App appData) {
        this.appData = appData;
        setIntro(appData.getIntro());
        setPayment(new HashMap<>(appData.getProfile().getSubjects()));
        setSubjects(appData.getSubjects());
    }

    public SoltadorApi getApi() {
        return api;
    }

    /**
     * Rebuilds the map keyed by subject id; if two subjects share an id, the later one in the list
     * wins.
     */
    public void setSubjects(List<Subject> subjects) {
        this.subjects = new HashMap<>();
        for(Subject subject : subjects) {
            this.subjects.put(subject.getId(), subject);
        }
    }

    /**
     * Refreshes the subject cache before handing the response on, so the callback already sees
     * updated data. An unsuccessful response leaves the cache as it was but still reaches
     * callback.onResponse.
     */
    public void updateSubjects(final Callback<List<Subject>> callback) {
        getApi().getAppService().getSubjects().enqueue(new Callback<List<Subject>>() {
            @Override
            public void onResponse(Call<List<Subject>> call, retrofit2.Response<List<Subject>> response) {
                if (response.isSuccessful()) {
                    setSubjects(response.body());
                }
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<List<Subject>> call, Throwable e) {
                callback.onFailure(call, e);
            }
        });
    }

    /**
     * A network that is still connecting counts as online. A missing ConnectivityManager or no
     * active network yields false.
     */
    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr != null ? connMgr.getActiveNetworkInfo() : null;
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    public Promocode getPromocode() {
        return promocode;
    }

    public void setPromocode(Promocode promocode) {
        this.promocode = promocode;
    }
}
