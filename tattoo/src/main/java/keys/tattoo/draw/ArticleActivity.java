/*
 * Shows one article, given by the name, id and lang extras: its text comes from the asset
 * articles/<lang>/<name>.txt, and each image asset found under img/<id> becomes a cropped
 * ImageView added to image_layout. onCreate must read the extras first, because getArticleText
 * builds its path from the lang field and the image paths use articleid. getImages must fill
 * imagesNameList before addImagesToLayout walks it. The toolbar up arrow, the back button and the
 * system back key all go through onBackPressed, which hands the event to StartAppAd before the
 * activity finishes.
 */
package keys.tattoo.draw;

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
    int articleid;
    LinearLayout image_layout;
    List<String> imagesNameList;
    TextView text, title;
    String text_name, lang;
    String text_content;
    Button back_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imagesNameList = new ArrayList<>();

        Intent i = getIntent();
        // Without extras, text_name and lang stay null and articleid stays 0, and the nulls are
        // appended as the text "null" in the asset path.
        if (i!=null && i.getExtras()!=null) {
            text_name = i.getExtras().getString("name");
            articleid = i.getExtras().getInt("id");
            lang = i.getExtras().getString("lang");
        }

        text = findViewById(R.id.text);
        title = findViewById(R.id.title);
        back_btn = findViewById(R.id.back_btn);
        image_layout = findViewById(R.id.image_layout);

        title.setText(text_name);
        text.setText(getArticleText(text_name));
        getSupportActionBar().setTitle(text_name);

        // Collects names only; for id 3 it lists the assets inside img/3.
        getImages("img/"+articleid);

        Log.d(TAG, "onCreate: Images: "+imagesNameList);

        // An IOException from one image ends the loop, so later images are not added while earlier
        // ones stay on screen.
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
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is reported as handled because true is returned, but only the up arrow
        // acts.
        if (item.getItemId() == android.R.id.home) {
        onBackPressed();
        }
        return true;
    }

    /**
     * Each name is resolved directly as img/<articleid>/<name>. The height is 150dp and the
     * margins are 8dp, converted with the screen density and rounded: at density 1.5, 150*1.5+0.5
     * = 225.5 becomes 225px and 8*1.5+0.5 = 12.5 becomes 12px.
     */
    public void addImagesToLayout() throws IOException {
        for (int i = 0; i < imagesNameList.size(); i++) {
            ImageView im = new ImageView(this);
            StringBuilder imagePath = new StringBuilder();
            Log.d(TAG, "addImagesToLayout: articleid: "+articleid);
            imagePath.append("img");
            imagePath.append("/");
            imagePath.append(articleid);
            imagePath.append("/");
            imagePath.append(imagesNameList.get(i));
            Log.d(TAG, "addImagesToLayout: imagePath: "+imagePath.toString());
            InputStream ims = getAssets().open(imagePath.toString());
            Drawable drawable = Drawable.createFromStream(ims, null);
            // The stream can be closed here because createFromStream has already decoded the whole
            // image.
            ims.close();
            im.setImageDrawable(drawable);
            float scale = this.getResources().getDisplayMetrics().density;
            int pixels = (int) (150 * scale + 0.5f);
            int leftRightTopBottomMargin = (int) (8 * scale + 0.5f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pixels);
            params.setMargins(leftRightTopBottomMargin, leftRightTopBottomMargin, leftRightTopBottomMargin,
                    leftRightTopBottomMargin);
            im.setLayoutParams(params);
            im.setScaleType(ImageView.ScaleType.CENTER_CROP);
            im.getLayoutParams().height = pixels;
            im.requestLayout();
            image_layout.addView(im);
        }
    }

    /**
     * Walks the tree depth-first. AssetManager.list gives an empty array for a plain file, so a
     * leaf adds nothing and returns true, and its caller then adds its bare name without any
     * sub-path. A folder's own name is added after its contents. An IOException returns false and
     * stops the whole walk, but names already added stay in imagesNameList.
     */
    public boolean getImages(String path) {
        try {
            String[] assets = getAssets().list(path);
            if (assets.length > 0) {
                for (String asset : assets) {
                    String fullPath = path + "/" + asset;
                    if (!getImages(fullPath)) {
                        return false;
                    }
                    else {
                        imagesNameList.add(asset);
                    }
                }
            }
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * Each line gets a "\n" appended, so the result ends with a newline. If the open or a read
     * fails, whatever was read so far is returned, which is empty when the open fails.
     */
    public String getArticleText(String name) {
        Log.d(TAG, "getArticleText: starts");
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        StringBuilder pathToFile = new StringBuilder();
        pathToFile.append("articles");
        pathToFile.append("/");
        pathToFile.append(lang);
        pathToFile.append("/");
        pathToFile.append(name);
        pathToFile.append(".txt");
        try {
            reader = new BufferedReader(new InputStreamReader(getAssets().open(pathToFile.toString())));
            String line;
            while ((line = reader.readLine()) != null){
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.d(TAG, "getArticleText: builder.toString() "+sb.toString());
        return sb.toString();
    }

}
