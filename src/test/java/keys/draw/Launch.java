/*
 * Helpers shared by the tests, plus a runnable entry that prints a screen. launch resolves the
 * package's launch intent and passes it to start, which is also used for intents that taps
 * produce. shown walks the decor view depth first, in pre-order, so texts come out in tree order.
 */
package keys.draw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The start of every app in this tree: under Robolectric, Android creates the Application that the
 * module's manifest names, then this opens the activity of the package's launch intent and prints
 * what the screen shows, each visible text in order and then the number of images.
 * Run it in one app module: {@code mvn -q -pl animals test -Dtest=Launch [-Dlang=de]}.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        // Qualifiers are set before launch because resources are resolved when the activity is
        // created.
        String lang = System.getProperty("lang");
        if (lang != null && !lang.isEmpty()) {
            RuntimeEnvironment.setQualifiers(lang);
        }
        for (String line : shown(launch())) {
            System.out.println(line);
        }
    }

    /** Opens the activity that the home screen would open for this package. */
    static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Creates, starts and resumes the activity that the intent names, and lays it out. */
    static Activity start(Intent intent) {
        try {
            // The intent must name a component; the class is then loaded by that name and must be
            // an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // setup() runs create, start, resume and makes the activity visible, so views are
            // attached and measured.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // This runs tasks still queued on the main looper, so work posted during setup is done
            // before callers read views.
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Each visible text in screen order, then a line with the number of images shown. */
    static List<String> shown(Activity activity) {
        List<String> lines = new ArrayList<>();
        int images = walk(activity.getWindow().getDecorView(), lines);
        lines.add(images + " images");
        return lines;
    }

    private static int walk(View view, List<String> texts) {
        // isShown is false if this view or any ancestor is not visible, so the whole hidden
        // subtree adds no texts and no images.
        if (!view.isShown()) {
            return 0;
        }
        int images = 0;
        // Empty texts are skipped. Buttons are TextViews, so their labels are listed too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // ImageButtons such as the toolbar arrow are not counted as images, nor is an ImageView
        // with no drawable.
        if (view instanceof ImageView && !(view instanceof ImageButton)
                && ((ImageView) view).getDrawable() != null) {
            images++;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                images += walk(group.getChildAt(i), texts);
            }
        }
        return images;
    }
}
