/*
 * Shows one article. It reads the extras name, id and lang from the launching intent, loads the
 * text from assets/articles/<lang>/<name>.txt, and adds an ImageView for each entry listed under
 * assets/img/<id> below it. getImages must run before addImagesToLayout, because it fills
 * imagesNameList, which the layout step walks to build each asset path. The toolbar Up arrow, the
 * system back key and back_btn all go through onBackPressed, which calls the ad SDK before the
 * normal finish.
 */
package keys.kawaii.draw;

import android.content.Intent;
import android.content.res.Resources;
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

public class ArticleActivity extends AppCompatActivity{
    private static final String TAG = "ArticleActivity";

    TextView text;
    TextView title;
    Button back_btn;
    String text_content;
    /**
     * One-based article number from the intent; it names the image folder, so article 2 reads its
     * pictures from img/2.
     */
    int articleid;
    LinearLayout image_layout;
    String text_name;
    /**
     * Holds bare asset names, not full paths; addImagesToLayout puts img/<articleid>/ in front of
     * each one again.
     */
    List<String> imagesNameList;
    /**
     * Folder name under articles/, already mapped by the caller, so German arrives as ger.
     */
    String lang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        imagesNameList=new ArrayList<>();
        Intent i = getIntent();
        // Without extras, name, id and lang keep their defaults of null, 0 and null, and the asset
        // paths built from them contain "null" or 0.
        if(i!=null &&i.getExtras()!=null) {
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
        // Must run before addImagesToLayout, which reads the list this call fills.
        getImages("img"+"/"+articleid);

        Log.d(TAG, "onCreate: Images: "+imagesNameList);
        try {
            // An IOException on one image ends the loop, so images after it are not added.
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
        // The ad SDK hook runs before super.onBackPressed finishes the activity.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to a click on the "Up" arrow button in the app bar
            case android.R.id.home:
                // This is called when the Home (Up) button is pressed in the app bar.
                onBackPressed();
                return true;

        }

        // Every menu item is reported as handled, not only Up.
        return true;
    }

    public void addImagesToLayout() throws IOException {
        // Each entry in imagesNameList becomes its own ImageView, appended to image_layout in list
        // order.
        for(int i=0;i<imagesNameList.size();i++){
            ImageView iv = new ImageView(this);
            StringBuilder imagePath = new StringBuilder();
            Log.d(TAG, "addImagesToLayout: articleid: "+articleid);
            imagePath.append( "img").append("/").append(articleid).append("/").append(imagesNameList.get(i));
            Log.d(TAG, "addImagesToLayout: imagePath: "+imagePath.toString());
            InputStream ims = getAssets().open(imagePath.toString());
            Drawable d = Drawable.createFromStream(ims, null);
            ims.close();
            Resources r = getResources();
            // Converts dp to pixels: at density 2.0 the height is 150*2 = 300 px and the margin is
            // 8*2 = 16 px.
            int height = Math.round(150 * r.getDisplayMetrics().density);
            int margin = Math.round(8 * r.getDisplayMetrics().density);

            LinearLayout.LayoutParams params = new LinearLayout
                    .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            params.setMargins(margin,margin,margin,margin);

            iv.setLayoutParams(params);
            // CENTER_CROP fills the full-width, fixed-height box and crops the overflow, so every
            // image gets the same row height whatever its aspect.
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.getLayoutParams().height = height;
            iv.requestLayout();
            iv.setImageDrawable(d);
            image_layout.addView(iv);
        }
    }

    /**
     * Lists an assets folder recursively. A plain file lists as empty, so the recursive call
     * returns true and its name is added. A subfolder's entries are added before the subfolder's
     * own name. It returns false on the first IOException and keeps the names already added.
     */
    public boolean getImages(String path) {
        try {
            String assets[] = getAssets().list(path);
            if (assets.length > 0) {

                for (String asset : assets) {
                    if (!getImages(path + "/" + asset))
                        return false; // give up

                    imagesNameList.add(asset);

                }
            }
        } catch (IOException ex) {
            return false;
        }
        return true;

    }

    /**
     * Reads assets/articles/<lang>/<text_name>.txt line by line and appends \n after each line. A
     * missing file or a read error is logged, and the method returns whatever was read so far,
     * which may be empty.
     */
    public String getArticleText(String text_name) {
        Log.d(TAG, "getArticleText: starts");
        StringBuilder builder = new StringBuilder();
        StringBuilder articlePath=new StringBuilder();
        articlePath.append("articles/").append(lang).append("/").append(text_name).append(".txt");

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(getAssets().open(articlePath.toString())));

            // do reading, usually loop until end of file reading
            String mLine;
            while ((mLine = reader.readLine()) != null) {
                //process line
                builder.append(mLine).append("\n");
            }
        } catch (IOException e) {
            //log the exception
            e.printStackTrace();
        } finally {
            // reader stays null if open failed, so only a reader that was actually opened is
            // closed.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    //log the exception

                    e.printStackTrace();
                }
            }
        }
        Log.d(TAG, "getArticleText: builder.toString() "+builder.toString());
        return  builder.toString();
    }

}
