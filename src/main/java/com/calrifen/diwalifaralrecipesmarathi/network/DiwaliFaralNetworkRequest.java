/*
 * Each getInstance call gives a new builder, configured by chained setters and sent by
 * processRequest. processRequest wraps the settings in a Volley StringRequest and adds it to the
 * single queue that NetworkSingleton shares. Volley then calls back on the main thread with either
 * the raw body or a description of the error.
 */
package com.calrifen.diwalifaralrecipesmarathi.network;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one request through the app's queue and answers its own listener: the response body under "data",
 * or what went wrong under "error" (with the HTTP status, where there is one)
 */

public class DiwaliFaralNetworkRequest {

    private Context context;
    private String url;
    /**
     * If setMethod is never called, this stays 0, which is Volley's Request.Method.GET.
     */
    private int method;
    private OnResponseListener onResponseListener;

    private DiwaliFaralNetworkRequest(Context context) {
        this.context = context;
    }

    /**
     * Makes a new object on each call, so two requests never share a url or a listener.
     */
    public static DiwaliFaralNetworkRequest getInstance(Context context) {
        return new DiwaliFaralNetworkRequest(context);
    }

    public DiwaliFaralNetworkRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public DiwaliFaralNetworkRequest setMethod(int method) {
        this.method = method;
        return this;
    }

    public DiwaliFaralNetworkRequest setOnResponseListener(OnResponseListener onResponseListener) {
        this.onResponseListener = onResponseListener;
        return this;
    }

    public void processRequest() {
        // Copied here so this request keeps the listener set at this point. A listener must be set
        // before this call, or the callbacks throw on null.
        final OnResponseListener listener = onResponseListener;
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The body is kept as one unparsed string, for example a body of [ ... ] gives
                    // {"data":"[ ... ]"}.
                    listener.onSuccessResponse(new JSONObject().put("data", response));
                } catch (JSONException e) {
                    // If building the object fails, the listener gets no call at all.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    JSONObject errorObject = new JSONObject().put("error", error.toString());
                    // networkResponse is null when no HTTP reply came, for example with no
                    // connection, so "status" appears only for a server answer such as 404.
                    if (error.networkResponse != null) {
                        errorObject.put("status", error.networkResponse.statusCode);
                    }
                    listener.onErrorResponse(errorObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        NetworkSingleton.getInstance(context).getRequestQueue().add(request);
    }

    public interface OnResponseListener {
        void onSuccessResponse(JSONObject response);

        void onErrorResponse(JSONObject error);
    }
}
