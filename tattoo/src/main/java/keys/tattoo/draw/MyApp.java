/*
 * At process start, before any activity, activates AppMetrica with the key from the metrikaid
 * string and turns on automatic tracking of activities.
 */
package keys.tattoo.draw;

import android.app.Application;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

public class MyApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        YandexMetricaConfig config = YandexMetricaConfig
                .newConfigBuilder(getString(R.string.metrikaid))
                .build();
        YandexMetrica.activate(getApplicationContext(), config);
        YandexMetrica.enableActivityAutoTracking(this);

    }
}
