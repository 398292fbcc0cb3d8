/*
 * Lists the articles for the device language and opens the chosen one. onCreate starts the ad SDK,
 * maps the default locale's three-letter language code to a folder under the assets' articles
 * directory, and collects the file names found there into filesList with the last four characters
 * dropped. That same list then backs the RecyclerView adapter. A click passes the name, the
 * 1-based position as the image folder id, and the folder language to ArticleActivity, then asks
 * the ad library to show an ad.
 */
package keys.anime2.draw;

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
    RecyclerView rv;

    ImageView main_pic;

    List<String> filesList;

    ArticlesAdapter adapter;
    LinearLayoutManager layoutManager;

    String lang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialised before the layout is set and before any other ad call in this activity.
        StartAppSDK.init(this, getString(R.string.startappid), true);
        setContentView(R.layout.activity_main);
        filesList = new ArrayList<>();

        rv = findViewById(R.id.rv);
        main_pic = findViewById(R.id.main_pic);

        lang = Locale.getDefault().getISO3Language();
        Log.d(TAG, "onCreate: lang: " + lang);
        // German maps to the folder ger although its code is deu. Any language not listed leaves
        // filesList empty, so the adapter shows its placeholder row.
        switch (lang) {
            case "deu":
                listAssetFiles("articles/ger");
                break;
            case "eng":
                listAssetFiles("articles/eng");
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
        // filesList is already filled here, and the adapter keeps this same list, which
        // onPositionClicked also indexes.
        adapter = new ArticlesAdapter(filesList, this, this);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);

        try {
            // If img/main.jpg cannot be opened, the error is only logged and no drawable is set
            // here.
            InputStream ims = getAssets().open("img/main.jpg");
            Drawable d = Drawable.createFromStream(ims, null);
            ims.close();
            main_pic.setImageDrawable(d);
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
    public void onPositionClicked(int position, View itemView) {
        // The adapter shows a placeholder row when the list is empty
        if (position < 0 || position >= filesList.size()) {
            return;
        }
        Intent i = new Intent(this, ArticleActivity.class);
        i.putExtra("name", filesList.get(position));
        // Ids are 1-based, so the first listed article opens the asset folder img/1.
        i.putExtra("id", (position + 1));
        // Uses the same folder name chosen in onCreate, so deu becomes ger.
        i.putExtra("lang", "deu".equals(lang) ? "ger" : lang);
        startActivity(i);
        StartAppAd.showAd(this);

    }

    /**
     * Uses the same recursive walk as ArticleActivity.getImages. Each entry whose listing is empty
     * is added without its last four characters, so Lesson1.txt becomes Lesson1. A listing
     * IOException returns false and ends the walk.
     */
    private boolean listAssetFiles(String path) {
        try {
            String[] list = getAssets().list(path);
            if (list.length > 0) {
                // This is a folder
                for (String file : list) {
                    if (!listAssetFiles(path + "/" + file))
                        return false;
                    else {
                        filesList.add(file.substring(0, file.length() - 4));
                    }
                }
            }
        } catch (IOException e) {
            return false;
        }

        return true;
    }
}
