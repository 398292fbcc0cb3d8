/*
 * Robolectric checks of the app's screens, driven through Launch. Each test opens the launcher
 * activity and reads the rows its RecyclerView has laid out. It taps a row and starts the intent
 * that the tap produced, then compares titles, text and image counts with the files under
 * src/main/assets. Ad calls are checked only through the log lines the StartApp classes write,
 * read back with ShadowLog. That is why a test clears the log before each step it checks.
 */
package keys.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The jobs of the app module that runs it, each started as its manifest joins the app. Expected
 * lessons and images are read from the module's own asset files.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Ids are looked up by name at run time rather than through R. A name that does not exist
     * gives 0, and no view is found for it.
     */
    private int id(String name, String type) {
        return app.getResources().getIdentifier(name, type, app.getPackageName());
    }

    /**
     * The cast to T is unchecked, so a view of the wrong type fails with ClassCastException where
     * the result is assigned.
     */
    private <T extends View> T view(View root, String name) {
        return root.findViewById(id(name, "id"));
    }

    private <T extends View> T view(Activity activity, String name) {
        return view(activity.getWindow().getDecorView(), name);
    }

    /**
     * The path is relative, so the tests must run with the app module as the working directory.
     * Names are sorted by String order and lose their last four characters, for example "Cats.txt"
     * becomes "Cats". This assumes every file ends in ".txt".
     */
    private static List<String> lessons(String folder) {
        String[] files = new File("src/main/assets/articles/" + folder).list();
        Arrays.sort(files);
        List<String> names = new ArrayList<>();
        for (String file : files) {
            names.add(file.substring(0, file.length() - ".txt".length()));
        }
        return names;
    }

    /**
     * readAllLines drops line endings, and each line is re-added with '\n'. So the lines "a" and
     * "b" give "a\nb\n", trailing newline included, to match the TextView exactly.
     */
    private static String lessonText(String folder, String name) throws IOException {
        StringBuilder text = new StringBuilder();
        for (String line : Files.readAllLines(
                new File("src/main/assets/articles/" + folder + "/" + name + ".txt").toPath(),
                StandardCharsets.UTF_8)) {
            text.append(line).append('\n');
        }
        return text.toString();
    }

    /**
     * Only children the RecyclerView has attached are returned, not every adapter item. The list
     * comparisons therefore assume all lessons fit on the screen.
     */
    private List<View> rows(Activity main) {
        RecyclerView rv = view(main, "rv");
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    private List<String> rowNames(Activity main) {
        List<String> names = new ArrayList<>();
        for (View row : rows(main)) {
            names.add(((TextView) view(row, "name")).getText().toString());
        }
        return names;
    }

    /**
     * getNextStartedActivity consumes the recorded intent. It gives null when the click started no
     * activity.
     */
    private Intent tap(Activity main, int row) {
        view(rows(main).get(row), "ar_layout").performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * This is a prefix match, because the logged message goes on after the part the tests know,
     * such as the context class name.
     */
    private static boolean logged(String tag, String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startListsTheEnglishLessonsUnderTheMainPicture() {
        Activity main = Launch.launch();

        // The stub logs "init: <id>, returnAds …", so only the part up to the app id read from the
        // startappid string is compared.
        assertTrue(logged("StartAppSDK", "init: " + app.getString(id("startappid", "string"))));
        assertEquals(lessons("eng"), rowNames(main));
        assertNotNull(((ImageView) view(main, "main_pic")).getDrawable());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void eachLessonOpensWithItsNameTextAndImages() throws IOException {
        Activity main = Launch.launch();
        List<String> names = lessons("eng");
        for (int n = 0; n < names.size(); n++) {
            // Without this, the showAd line from the previous row's tap would satisfy the check
            // below.
            ShadowLog.clear();
            Intent intent = tap(main, n);
            assertTrue(logged("StartAppAd", "showAd"));
            assertEquals(names.get(n), intent.getStringExtra("name"));
            // Ids are one-based: row 0 carries id 1, and its images come from img/1.
            assertEquals(n + 1, intent.getIntExtra("id", 0));
            assertEquals("eng", intent.getStringExtra("lang"));

            Activity article = Launch.start(intent);
            assertEquals(app.getPackageName() + ".ArticleActivity", article.getClass().getName());
            assertEquals(names.get(n),
                    ((AppCompatActivity) article).getSupportActionBar().getTitle());
            assertEquals(names.get(n), ((TextView) view(article, "title")).getText().toString());
            assertEquals(lessonText("eng", names.get(n)),
                    ((TextView) view(article, "text")).getText().toString());

            LinearLayout images = view(article, "image_layout");
            // One ImageView is expected for each file in the lesson's image folder.
            assertEquals(new File("src/main/assets/img/" + (n + 1)).list().length,
                    images.getChildCount());
            float density = article.getResources().getDisplayMetrics().density;
            for (int i = 0; i < images.getChildCount(); i++) {
                ImageView image = (ImageView) images.getChildAt(i);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();
                assertNotNull(image.getDrawable());
                assertEquals(Math.round(150 * density), params.height);
                assertEquals(Math.round(8 * density), params.topMargin);
                assertEquals(Math.round(8 * density), params.leftMargin);
            }
        }
    }

    /**
     * The test tries three exits in turn, each on a fresh article opened from row 0, and finally
     * tests back on the main screen itself.
     */
    @Test
    public void backButtonUpArrowAndSystemBackLeaveThroughStartApp() {
        Activity main = Launch.launch();
        for (int way = 0; way < 3; way++) {
            Activity article = Launch.start(tap(main, 0));
            // The log is cleared after opening, so the showAd from the tap does not count and only
            // the exit's onBackPressed line can match.
            ShadowLog.clear();
            if (way == 0) {
                view(article, "back_btn").performClick();
            } else if (way == 1) {
                // The up arrow has no id, so it is found as the toolbar's ImageButton child.
                ViewGroup toolbar = view(article, "toolbar");
                for (int i = 0; i < toolbar.getChildCount(); i++) {
                    if (toolbar.getChildAt(i) instanceof ImageButton) {
                        toolbar.getChildAt(i).performClick();
                    }
                }
            } else {
                // Both events are needed: the down event starts tracking the key, and the up event
                // is the one that calls onBackPressed.
                article.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                article.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
            assertTrue("way " + way, article.isFinishing());
            assertTrue("way " + way, logged("StartAppAd", "onBackPressed"));
        }

        ShadowLog.clear();
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(logged("StartAppAd", "onBackPressed"));
    }

    @Test
    @Config(qualifiers = "de")
    public void germanListsAndOpensTheGermanLessons() throws IOException {
        Activity main = Launch.launch();
        List<String> names = lessons("ger");
        assertEquals(names, rowNames(main));

        Activity article = Launch.start(tap(main, 0));
        assertEquals(lessonText("ger", names.get(0)),
                ((TextView) view(article, "text")).getText().toString());
    }

    @Test
    @Config(qualifiers = "ja")
    public void otherLanguageShowsOnlyThePlaceholderRowWhichOpensNothing() {
        Activity main = Launch.launch();
        // The placeholder text is taken from the row layout's default text, inflated with no
        // parent, so the test does not repeat the string.
        View row = LayoutInflater.from(main).inflate(id("row_article", "layout"), null);
        String placeholder = ((TextView) view(row, "name")).getText().toString();

        assertEquals(Collections.singletonList(placeholder), rowNames(main));
        // A null intent means tapping the placeholder started no activity.
        assertNull(tap(main, 0));
    }
}
