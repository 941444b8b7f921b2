// Stand-in for the Fast Android Networking library: a response listener.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface OkHttpResponseAndStringRequestListener {

    void onResponse(okhttp3.Response okHttpResponse, String response);

    void onError(ANError anError);
}
