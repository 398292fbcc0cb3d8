/*
 * Shows one article. The launching intent supplies its name, numeric id and language folder. The
 * text is read from the asset file articles/<lang>/<name>.txt, and each file found under the asset
 * folder img/<id> is added below it as a fixed-height image. getImages must fill imagesNameList
 * before addImagesToLayout runs, because that method builds every asset path from the list and
 * articleid. The toolbar home item, the back button and the system back key all go through
 * onBackPressed, which lets the ad library act first.
 */
package keys.anime2.draw;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
    TextView text, title;
    String text_name;
    String text_content;
    String lang;
    /**
     * Bare file names relative to img/<articleid>, in the order the asset manager lists them;
     * filled by getImages.
     */
    List<String> imagesNameList;
    int articleid;
    Button back_btn;
    LinearLayout image_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        imagesNameList = new ArrayList<>();
        Intent intent = getIntent();
        // Without extras, text_name and lang stay null and articleid stays 0. If a key is missing,
        // getString yields null and getInt yields 0.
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


        // Fills imagesNameList, which addImagesToLayout reads next, so these two calls must keep
        // this order.
        getImages("img" + "/" + articleid);
        Log.d(TAG, "onCreate: Images: " + imagesNameList);
        // An asset that fails to open stops the loop: images added before it stay in the layout
        // and the rest are skipped.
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
        // The ad library gets the back event before super finishes the activity.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        // True is returned for every item, so no other handler sees the selection.
        return true;
    }

    public void addImagesToLayout() throws IOException {


        for (int i = 0; i < imagesNameList.size(); i++) {
            ImageView imageView = new ImageView(this);
            StringBuilder imagePath = new StringBuilder();
            Log.d(TAG, "addImagesToLayout: articleid: " + articleid);


            imagePath.append("img").append("/").append(articleid).append("/").append(imagesNameList.get(i));
            Log.d(TAG, "addImagesToLayout: imagePath: " + imagePath.toString());
            // Throws IOException out to onCreate if the asset is missing; the stream is closed
            // once the drawable is decoded.
            InputStream ims = getAssets().open(imagePath.toString());
            Drawable drawable = Drawable.createFromStream(ims, null);
            ims.close();
            imageView.setImageDrawable(drawable);

            float scale = getResources().getDisplayMetrics().density;
            // Converts 150 dp to pixels with rounding: at density 2.0, 150*2+0.5 = 300.5 gives 300
            // px, and at 1.5, 225.5 gives 225 px. The margins convert 8 dp the same way, which is
            // 12 px at 1.5.
            int pixels = (int) (150 * scale + 0.5f);
            int margins = (int) (8 * scale + 0.5f);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                            , pixels);

            params.setMargins(margins, margins, margins, margins);
            imageView.setLayoutParams(params);
            // CENTER_CROP fills the full-width, 150 dp box and cuts off whatever overflows.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            imageView.getLayoutParams().height = pixels;
            imageView.requestLayout();

            image_layout.addView(imageView);
        }


    }


    /**
     * Walks an asset path recursively. A path whose listing is empty counts as a file, so each
     * entry whose recursion returns true has its bare name appended, and a subfolder is appended
     * after its own entries. A listing IOException returns false, which ends every enclosing loop
     * at once and leaves names added so far in place.
     */
    public boolean getImages(String path) {
        try {
            String[] list = getAssets().list(path);
            if (list.length > 0) {
                // This is a folder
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

    public String getArticleText(String articleName) {
        Log.d(TAG, "getArticleText: starts");
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
        StringBuilder builder_path = new StringBuilder();
        // Builds articles/<lang>/<articleName>.txt; a null lang or name is appended as the text
        // null.
        builder_path.append("articles").append("/").append(lang).append("/").append(articleName).append(".txt");

        try {
            reader = new BufferedReader(
                    new InputStreamReader(getAssets().open(builder_path.toString())));

            String mLine;
            // Each line gets its newline back, so the lines a and b give a, newline, b, newline,
            // and the result ends with one.
            while ((mLine = reader.readLine()) != null) {
                builder.append(mLine).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The reader is null only when opening failed, and then there is nothing to close.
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
