/*
 * Start screen. It initializes the StartApp SDK, chooses an article folder from the device
 * language's three-letter code, gathers the text file names into filesList, and lists them with
 * ArticlesAdapter under a header image from assets. Tapping a row opens ArticleActivity with the
 * article name, a 1-based id and the folder language, then shows an ad. The lang extra has to
 * match the folder, because ArticleActivity rebuilds articles/<lang>/<name>.txt.
 */
package keys.tattoo.draw;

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

public class MainActivity extends AppCompatActivity implements ClickListener{

    private static final String TAG = "MainActivity";

    ArticlesAdapter adapter;
    LinearLayoutManager layoutManager;
    RecyclerView rv;
    List<String> filesList;
    ImageView main_pic;
    String lang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, getString(R.string.startappid), true);
        setContentView(R.layout.activity_main);

        filesList = new ArrayList<>();

        rv = findViewById(R.id.rv);
        main_pic = findViewById(R.id.main_pic);

        lang = Locale.getDefault().getISO3Language();
        Log.d(TAG, "onCreate: lang: "+lang);

        // There is no default case, so other languages leave filesList empty; the adapter then
        // shows its single placeholder row and taps on it are ignored.
        switch (lang) {
            case "eng":
                listAssetFiles("articles/eng");
                break;
            case "deu":
                listAssetFiles("articles/ger");
                break;
            case "rus":
                listAssetFiles("articles/rus");
                break;
            case "ita":
                listAssetFiles("articles/ita");
                break;
            case "fra":
                listAssetFiles("articles/fra");
                break;
        }
        Log.d(TAG, "onCreate: filesList"+ filesList);

        layoutManager = new LinearLayoutManager(this);
        // The adapter holds this same filesList, so clicked positions index filesList directly.
        adapter = new ArticlesAdapter(filesList, this, this);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);

        try {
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
    public void onPositionClicked(int position, View v) {
        // the placeholder row of an empty list has no article
        if (position < 0 || position >= filesList.size()) {
            return;
        }
        Intent i = new Intent(this, ArticleActivity.class);
        i.putExtra("name", filesList.get(position));
        // The first row gets id 1 and so takes its images from img/1, which ties the image folders
        // to the listing order.
        i.putExtra("id", position+1);
        // German is the only code that differs from its folder name: "deu" selects articles/ger,
        // so it is sent as "ger".
        i.putExtra("lang", "deu".equals(lang) ? "ger" : lang);
        startActivity(i);
        StartAppAd.showAd(this);

    }

    /**
     * Recurses like ArticleActivity.getImages, but it cuts the last four characters off each name,
     * for example "needle.txt" becomes "needle". Folder names are cut as well and added after
     * their contents. A name shorter than four characters makes substring throw.
     */
    private boolean listAssetFiles(String path) {
        try {
            String[] list = getAssets().list(path);
            if (list.length > 0) {
                for (String file : list) {
                    String fullPath = path + "/" + file;
                    if (!listAssetFiles(fullPath)) {
                        return false;
                    }
                    else {
                        // strip the ".txt" extension
                        String name = file.substring(0, file.length() - 4);
                        filesList.add(name);
                    }
                }
            }
        } catch (IOException e) {
            return false;
        }
        return true;
    }

}
