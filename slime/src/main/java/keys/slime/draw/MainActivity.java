/*
 * Start screen: it initialises the ads SDK, picks the article asset folder from the device
 * language, lists that folder's file names without extension into filesList, shows them through
 * ArticlesAdapter and sets a header image from img/main.jpg. Tapping a row opens ArticleActivity
 * with the name, a 1-based id and the folder name as language, then shows an ad. A language
 * outside the five handled ones leaves the list empty, so the adapter shows its single placeholder
 * row.
 */
package keys.slime.draw;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements ClickListener {
    private static final String TAG = "MainActivity";

    List<String> filesList;
    RecyclerView rv;
    ImageView main_pic;
    String lang;

    LinearLayoutManager layoutManager;
    ArticlesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String appId = getString(R.string.startappid);
        // Initialize the ads SDK before setting the content view
        StartAppSDK.init(this, appId, true);
        setContentView(R.layout.activity_main);

        filesList = new ArrayList<>();
        rv = findViewById(R.id.rv);
        main_pic = findViewById(R.id.main_pic);

        // A three-letter code such as "eng" or "deu"; German maps to the folder "ger", and the
        // other languages use the code itself.
        lang = Locale.getDefault().getISO3Language();
        Log.d(TAG, "onCreate: lang: " + lang);

        switch(lang) {
            case "eng":
                listAssetFiles("articles/eng");
                break;
            case "deu":
                listAssetFiles("articles/ger");
                break;
            case "rus":
                listAssetFiles("articles/rus");
                break;
            case "fra":
                listAssetFiles("articles/fra");
                break;
            case "ita":
                listAssetFiles("articles/ita");
                break;
        }
        Log.d(TAG, "onCreate: filesList" + filesList);

        layoutManager = new LinearLayoutManager(this);
        // filesList is already filled at this point, and the adapter shares this same list object.
        adapter = new ArticlesAdapter(filesList, this, this);

        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);

        try {
            // If the image is missing, the exception is only logged and main_pic keeps whatever
            // the layout gave it.
            InputStream ims = getAssets().open("img/main.jpg");
            Drawable drawable = Drawable.createFromStream(ims, null);
            ims.close();
            main_pic.setImageDrawable(drawable);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }


    @Override
    public void onPositionClicked(int position, View view) {
        // The adapter shows one placeholder row when the list is empty
        if (position < 0 || position >= filesList.size()) {
            return;
        }
        Intent articleIntent = new Intent(this, ArticleActivity.class);
        articleIntent.putExtra("name", filesList.get(position));
        // Ids are 1-based: the first row gives id 1, so its images come from img/1.
        articleIntent.putExtra("id", position + 1);
        // Turns "deu" back into "ger" so the extra matches the folder name listed above.
        articleIntent.putExtra("lang", "deu".equals(lang) ? "ger" : lang);

        startActivity(articleIntent);
        StartAppAd.showAd(this);
    }

    /**
     * Same recursive walk as ArticleActivity.getImages, except that each name loses its last four
     * characters, e.g. "Intro.txt" becomes "Intro"; ArticleActivity adds ".txt" back when it opens
     * the file.
     */
    private boolean listAssetFiles(String path)  {

        try {
            String[] list = getAssets().list(path);
            if (list.length > 0) {
                for (String file : list) {
                    if ( !listAssetFiles(path + "/" + file) )
                        return false;
                    else {

                        // Strip the ".txt" extension
                        String curFile = file.substring(0, file.length() - 4);
                        filesList.add(curFile);
                    }
                }
            }

        } catch (IOException e) {
            return false;
        }

        return true;
    }

}
