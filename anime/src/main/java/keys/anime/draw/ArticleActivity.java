/*
 * Shows one article picked on the list screen. onCreate reads the title, numeric id and language
 * folder from the intent extras. It loads the text from the asset file articles/<lang>/<title>.txt
 * and fills a vertical strip of images from the asset folder img/<id>. getImages must run before
 * addImagesToLayout, because it fills imagesNameList, the only source of the names the second
 * method opens. The toolbar home arrow, the on-screen button and the system back key all end in
 * onBackPressed, which gives the ad SDK its hook before the activity closes.
 */
package keys.anime.draw;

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

    private final static String TAG = "ArticleActivity";

    Button back_btn;
    TextView title, text;
    /**
     * Filled from the intent extras. Without extras they stay null, so the text path becomes
     * articles/null/null.txt, opening fails and the text stays empty.
     */
    String text_name, text_content, lang;
    /**
     * Stays 0 without extras. Otherwise it is the 1-based row index from the list screen and names
     * the image folder, e.g. id 3 reads img/3.
     */
    int articleid;
    LinearLayout image_layout;
    /**
     * Bare file names collected by getImages, in the order the asset listing returns them;
     * addImagesToLayout builds its paths from them.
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

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // Getting data from Intent
            text_name = intent.getExtras().getString("name");
            articleid = intent.getExtras().getInt("id");
            lang = intent.getExtras().getString("lang");
        }

        text = findViewById(R.id.text);
        title = findViewById(R.id.title);
        back_btn = findViewById(R.id.back_btn);
        image_layout = findViewById(R.id.image_layout);

        title.setText(text_name);

        // Must come after lang is read from the extras, because getArticleText builds its path
        // from that field.
        text.setText(getArticleText(text_name));

        getSupportActionBar().setTitle(text_name);

        // The boolean result is ignored, so a listing failure only leaves fewer or no names.
        getImages("img/" + articleid);

        Log.d(TAG, "onCreate: Images: " + imagesNameList);

        // An IOException from any image stops the remaining images but keeps those already added,
        // and the screen still opens.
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
        // The ad SDK receives the back press first, then super closes the activity.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so all menu selections count as handled even though only
        // the home arrow acts.
        return true;
    }

    /**
     * Builds one ImageView per collected name, decoding each from img/<id>/<name> in assets and
     * appending it to image_layout in list order.
     */
    public void addImagesToLayout() throws IOException {
        for (int i = 0; i < imagesNameList.size(); i++) {
            ImageView imageView = new ImageView(this);
            Drawable d;

            String imagePath = "img" + "/" + articleid + "/"+ imagesNameList.get(i);
            Log.d(TAG, "addImagesToLayout: articleid: " + articleid);
            Log.d(TAG, "addImagesToLayout: imagePath: " + imagePath);

            InputStream ims = getAssets().open(imagePath);

            d = Drawable.createFromStream(ims, null);
            // The stream is closed once decoded; if open throws instead, nothing is added for this
            // name and the loop ends.
            ims.close();
            // Assign image to ImageView
            imageView.setImageDrawable(d);

            // Height and margin are in dp. Multiplying by density gives pixels: density 2.0 turns
            // 150 dp into 300 px and 8 dp into 16 px, and Math.round handles densities such as
            // 1.5, giving 225 px and 12 px.
            final float height = 150;
            final float margin = 8;

            // Convert the dps to pixels, based on density scale
            final int imgHeight = Math.round(height * (getResources().getDisplayMetrics().density));

            final int margin_px = Math.round(margin * (getResources().getDisplayMetrics().density));


            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    imgHeight
            );
            lparams.setMargins(margin_px,margin_px,margin_px,margin_px);


            imageView.setLayoutParams(lparams);

            // CENTER_CROP fills the full-width, fixed-height box and cuts off what overflows, so
            // images of any aspect ratio line up at the same height.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.getLayoutParams().height = imgHeight;
            imageView.requestLayout();

            // Add ImageView to LinearLayout
            image_layout.addView(imageView);
        }
    }

    /**
     * Lists the asset path and, for each entry, first recurses into path/entry and then records
     * the entry's bare name. A plain file lists as empty, so for img/3 holding a.jpg and b.jpg the
     * result is just a.jpg and b.jpg. Returns false at the first listing that throws, keeping the
     * names already added.
     */
    public boolean getImages(String path) {
        try {
            String[] list = getAssets().list(path);
            if (list.length > 0) {
                // Recurse into each entry, collecting its name
                for (String file : list) {
                    if (!getImages(path + "/" + file))
                        return false;
                    else {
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
     * Reads articles/<lang>/<title>.txt line by line and ends every line with a newline, so a file
     * of "a" and "b" with no final newline comes back as "a\nb\n". On failure it returns what was
     * read so far, which is empty if opening failed. The title parameter is a String, not the
     * TextView field.
     */
    public String getArticleText(String title) {
        Log.d(TAG, "getArticleText: starts");
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        String path = "articles/" + lang + "/" + title + ".txt";

        try {
            reader = new BufferedReader(new InputStreamReader(getAssets().open(path)));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                builder.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // reader is null only when opening failed, so there is nothing to close then.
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
