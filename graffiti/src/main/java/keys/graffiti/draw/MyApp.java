package keys.graffiti.draw;

import android.app.Application;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

/**
 * AppMetrica is activated here so it runs once per process, before any activity, with the key from
 * the metrikaid resource.
 */
public class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Creating an extended library configuration.
        YandexMetricaConfig.Builder configBuilder =
                YandexMetricaConfig.newConfigBuilder(getString(R.string.metrikaid));
        // Initializing the AppMetrica SDK.
        YandexMetrica.activate(getApplicationContext(), configBuilder.build());
        // Automatic tracking of user activity.
        YandexMetrica.enableActivityAutoTracking(this);
    }
}
