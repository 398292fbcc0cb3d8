/*
 * Entry screen that starts the ad SDK and picks the article folder matching the device language.
 * It lists the article titles found there and shows them in a RecyclerView above the asset image
 * img/main.jpg. A tapped row opens ArticleActivity with the title, its 1-based position as the
 * image folder id, and the text folder language. listAssetFiles fills filesList before the adapter
 * is built, so the adapter starts with the full list.
 */
package keys.anime.draw;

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

    List<String> filesList;
    RecyclerView rv;
    LinearLayoutManager layoutManager;
    ArticlesAdapter adapter;

    String lang;
    ImageView main_pic;

    private static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String appid = getString(R.string.startappid);
        // Runs before any ad call made in onBackPressed or onPositionClicked.
        StartAppSDK.init(this, appid, true);

        setContentView(R.layout.activity_main);

        filesList = new ArrayList<>();
        rv = findViewById(R.id.rv);
        main_pic = findViewById(R.id.main_pic);

        // Three-letter ISO 639 code, e.g. "eng"; it is also passed to ArticleActivity as the text
        // folder name, except German, whose folder is "ger".
        lang = Locale.getDefault().getISO3Language();

        Log.d(TAG, "onCreate: lang: " + lang);

        // Only these five languages load titles. Any other locale leaves filesList empty, so the
        // adapter shows its placeholder row and taps on it are ignored.
        switch (lang) {
            case "eng":
                listAssetFiles("articles/eng");
                break;
            case "rus":
                listAssetFiles("articles/rus");
                break;
            case "deu":
                listAssetFiles("articles/ger");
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
        adapter = new ArticlesAdapter(filesList, this, this);

        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);


        try {
            // If the image is missing, the exception is only logged and main_pic keeps what the
            // layout gave it.
            String imagePath = "img/main.jpg";
            InputStream ims = getAssets().open(imagePath);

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
    public void onPositionClicked(int position, View view) {
        // The adapter shows a placeholder row when the list is empty
        if (position < 0 || position >= filesList.size()) {
            // Also filters -1 from a holder that has lost its adapter position.
            return;
        }
        Intent intent = new Intent(this, ArticleActivity.class);
        intent.putExtra("name", filesList.get(position));
        // The 1-based id ties a title to its image folder, so the third row opens img/3. The order
        // in which listAssetFiles added the names therefore decides which folder each title gets.
        intent.putExtra("id", position+1);
        // Maps the locale code to the folder name under articles/, matching the "ger" folder
        // listed in onCreate.
        intent.putExtra("lang", "deu".equals(lang) ? "ger" : lang);
        startActivity(intent);
        StartAppAd.showAd(this);
    }

    /**
     * Lists path recursively like ArticleActivity.getImages, but cuts the last four characters off
     * each name. "Intro.txt" becomes "Intro", and ArticleActivity turns it back into the file name
     * by appending ".txt". Returns false at the first listing error, keeping the names already
     * added.
     */
    private boolean listAssetFiles(String path) {
        try {
            String[] list = getAssets().list(path);
            if (list.length > 0) {
                // Recurse into each entry, collecting its name without the extension
                for (String file : list) {
                    if (!listAssetFiles(path + "/" + file))
                        return false;
                    else {
                        file = file.substring(0, file.length() - 4);
                        filesList.add(file);
                    }
                }
            }
        } catch (IOException e) {
            return false;
        }

        return true;
    }

}
