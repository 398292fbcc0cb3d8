/*
 * Shows one article. It reads the article name, number and language folder from the launching
 * Intent, loads the matching text file from assets, and puts it into the title, the body and the
 * toolbar. It then collects the asset file names under img/<number> into imagesNameList and turns
 * each one into a fixed-height ImageView added to image_layout. getArticleText needs lang, and
 * addImagesToLayout needs articleid and a filled imagesNameList, so onCreate reads the extras and
 * calls getImages first. The back button, the toolbar Up arrow and the system back key all go
 * through onBackPressed.
 */
package keys.animals.draw;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ArticleActivity extends AppCompatActivity {

    private static final String TAG = "ArticleActivity";

    TextView title, text;
    LinearLayout image_layout;
    List<String> imagesNameList;
    /**
     * lang is the asset subfolder under articles/, such as eng or ger, and not necessarily a
     * locale code.
     */
    String text_name, text_content, lang;
    /**
     * articleid names the folder under img/; MainActivity sends the list position plus one, so the
     * first article uses img/1.
     */
    int articleid;
    Button back_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imagesNameList = new ArrayList<>();

        Intent intent = getIntent();
        // Without extras the strings stay null and articleid stays 0, but the steps below still
        // run with those values.
        if (intent != null && intent.getExtras() != null) {
            text_name = intent.getExtras().getString("name");
            articleid = intent.getExtras().getInt("id");
            lang = intent.getExtras().getString("lang");
        }

        text = findViewById(R.id.text);
        title = findViewById(R.id.title);
        back_btn = findViewById(R.id.back_btn);
        image_layout = findViewById(R.id.image_layout);
        title.setText(text_name);
        text.setText(getArticleText(text_name));
        getSupportActionBar().setTitle(text_name);

        // This must run before addImagesToLayout, which only walks the names collected here.
        getImages("img/" + articleid);
        Log.d(TAG, "onCreate: Images: " + imagesNameList);

        // A missing or unreadable image stops the loop at that image, and images already added
        // stay on screen.
        try {
            addImagesToLayout();
        } catch (IOException e) {
            e.printStackTrace();
        }

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The StartApp SDK gets the back press before the default handling finishes the activity.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is reported as handled, but only Up does anything, and it takes the same
        // path as the back button.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        return true;
    }

    /**
     * Opens each collected name as img/<articleid>/<name> from assets, decodes it to a Drawable
     * and adds it as a full-width, center-cropped ImageView. It throws on the first file that
     * cannot be opened.
     */
    public void addImagesToLayout() throws IOException {
        Drawable drawfromstream;

        for (int i = 0; i < imagesNameList.size(); i++) {
            ImageView iv = new ImageView(this);
            StringBuilder sb = new StringBuilder();
            Log.d(TAG, "addImagesToLayout: articleid: " + articleid);
            sb.append("img")
                    .append("/")
                    .append(articleid)
                    .append("/")
                    .append(imagesNameList.get(i));

            Log.d(TAG, "addImagesToLayout: imagePath: " + sb.toString());
            InputStream inputStream = getAssets().open(sb.toString());

            drawfromstream = Drawable.createFromStream(inputStream, null);
            // The stream is only needed for decoding, so it is closed before the Drawable is used.
            inputStream.close();
            iv.setImageDrawable(drawfromstream);

            // Sizes are given in dp and converted to pixels; with density 2.0 each image is 300 px
            // high with 16 px margins on every side.
            float scale = getResources().getDisplayMetrics().density;
            int side = Math.round(150 * scale);
            int sideMargins = Math.round(8 * scale);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    side);

            lp.setMargins(sideMargins, sideMargins, sideMargins, sideMargins);

            iv.setLayoutParams(lp);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.getLayoutParams().height = side;
            iv.requestLayout();
            image_layout.addView(iv);
        }
    }

    /**
     * Lists an asset path recursively. A plain file lists as empty, so its recursive call returns
     * true and its name is added. A folder's own name is added after the names inside it. On the
     * first IOException it returns false and stops, keeping the names already added.
     */
    public boolean getImages(String path) {

        try {
            String[] files = this.getAssets().list(path);

            if (files.length > 0) {
                for (String file : files) {
                    if (!getImages(path + "/" + file)) {
                        return false;
                    } else {
                        imagesNameList.add(file);
                    }
                }
            }
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * Reads articles/<lang>/<text_name>.txt line by line using the parameter, and ends every line
     * with a newline. If opening or reading fails, the exception is only printed and the text read
     * so far is returned, which may be empty.
     */
    public String getArticleText(String text_name) {
        Log.d(TAG, "getArticleText: starts");
        BufferedReader reader = null;
        StringBuilder returnString = new StringBuilder();
        StringBuilder articlePath = new StringBuilder();
        articlePath.append("articles/").append(lang).append("/").append(text_name).append(".txt");

        try {
            reader = new BufferedReader(
                    new InputStreamReader(getAssets().open(articlePath.toString())));

            // do reading, usually loop until end of file reading
            String mLine;
            while ((mLine = reader.readLine()) != null) {
                returnString.append(mLine).append("\n");
            }
        } catch (IOException e) {
            //log the exception
            e.printStackTrace();
        } finally {
            // reader stays null when opening failed, so there is nothing to close.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    //log the exception
                    e.printStackTrace();
                }
            }
        }
        Log.d(TAG, "getArticleText: builder.toString() " + returnString.toString());
        return returnString.toString();
    }
}
