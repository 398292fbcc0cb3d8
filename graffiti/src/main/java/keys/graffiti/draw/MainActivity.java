/*
 * Start screen: initializes the ad SDK, lists the article files for the device language from
 * assets into filesList, shows them through ArticlesAdapter, and opens ArticleActivity for a
 * tapped row. filesList is filled before the adapter is created, and the adapter shows this same
 * list, so row positions index it directly. The header picture comes from img/main.jpg.
 */
package keys.graffiti.draw;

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
    LinearLayoutManager layoutManager;
    ArticlesAdapter adapter;
    RecyclerView rv;
    String lang;
    ImageView main_pic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, getString(R.string.startappid), true);

        setContentView(R.layout.activity_main);

        filesList = new ArrayList<>();
        rv = findViewById(R.id.rv);
        main_pic = findViewById(R.id.main_pic);

        // Three-letter ISO 639-2 code such as "deu"; any language other than the five below leaves
        // filesList empty, and the adapter then shows its placeholder row.
        lang = Locale.getDefault().getISO3Language();
        Log.d(TAG, "onCreate: lang: " + lang);
        switch(lang) {
            case "deu":
                // German articles live in the folder "ger", not "deu", which is why
                // onPositionClicked maps the code back.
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
            case "eng":
                listAssetFiles("articles/eng");
                break;
        }
        Log.d(TAG, "onCreate: filesList" + filesList);

        layoutManager = new LinearLayoutManager(this);
        adapter = new ArticlesAdapter(filesList, this, this);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);

        try {
            InputStream raw = getAssets().open("img/main.jpg");
            Drawable drawable = Drawable.createFromStream(raw, null);
            raw.close();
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
    public void onPositionClicked(int position, View view){

        // the adapter shows a placeholder row when the list is empty
        if (position < 0 || position >= filesList.size())
            return;

        Intent intent = new Intent(this, ArticleActivity.class);
        intent.putExtra("name", filesList.get(position));
        // Ids start at 1, so position 0 opens images from img/1, and image folders follow the
        // order the asset listing returns.
        intent.putExtra("id", position + 1);
        intent.putExtra("lang", "deu".equals(lang) ? "ger" : lang);
        startActivity(intent);
        StartAppAd.showAd(this);
    }

    /**
     * Same recursive walk as ArticleActivity.getImages: each entry's name is added after its
     * recursive call succeeds, and the first IOException returns false.
     */
    private boolean listAssetFiles(String path) {

        String [] list;

        try {
            list = getAssets().list(path);

            if (list.length > 0) {
                for (String file : list) {
                    if (!listAssetFiles(path + "/" + file))
                        return false;
                    else {
                        // strip the ".txt" extension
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
