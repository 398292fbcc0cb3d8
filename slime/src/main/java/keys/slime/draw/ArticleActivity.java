/*
 * Shows one article: its name, numeric id and language folder come in as intent extras, the name
 * fills the title view and the toolbar, the body is read from the asset file
 * articles/<lang>/<name>.txt, and pictures come from the asset folder img/<id>. onCreate must read
 * the extras before getArticleText runs, because the text path is built from lang. It must also
 * create imagesNameList before getImages fills it and addImagesToLayout turns each name into an
 * ImageView. The back button, the toolbar up arrow and the system back key all go through
 * onBackPressed, which calls the ads SDK's back hook before the default back handling.
 */
package keys.slime.draw;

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

    /**
     * Taken from the "id" extra; Bundle.getInt yields 0 when that extra is absent, which points
     * the image lookup at img/0.
     */
    int articleid;
    /**
     * Holds bare entry names, not paths, gathered by getImages; addImagesToLayout puts
     * img/<articleid>/ in front of each one.
     */
    List<String> imagesNameList;
    String text_name;
    String text_content;
    TextView text;
    Button back_btn;
    TextView title;
    LinearLayout image_layout;
    String lang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imagesNameList = new ArrayList<>();

        Intent i = getIntent();
        // Without extras, the name, id and lang fields keep their defaults (null, 0, null) and are
        // used that way below.
        if (i != null && i.getExtras() != null) {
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

        getImages("img/" + articleid);
        Log.d(TAG, "onCreate: Images: " + imagesNameList);
        // The first image that cannot be opened ends the loop through the IOException; views
        // already added stay and later images are skipped.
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
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
        }

        // Returns true for every item, so all menu selections count as handled here.
        return true;
    }

    /**
     * For each collected name, opens img/<articleid>/<name> from assets, decodes it into a
     * Drawable and appends an ImageView at the bottom of image_layout, in list order; the first
     * failed open throws out of the method.
     */
    public void addImagesToLayout() throws IOException {

        for (int i = 0; i < imagesNameList.size(); i ++) {
            ImageView imageView = new ImageView(this);
            String imagePath =  "img" + "/" + articleid + "/" + imagesNameList.get(i);
            Log.d(TAG, "addImagesToLayout: articleid: " + articleid);
            Log.d(TAG, "addImagesToLayout: imagePath: " + imagePath);
            InputStream ims = getAssets().open(imagePath);
            Drawable drawable = Drawable.createFromStream(ims, null);
            ims.close();

            // Get screen density to calculate dimension in pixels
            float density = this.getResources().getDisplayMetrics().density;
            // Converts dp to px: at density 2.0 the height is round(150*2)=300 px and the margin
            // round(8*2)=16 px; at 1.5 they are 225 and 12.
            int heightPixels = Math.round(150 * density);
            int marginPixels = Math.round(8 * density);
            // Define parameters for ImageView
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    heightPixels
            );
            params.setMargins(marginPixels, marginPixels, marginPixels,
                    marginPixels);
            imageView.setLayoutParams(params);
            // CENTER_CROP fills the full-width, fixed-height box and cuts off the overflow rather
            // than letterboxing.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            imageView.setImageDrawable(drawable);
            imageView.getLayoutParams().height = heightPixels;
            imageView.requestLayout();
            image_layout.addView(imageView);
        }

    }

    /**
     * Walks the path recursively: each entry is first recursed into as path/entry, and its bare
     * name is added only after that call returns true, so nested names come before their parent
     * folder's name. An IOException at any depth returns false, which stops every enclosing loop,
     * but names already added stay in the list.
     */
    public boolean getImages(String path)  {

        try {
            String[] list = getAssets().list(path);
            if (list.length > 0) {
                for (String file : list) {
                    if ( !getImages(path + "/" + file) )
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

    public String getArticleText(String name) {
        Log.d(TAG, "getArticleText: starts");
        StringBuilder content = new StringBuilder();
        // Example: lang "ger" and name "Basics" give articles/ger/Basics.txt.
        String path = "articles/" + lang + "/" + name + ".txt";
        BufferedReader reader = null;

        try {
            reader =
                    new BufferedReader(new InputStreamReader(getAssets().open(path)));


            String mLine;
            // Each line is re-terminated with \n, so non-empty text ends in a newline; if opening
            // or reading fails, whatever was read so far is returned.
            while ((mLine = reader.readLine()) != null) {
                content.append(mLine);
                content.append("\n");
            }

        } catch (IOException e) {
            //log the exception
            e.printStackTrace();
        } finally {
            // reader stays null when the open call itself failed, so there is nothing to close.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    //log the exception
                    e.printStackTrace();
                }
            }
        }

        Log.d(TAG, "getArticleText: builder.toString() " + content.toString());

        return content.toString();

    }

}
