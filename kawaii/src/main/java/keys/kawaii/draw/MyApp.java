/*
 * Activates Yandex AppMetrica at application start with the API key from R.string.metrikaid. It
 * then turns on the library's automatic activity tracking, so screens are reported without calls
 * in each activity.
 */
package keys.kawaii.draw;

import android.app.Application;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

public class MyApp extends Application
{
    @Override
    public void onCreate() {
        super.onCreate();

        YandexMetricaConfig.Builder configBuilder = YandexMetricaConfig.newConfigBuilder(getString(R.string.metrikaid));

        YandexMetrica.activate(getApplicationContext(), configBuilder.build());

        // Automatic tracking of user activity.
        YandexMetrica.enableActivityAutoTracking(this);

    }
}
