package keys.slime.draw;

import android.app.Application;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

/**
 * Activating analytics in Application.onCreate makes it run before any activity starts, so auto
 * tracking also sees the first one.
 */
public class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // Creating the library configuration.
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(getString(R.string.metrikaid)).build();

        // Initializing the AppMetrica SDK.
        YandexMetrica.activate(getApplicationContext(), config);

        // Automatic tracking of user activity.
        YandexMetrica.enableActivityAutoTracking(this);
    }
}
