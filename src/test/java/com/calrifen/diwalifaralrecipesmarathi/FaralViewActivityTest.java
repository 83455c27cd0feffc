/*
 * Opens FaralViewActivity with an Intent built the way a list tap builds it: a parcelled FaralItem
 * under "faral" and a language int under "language". The tests check the toolbar title, the HTML
 * page loaded into the WebView with its labels in the chosen language, and the order of the
 * banner's lifecycle calls as recorded in the AdView log.
 */
package com.calrifen.diwalifaralrecipesmarathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.design.widget.CollapsingToolbarLayout;
import android.webkit.WebView;

import com.calrifen.diwalifaralrecipesmarathi.models.FaralItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaralViewActivityTest {

    @Test
    public void showsTheRecipeWithTheLabelsOfItsLanguage() {
        ActivityController<FaralViewActivity> marathi = open(item("चकली", "२५ चकल्या", "पीठ मळावे."), FaralViewActivity.LANGUAGE_MARATHI);
        // A non-empty quantity is added after the name in parentheses.
        assertEquals("चकली (२५ चकल्या)", title(marathi));
        String page = page(marathi);
        // Each section is an underlined bold label followed by the value from the item.
        assertTrue(page, page.contains("साहित्य:</u></b> भाजणी") && page.contains("वेळ:") && page.contains("कृती:"));
        assertTrue(page, page.contains("नोंद:</u></b> पीठ मळावे."));

        ActivityController<FaralViewActivity> english = open(item("Besan Ladoo", "", ""), FaralViewActivity.LANGUAGE_ENGLISH);
        // An empty quantity leaves the name alone, with no empty parentheses.
        assertEquals("Besan Ladoo", title(english));
        page = page(english);
        // Only the labels follow the language; the values stay as stored, here in Marathi.
        assertTrue(page, page.contains("Ingredients:</u></b> भाजणी") && page.contains("Preparation Time:") && page.contains("Directions:"));
        // Empty tips leave out the whole Tips section.
        assertFalse(page, page.contains("Tips:"));
    }

    @Test
    public void theAdBannerFollowsTheActivity() {
        ShadowLog.clear();
        // setup supplies the first resume. In the expected list, stop adds no call, and destroy
        // follows the last pause.
        open(item("Chakli", "", ""), FaralViewActivity.LANGUAGE_ENGLISH).pause().resume().pause().stop().destroy();
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem logItem : ShadowLog.getLogsForTag("AdView")) {
            calls.add(logItem.msg);
        }
        assertEquals(List.of("loadAd", "resume", "pause", "resume", "pause", "destroy"), calls);
    }

    /**
     * Every field except name, quantity and tips is fixed.
     */
    private static FaralItem item(String name, String quantity, String tips) {
        FaralItem faralItem = new FaralItem();
        faralItem.setRecipeId(1);
        faralItem.setRecipeName(name);
        faralItem.setIngredients("भाजणी");
        faralItem.setImage("http://faral-data.example/diwali-faral/images/chakli.png");
        faralItem.setRecipeTime("१ तास");
        faralItem.setDirections("तळाव्यात.");
        faralItem.setTips(tips);
        faralItem.setQuantity(quantity);
        // the item crosses the Intent as a parcel
        Parcel parcel = Parcel.obtain();
        faralItem.writeToParcel(parcel, 0);
        // Rewinds the parcel; without this the read would start after the written data.
        parcel.setDataPosition(0);
        // The round trip fails here if the write and read orders of FaralItem differ.
        return FaralItem.CREATOR.createFromParcel(parcel);
    }

    private static ActivityController<FaralViewActivity> open(FaralItem faralItem, int language) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("faral", faralItem);
        bundle.putInt("language", language);
        Intent intent = new Intent().putExtras(bundle);
        return Robolectric.buildActivity(FaralViewActivity.class, intent).setup();
    }

    private static String title(ActivityController<FaralViewActivity> controller) {
        return String.valueOf(((CollapsingToolbarLayout) controller.get().findViewById(R.id.collapsing_toolbar_layout)).getTitle());
    }

    private static String page(ActivityController<FaralViewActivity> controller) {
        WebView webView = controller.get().findViewById(R.id.web_view);
        // Only sees pages loaded with loadDataWithBaseURL; a page loaded with loadUrl would not
        // appear here.
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }
}
