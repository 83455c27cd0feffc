/*
 * Shows one recipe passed in through the launching intent. It loads a banner ad and sets the
 * collapsing toolbar title to the recipe name plus its quantity. It loads the recipe image with
 * Glide and renders ingredients, time, directions and optional tips as an HTML page in a WebView.
 * The "language" extra decides whether the section headings are in Marathi or English, and the ad
 * view is paused, resumed and destroyed in step with the activity lifecycle.
 */
package com.calrifen.diwalifaralrecipesmarathi;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.calrifen.diwalifaralrecipesmarathi.models.FaralItem;

public class FaralViewActivity extends AppCompatActivity {

    /**
     * These are the values the list fragments send as the "language" extra; any other value leaves
     * every section heading empty.
     */
    public static final int LANGUAGE_MARATHI = 1;
    public static final int LANGUAGE_ENGLISH = 2;
    private WebView webView;
    private String strHtml;
    private ImageView faralImage;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faral_view);

        adView = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        webView = (WebView) findViewById(R.id.web_view);
        faralImage  = (ImageView) findViewById(R.id.faral_image);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();

        if(intent != null) {
            Bundle bundle = intent.getExtras();
            int language = bundle.getInt("language");
            // The list fragments put the recipe under "faral" and the language under "language",
            // so these keys must match theirs.
            FaralItem faralItem = bundle.getParcelable("faral");
            String title  = faralItem.getRecipeName();

            // An empty quantity adds nothing; otherwise it is appended in parentheses, so name
            // "Chakli" with quantity "25" gives "Chakli (25)".
            title = title + (!faralItem.getQuantity().equals("") ? " ("+faralItem.getQuantity()+")" : "");

            collapsingToolbarLayout.setTitle(title);

            // load image with glide
            Glide.with(this).load(faralItem.getImage()).into(faralImage);

            strHtml = "<html><body>";
            // The inline stylesheet sets the text colour, a tiled background image from the app
            // assets, and the page margins and padding.
            strHtml += "<style type='text/css'>body {color: #4f1f06; background: #fdf6ec url(file:///android_asset/background-noise.png) repeat left top; background-color: #fefaf5; margin: 2em 0 0.75em; padding: 1.5em 1.5em 4em; }</style>";


            // These stay empty unless the language matches one of the two constants above.
            String ingr  = "";
            String time  = "";
            String dir   = "";
            String tips  = "";

            if(language == LANGUAGE_MARATHI) {
                ingr = "साहित्य:";
                time = "वेळ:";
                dir = "कृती:";
                tips = "नोंद:";
            } else if(language == LANGUAGE_ENGLISH) {
                ingr = "Ingredients:";
                time = "Preparation Time:";
                dir = "Directions:";
                tips = "Tips:";
            }

            strHtml += "<div><b><u style='color: #3767B8;'>"+ingr+"</u></b> "+faralItem.getIngredients()+"</div>";
            strHtml += "<div><b><u style='color: #3767B8;'>"+time+"</u></b> <span style='color: #c63;'>"+faralItem.getRecipeTime()+"</span></div><br/>";
            strHtml += "<div><b><u style='color: #3767B8;'>"+dir+"</u></b><br/> "+faralItem.getDirections()+"</div>";

            // When tips is the empty string, the whole tips block is left out.
            if(!faralItem.getTips().equals("")) {
                strHtml += "<div><b><u style='color: #3767B8;'>"+tips+"</u></b> "+faralItem.getTips()+"</div>";
            }

            strHtml += "</body></html>";

            // Recipe fields go into the markup as they are, so any HTML inside them is rendered
            // rather than shown as text.
            webView.loadDataWithBaseURL("", strHtml, "text/html", "UTF-8", "");
        }
    }

    @Override
    protected void onPause() {
        // The ad is paused before the superclass call here, resumed after it in onResume, and
        // destroyed before the superclass call in onDestroy.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
