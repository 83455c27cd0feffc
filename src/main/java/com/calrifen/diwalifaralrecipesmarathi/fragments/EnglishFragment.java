/*
 * Shows the English recipe list in a two-column staggered grid. When a recipe is tapped, it logs a
 * Firebase Analytics select event and opens FaralViewActivity. getEnglishFaralItems fills the
 * list: when connected it shows a blocking progress dialog and sends a GET request whose "data"
 * string is parsed as a JSON array; offline it parses the Volley cache entry stored under the same
 * URL. parseJson appends the recipes to the list shared with the adapter and then notifies the
 * adapter.
 */
package com.calrifen.diwalifaralrecipesmarathi.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calrifen.diwalifaralrecipesmarathi.FaralViewActivity;
import com.calrifen.diwalifaralrecipesmarathi.R;
import com.calrifen.diwalifaralrecipesmarathi.adapters.FaralEnglishAdapter;
import com.calrifen.diwalifaralrecipesmarathi.models.FaralItem;
import com.calrifen.diwalifaralrecipesmarathi.network.ConnectivityReceiver;
import com.calrifen.diwalifaralrecipesmarathi.network.DiwaliFaralNetworkRequest;
import com.calrifen.diwalifaralrecipesmarathi.network.NetworkSingleton;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass showing the english faral list.
 */
public class EnglishFragment extends Fragment {

    private OnFragmentInteractionListener mListener;
    private RecyclerView englishRecyclerView;
    private FaralEnglishAdapter faralEnglishAdapter;
    /**
     * Created once in onCreate, so it outlives view recreation; each new adapter in onCreateView
     * wraps this same list.
     */
    private ArrayList<FaralItem> faralEnglishItems;
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Created once and reused for every request; since it cannot be cancelled, only the response
     * callbacks close it.
     */
    private ProgressDialog progressDialog;
    private FirebaseAnalytics firebaseAnalytics;

    public EnglishFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        faralEnglishItems = new ArrayList<>();
        progressDialog = new ProgressDialog(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_english, container, false);
        englishRecyclerView = (RecyclerView) view.findViewById(R.id.english_recycler_view);
        // Lays items out in two columns that scroll vertically.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        englishRecyclerView.setLayoutManager(layoutManager);

        faralEnglishAdapter = new FaralEnglishAdapter(getContext(), faralEnglishItems);
        englishRecyclerView.setAdapter(faralEnglishAdapter);


        faralEnglishAdapter.setOnItemClickListener(new FaralEnglishAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position comes from the clicked holder and indexes the same list the adapter
                // displays.
                FaralItem faralItem = faralEnglishItems.get(position);

                // Firebase analytics
                Bundle firebaseBundle = new Bundle();
                // Logs SELECT_CONTENT with the recipe id, its name and "english_faral" as the
                // content type.
                firebaseBundle.putInt(FirebaseAnalytics.Param.ITEM_ID, faralItem.getRecipeId());
                firebaseBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, faralItem.getRecipeName());
                firebaseBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "english_faral");
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT , firebaseBundle);

                Intent intent = new Intent(getContext(), FaralViewActivity.class);
                Bundle bundle = new Bundle();
                // FaralViewActivity reads these two keys; LANGUAGE_ENGLISH selects the English
                // headings there.
                bundle.putParcelable("faral", faralItem);
                bundle.putInt("language", FaralViewActivity.LANGUAGE_ENGLISH);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        return view;
    }

    public void getEnglishFaralItems() {
        String url = "http://faral-data.example/diwali-faral/english.json";
        // Once the list holds items, the call does nothing, so repeated calls neither fetch again
        // nor add duplicates.
        if(faralEnglishItems.isEmpty()) {
            // Check for connection
            if(ConnectivityReceiver.isConnected())
            {
                progressDialog.setMessage("Please wait...");
                // With both cancel options off, the user cannot dismiss the dialog; only a
                // response callback closes it.
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();

                // The request is configured by the chained setters and sent by processRequest, so
                // processRequest has to stay last.
                DiwaliFaralNetworkRequest.getInstance(getContext())
                        .setUrl(url)
                        .setMethod(Request.Method.GET)
                        .setOnResponseListener(new DiwaliFaralNetworkRequest.OnResponseListener() {
                            @Override
                            public void onSuccessResponse(JSONObject response) {
                                // The dialog is dismissed before parsing, so a parse failure does
                                // not leave it on screen.
                                progressDialog.dismiss();

                                Log.e("Success", response.toString());
                                try {
                                    // The response object's "data" field carries the array text;
                                    // if that field is missing, this throws and nothing is added.
                                    String data = response.getString("data");
                                    parseJson(data);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onErrorResponse(JSONObject error) {
                                progressDialog.dismiss();
                                Log.e("Error", error.toString());
                            }
                        }).processRequest();
            } else {
                // If no connection load from cache
                Cache cache = NetworkSingleton.getInstance(getContext()).getRequestQueue().getCache();
                // The lookup uses the same URL string as the online request.
                Cache.Entry entry = cache.get(url);

                // A null entry means nothing is cached for this URL; the list then stays empty and
                // only a log line is written.
                if (entry != null) {

                    String data = null;
                    try {
                        // The cached bytes are decoded as UTF-8 and handed to parseJson directly
                        // as the array text.
                        data = new String(entry.data, "UTF-8");
                        Log.e("Cached data", data);
                        parseJson(data);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                } else {
                    Log.e("error", "no internet connection");
                }
            }
        }
    }

    private void parseJson(String data) {
        try {
            // Expects a JSON array of recipe objects, each with all eight keys and an integer
            // recipe_id.
            JSONArray jsonArray = new JSONArray(data);

            // A missing key or wrong type throws and ends the loop; items added before that stay
            // in the list, but the adapter notification is skipped.
            for(int i=0; i<jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                FaralItem faralItem = new FaralItem();
                int recipeId = jsonObject.getInt("recipe_id");
                String recipeName = jsonObject.getString("recipe_name");
                String ingredients = jsonObject.getString("ingredients");
                String image = jsonObject.getString("img");
                String recipeTime = jsonObject.getString("recipe_time");
                String directions = jsonObject.getString("directions");
                String tips = jsonObject.getString("tips");
                String quantity = jsonObject.getString("quantity");

                faralItem.setRecipeId(recipeId);
                faralItem.setRecipeName(recipeName);
                faralItem.setIngredients(ingredients);
                faralItem.setImage(image);
                faralItem.setRecipeTime(recipeTime);
                faralItem.setDirections(directions);
                faralItem.setTips(tips);
                faralItem.setQuantity(quantity);

                // Adds to the existing list instead of replacing it.
                faralEnglishItems.add(faralItem);
            }

            // Notify adapter data change
            faralEnglishAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the uri on only when a listener is set.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener so the detached fragment holds no reference to it.
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
