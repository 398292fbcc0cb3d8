/*
 * Start screen. It initializes the StartApp SDK, lists the article text files for the device
 * language from assets, shows their names in a RecyclerView and loads a header picture from
 * img/main.jpg. A tapped row opens ArticleActivity with the article name, its position plus one as
 * the image folder number, and the language folder, then asks StartApp to show an ad. filesList is
 * filled before the adapter is built, and the adapter gets that same list object.
 */
package keys.animals.draw;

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
    ArticlesAdapter adapter;
    LinearLayoutManager layoutManager;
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

        // This is the three-letter ISO 639-2 code. Languages other than the five below leave
        // filesList empty, so the list shows one placeholder row.
        lang = Locale.getDefault().getISO3Language();
        Log.d(TAG, "onCreate: lang: " + lang);
        switch (lang){
            case "eng":
                listAssetFiles("articles/eng");
                break;
            case "deu":
                // German articles are stored in articles/ger even though the locale code is deu.
                listAssetFiles("articles/ger");
                break;
            case "fra":
                listAssetFiles("articles/fra");
                break;
            case "ita":
                listAssetFiles("articles/ita");
                break;
            case "rus":
                listAssetFiles("articles/rus");
                break;
        }

        Log.d(TAG, "onCreate: filesList" + filesList);
        layoutManager = new LinearLayoutManager(this);
        adapter = new ArticlesAdapter(filesList, this, this);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);

        // If the picture is missing, the exception is only printed and the list still works.
        try {
            InputStream inputStream = getAssets().open("img/main.jpg");
            Drawable drawfromstream = Drawable.createFromStream(inputStream, null);
            inputStream.close();
            main_pic.setImageDrawable(drawfromstream);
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
        // The adapter shows a placeholder row when there are no articles
        if (position < 0 || position >= filesList.size())
            return;
        Intent intent = new Intent(this, ArticleActivity.class);
        intent.putExtra("name", filesList.get(position));
        // This matches ArticleActivity's img/<id> folders, which are numbered from 1 in list
        // order.
        intent.putExtra("id", position + 1);
        // German articles are stored under "ger", not the ISO3 code "deu"
        intent.putExtra("lang", "deu".equals(lang) ? "ger" : lang);
        startActivity(intent);
        // The ad is requested after the article activity has been started.
        StartAppAd.showAd(this);
    }

    /**
     * Uses the same recursive walk as ArticleActivity.getImages, but stores each name minus its
     * last four characters, so Lion.txt becomes Lion; ArticleActivity adds .txt back when it opens
     * the file. It returns false on the first IOException and keeps the names already added.
     */
    private boolean listAssetFiles(String path) {

        String[] list;
        try {
            list = this.getAssets().list(path);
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
