/*
 * Shows one article. onCreate reads the article name, numeric id and language folder from the
 * launching intent's extras, loads the text from the asset articles/<lang>/<name>.txt, and fills a
 * vertical layout with pictures from the asset folder img/<id>. getImages must run before
 * addImagesToLayout, because it fills the shared imagesNameList that addImagesToLayout reads. The
 * on-screen back button, the toolbar's up arrow and the system back key all end in onBackPressed.
 */
package keys.graffiti.draw;

import android.content.Intent;
import android.content.res.AssetManager;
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

    TextView text;
    String text_content;
    TextView title;
    Button back_btn;
    LinearLayout image_layout;
    String text_name;
    /**
     * Sent by the list screen, this id names the image folder img/<id>; it stays 0 when the intent
     * carries no extras.
     */
    int articleid;
    /**
     * Folder name under articles/ that getArticleText puts into the text path.
     */
    String lang;

    /**
     * Filled by getImages and read by addImagesToLayout; each entry is a bare name with no
     * directory prefix.
     */
    List<String> imagesNameList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imagesNameList = new ArrayList<>();

        // The extras must be read before getArticleText and getImages run below, since both depend
        // on text_name, lang and articleid; without extras these stay null, null and 0.
        Intent intent = getIntent();
        if(intent != null) {
            if(intent.getExtras() != null) {
                text_name = intent.getExtras().getString("name");
                articleid = intent.getExtras().getInt("id");
                lang = intent.getExtras().getString("lang");
            }
        }

        text = findViewById(R.id.text);
        title = findViewById(R.id.title);
        back_btn = findViewById(R.id.back_btn);
        image_layout = findViewById(R.id.image_layout);

        title.setText(text_name);
        // An unreadable asset gives an empty string rather than an exception, so the screen still
        // opens.
        text.setText(getArticleText(text_name));
        getSupportActionBar().setTitle(text_name);

        getImages("img/" + articleid);

        Log.d(TAG, "onCreate: Images: " + imagesNameList);

        // The first image that fails to open ends the loop, and views already added stay in the
        // layout.
        try {
            addImagesToLayout();
        } catch (IOException e) {
            e.printStackTrace();
        }

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The ad SDK gets the back event before super handles it.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }

        // True is returned for every item, home or not, so each selection counts as consumed here.
        return true;
    }

    /**
     * Builds one ImageView per entry in imagesNameList, decoding it from img/<articleid>/<name>;
     * the stream is closed as soon as the Drawable is built.
     */
    public void addImagesToLayout() throws IOException {

        for(int i = 0; i < imagesNameList.size(); i++) {

            ImageView iv = new ImageView(this);

            AssetManager am = getAssets();

            String imagePath = "img" + "/" + articleid + "/" + imagesNameList.get(i);
            Log.d(TAG, "addImagesToLayout: articleid: " + articleid);

            Log.d(TAG, "addImagesToLayout: imagePath: " + imagePath);

            InputStream raw = am.open(imagePath);
            Drawable drawable = Drawable.createFromStream(raw, null);
            raw.close();

            iv.setImageDrawable(drawable);

            // Sizes are given in dp and converted to pixels; at density 2.0 the height is 150 × 2
            // = 300 px and each margin 8 × 2 = 16 px.
            float scale = getResources().getDisplayMetrics().density;

            int height = Math.round(150 * scale);
            int margin = Math.round(8 * scale);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            lp.setMargins(margin, margin, margin, margin);

            iv.setLayoutParams(lp);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.getLayoutParams().height = height;
            iv.requestLayout();

            image_layout.addView(iv);
        }

    }

    /**
     * Walks dirName recursively: each listed entry is recursed into first, and only after that
     * call succeeds is its bare name appended to imagesNameList; an IOException at any depth stops
     * the walk and returns false.
     */
    public boolean getImages(String dirName) {

        try {
            AssetManager am = this.getAssets();
            String assets[] = am.list(dirName);

            // An empty listing ends this branch of the recursion with true.
            if (assets.length > 0) {
                for (String entry : assets) {
                    if (!getImages(dirName + "/" + entry))
                        return false;
                    else
                        imagesNameList.add(entry);
                }
            }
        } catch (IOException e) {
            return false;
        }

        return true;
    }

    /**
     * Reads the file line by line and adds back the newline that readLine drops; on failure it
     * returns whatever was read so far, which may be an empty string.
     */
    public String getArticleText(String name) {
        Log.d(TAG, "getArticleText: starts");
        StringBuilder builder = new StringBuilder();

        BufferedReader reader = null;

        // StringBuilder.append writes "null" for a null lang or name, so missing extras still
        // produce a path string here rather than an exception.
        StringBuilder articlePath = new StringBuilder();
        articlePath.append("articles/");
        articlePath.append(lang);
        articlePath.append("/");
        articlePath.append(name);
        articlePath.append(".txt");

        try {
            reader = new BufferedReader(
                    new InputStreamReader(getAssets().open(articlePath.toString())));

            // read line by line until end of file
            String mLine;
            while ((mLine = reader.readLine()) != null) {
                builder.append(mLine);
                builder.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // reader is still null if open threw, and then the close is skipped.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        Log.d(TAG, "getArticleText: builder.toString() " + builder.toString());
        return builder.toString();
    }
}
