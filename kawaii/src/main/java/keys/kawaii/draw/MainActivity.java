/*
 * Starts the StartApp ad SDK, builds the article list for the device language from
 * assets/articles/<folder>, and shows the names in a RecyclerView together with img/main.jpg. A
 * tapped row opens ArticleActivity with the article name, a one-based id and the folder name, then
 * shows an ad. filesList is the same list the adapter displays, and it is filled here before the
 * adapter is created.
 */
package keys.kawaii.draw;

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
    List<String> filesList;
    RecyclerView rv;
    LinearLayoutManager layoutManager;
    ArticlesAdapter adapter;
    ImageView main_pic;
    String lang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String devID = getString(R.string.startappid);
        StartAppSDK.init(this, devID, true);
        setContentView(R.layout.activity_main);
        filesList=new ArrayList<>();
        rv = findViewById(R.id.rv);
        main_pic = findViewById(R.id.main_pic);

        // Three-letter ISO 639-2 codes. Any language other than the five below leaves filesList
        // empty, and the list then shows a single blank row.
        lang= Locale.getDefault().getISO3Language();
        Log.d(TAG, "onCreate: lang: "+lang);
        switch (lang){
            case "rus":
                listAssetFiles("articles/rus");
                break;
            case "eng":
                listAssetFiles("articles/eng");
                break;
            case "fra":
                listAssetFiles("articles/fra");
                break;
                case "ita":
                listAssetFiles("articles/ita");
                break;
                // German is matched as deu, but its folder is named ger; onPositionClicked repeats
                // this mapping when it passes lang on.
                case "deu":
                listAssetFiles("articles/ger");
                break;

        }
        Log.d(TAG, "onCreate: filesList" + filesList);
        layoutManager = new LinearLayoutManager(this);
        adapter = new ArticlesAdapter(filesList, this,this );
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);

        try {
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
    public void onPositionClicked(int position, View v) {
        // The placeholder row of an empty list has no article
        if (position < 0 || position >= filesList.size())
            return;
        Intent i = new Intent(this, ArticleActivity.class);
        i.putExtra("name",filesList.get(position));
        // Ids are one-based: the first row (position 0) opens id 1, whose images come from img/1.
        i.putExtra("id",position+1);
        i.putExtra("lang","deu".equals(lang) ? "ger" : lang);
        startActivity(i);
        // The ad is requested right after startActivity, while the article screen is opening.
        StartAppAd.showAd(this);
    }

    /**
     * Uses the same recursive listing as ArticleActivity.getImages, but each name drops its last
     * four characters. So "Cats.txt" becomes "Cats", matching the ".txt" that getArticleText
     * appends back.
     */
    private boolean listAssetFiles(String path) {
        try {
            String assets[] = getAssets().list(path);
            if (assets.length > 0) {

                for (String asset : assets) {
                    if (!listAssetFiles(path + "/" + asset))
                        return false; // give up

                        filesList.add(asset.substring(0, asset.length() - 4));

                }
            }
        } catch (IOException ex) {
            return false;
        }
        return true;

    }
}
