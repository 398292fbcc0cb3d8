/*
 * Activates the analytics library with the key from the metrikaid string when the application
 * process starts, before any activity is created, and turns on automatic activity tracking.
 */
package keys.anime2.draw;

import android.app.Application;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

public class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        YandexMetricaConfig.Builder metricaConfigBuilder =
                YandexMetricaConfig.newConfigBuilder(getString(R.string.metrikaid));
        YandexMetrica.activate(getApplicationContext(), metricaConfigBuilder.build());
        YandexMetrica.enableActivityAutoTracking(this);
    }
}
