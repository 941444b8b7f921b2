// Stand-in for the Fast Android Networking library: a response listener.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface OkHttpResponseAndJSONArrayRequestListener {

    void onResponse(okhttp3.Response okHttpResponse, org.json.JSONArray response);

    void onError(ANError anError);
}
