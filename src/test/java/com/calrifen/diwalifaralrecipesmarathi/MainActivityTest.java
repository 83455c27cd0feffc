/*
 * Robolectric test of MainActivity against the local data server. The tab strip should have two
 * tabs with the Marathi and English labels. The Marathi list loads at start, while the English
 * list stays empty until its tab is selected. Each list's progress dialog should be shown and then
 * dismissed.
 */
package com.calrifen.diwalifaralrecipesmarathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Sets the proxy properties, so the app's list urls reach this server.
        server = TestSupport.startServer("stubs/server/www");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void showsTheMarathiListThenTheEnglishListOnItsTab() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("मराठी", tabs.getTabAt(0).getText());
        assertEquals("English", tabs.getTabAt(1).getText());

        RecyclerView marathi = activity.findViewById(R.id.marathi_recycler_view);
        // Waits for both the data and the laid-out rows, because the check below reads a row view.
        TestSupport.waitFor(() -> marathi.getAdapter().getItemCount() == 3 && marathi.getChildCount() == 3);
        assertEquals("चकली", ((TextView) marathi.getChildAt(0).findViewById(R.id.faral_name)).getText().toString());

        RecyclerView english = activity.findViewById(R.id.english_recycler_view);
        // English loads only through onPageSelected, so before the tab is chosen its adapter holds
        // nothing.
        assertEquals(0, english.getAdapter().getItemCount());
        tabs.getTabAt(1).select();
        TestSupport.waitFor(() -> english.getAdapter().getItemCount() == 3 && english.getChildCount() == 3);
        // Child 2 is the third English recipe, and its name is in a view with a different id from
        // the Marathi row.
        assertEquals("Shankarpali", ((TextView) english.getChildAt(2).findViewById(R.id.english_faral_name)).getText().toString());
        // each list's progress dialog is dismissed, so its window does not outlive the activity
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        // Exactly two dialogs are expected, one for each list.
        assertTrue(ShadowDialog.getShownDialogs().stream().allMatch(dialog -> shadowOf(dialog).hasBeenDismissed()));
    }
}
