/*
 * Robolectric tests of how the recipe lists load from the local data server. They cover offline
 * start-up with an empty cache, lists refilled from Volley's cache after going offline, two
 * requests answering their own listeners, a 404 that leaves a list empty, and taps that open
 * FaralViewActivity. Each test starts its own server, and the @After method stops it.
 */
package com.calrifen.diwalifaralrecipesmarathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.android.volley.Request;
import com.calrifen.diwalifaralrecipesmarathi.models.FaralItem;
import com.calrifen.diwalifaralrecipesmarathi.network.DiwaliFaralNetworkRequest;
import com.calrifen.diwalifaralrecipesmarathi.network.NetworkSingleton;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class FaralListsTest {

    private HttpServer server;

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void offlineTheListsComeFromTheCacheOrStayEmpty() throws Exception {
        server = TestSupport.startServer("stubs/server/www");
        Context context = RuntimeEnvironment.getApplication();
        // Empties the shared queue's cache so that bodies cached earlier can't fill the lists.
        NetworkSingleton.getInstance(context).getRequestQueue().getCache().clear();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the test can go back online later.
        NetworkInfo connected = connectivityManager.getActiveNetworkInfo();
        // A null active network makes ConnectivityReceiver.isConnected return false.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);

        ShadowLog.clear();
        RecyclerView marathi = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.marathi_recycler_view);
        assertEquals(0, marathi.getAdapter().getItemCount());
        // The offline start is expected to log "no internet connection" under the lowercase tag
        // "error".
        assertTrue(ShadowLog.getLogsForTag("error").stream().anyMatch(item -> item.msg.equals("no internet connection")));

        // online the lists load, and Volley keeps each body in its cache
        shadowOf(connectivityManager).setActiveNetworkInfo(connected);
        RecyclerView[] online = openBothLists();
        // The served files are expected to give three recipes in each language.
        TestSupport.waitFor(() -> online[0].getAdapter().getItemCount() == 3 && online[1].getAdapter().getItemCount() == 3);

        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        // With no network and no server, a new activity can fill its lists only from Volley's
        // cache.
        server.stop(0);
        RecyclerView[] cached = openBothLists();
        assertEquals(3, cached[0].getAdapter().getItemCount());
        assertEquals(3, cached[1].getAdapter().getItemCount());
    }

    @Test
    public void eachRequestAnswersItsOwnListener() throws Exception {
        server = TestSupport.startServer("stubs/server/www");
        final Map<String, String> answers = new ConcurrentHashMap<>();
        for (final String name : new String[]{"marathi", "english"}) {
            DiwaliFaralNetworkRequest.getInstance(RuntimeEnvironment.getApplication())
                    .setUrl("http://faral-data.example/diwali-faral/" + name + ".json")
                    .setMethod(Request.Method.GET)
                    .setOnResponseListener(new DiwaliFaralNetworkRequest.OnResponseListener() {
                        @Override
                        public void onSuccessResponse(JSONObject response) {
                            // A success carries the raw body string under "data".
                            answers.put(name, response.optString("data"));
                        }

                        @Override
                        public void onErrorResponse(JSONObject error) {
                            answers.put(name, error.toString());
                        }
                    }).processRequest();
        }
        // Either outcome counts, since both paths add one entry.
        TestSupport.waitFor(() -> answers.size() == 2);
        // The raw JSON text is searched, so this depends on the file's spacing after the colon.
        assertTrue(answers.get("marathi").contains("\"recipe_name\": \"चकली\""));
        assertTrue(answers.get("english").contains("\"recipe_name\": \"Chakli\""));
    }

    @Test
    public void aFailedRequestDismissesTheProgressAndLeavesTheListEmpty() throws Exception {
        // Without a diwali-faral folder under this root, every list url gets a 404.
        server = TestSupport.startServer("stubs/server"); // no diwali-faral folder here: 404
        ShadowLog.clear();
        RecyclerView marathi = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.marathi_recycler_view);
        // This failure log uses the tag "Error" with a capital E, which differs from the offline
        // tag.
        TestSupport.waitFor(() -> !ShadowLog.getLogsForTag("Error").isEmpty());
        // The latest dialog is taken to be the list's progress dialog, which must be closed on
        // failure.
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).hasBeenDismissed());
        assertTrue(ShadowLog.getLogsForTag("Error").get(0).msg.contains("404"));
        assertEquals(0, marathi.getAdapter().getItemCount());
    }

    @Test
    public void tappingARecipeOpensItInTheLanguageOfItsList() throws Exception {
        server = TestSupport.startServer("stubs/server/www");
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView marathi = activity.findViewById(R.id.marathi_recycler_view);
        // Waits for laid-out child views, not only the adapter count, because a click needs a real
        // view.
        TestSupport.waitFor(() -> marathi.getChildCount() == 3);
        // Cleared so the first FirebaseAnalytics log line comes from this tap.
        ShadowLog.clear();
        // Child 1 is the second Marathi recipe.
        marathi.getChildAt(1).performClick();
        assertOpened(activity, "बेसन लाडू", FaralViewActivity.LANGUAGE_MARATHI);
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("select_content"));

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        RecyclerView english = activity.findViewById(R.id.english_recycler_view);
        TestSupport.waitFor(() -> english.getChildCount() == 3);
        english.getChildAt(2).performClick();
        assertOpened(activity, "Shankarpali", FaralViewActivity.LANGUAGE_ENGLISH);
    }

    /**
     * Opens a fresh activity and selects the English tab so that both lists load. It returns the
     * Marathi view first and the English view second.
     */
    private static RecyclerView[] openBothLists() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        return new RecyclerView[]{activity.findViewById(R.id.marathi_recycler_view), activity.findViewById(R.id.english_recycler_view)};
    }

    private static void assertOpened(Activity activity, String name, int language) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FaralViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(name, ((FaralItem) intent.getParcelableExtra("faral")).getRecipeName());
        // getIntExtra gives 0 when "language" is missing.
        assertEquals(language, intent.getIntExtra("language", 0));
    }
}
