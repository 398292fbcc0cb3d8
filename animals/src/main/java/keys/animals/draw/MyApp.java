package keys.animals.draw;

import android.app.Application;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

/**
 * Starts AppMetrica once per process, before any activity is created, so that activity
 * auto-tracking also covers the first screen.
 */
public class MyApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Creating the library configuration.
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(
                getString(R.string.metrikaid)).build();
// Initializing the AppMetrica SDK.
        YandexMetrica.activate(getApplicationContext(), config);
// Automatic tracking of user activity.
        YandexMetrica.enableActivityAutoTracking(this);
    }
}
