package keys.anime.draw;

import android.app.Application;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

/**
 * Activates AppMetrica once per process with the metrikaid key, before any activity starts, so
 * activity tracking covers every screen.
 */
public class MyApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Создание расширенной конфигурации библиотеки AppMetrica и ее активация

        // Создание расширенной конфигурации библиотеки AppMetrica
        YandexMetricaConfig.Builder configBuilder = YandexMetricaConfig.newConfigBuilder(getString(R.string.metrikaid));
        // Инициализация AppMetrica SDK.
        YandexMetrica.activate(getApplicationContext(), configBuilder.build());
        // Отслеживание активности пользователей.
        YandexMetrica.enableActivityAutoTracking(this);
    }

}
