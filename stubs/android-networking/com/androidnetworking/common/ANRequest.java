// Stand-in for the Fast Android Networking library: a built request. POSTs send the JSON body as
// application/json (an empty form body when there is none) with the query parameters in the URL;
// downloads GET the URL into dirPath/fileName. Every callback runs on the main thread; a request
// that cannot be made (a malformed URL) goes to the listener's onError like any other failure.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.OkHttpResponseAndJSONArrayRequestListener;
import com.androidnetworking.interfaces.OkHttpResponseAndJSONObjectRequestListener;
import com.androidnetworking.interfaces.OkHttpResponseAndStringRequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ANRequest {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient DEFAULT_CLIENT = new OkHttpClient();

    private final Request request;
    private final IllegalArgumentException badRequest;
    private final OkHttpClient client;
    private final String dirPath;
    private final String fileName;
    private DownloadProgressListener progressListener;

    private ANRequest(Request request, IllegalArgumentException badRequest, OkHttpClient client, String dirPath, String fileName) {
        this.request = request;
        this.badRequest = badRequest;
        this.client = client;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public static class PostRequestBuilder {
        private HttpUrl.Builder url;
        private IllegalArgumentException badUrl;
        private JSONObject body;
        private Object tag;

        public PostRequestBuilder(String url) {
            try {
                this.url = HttpUrl.get(url).newBuilder();
            } catch (IllegalArgumentException e) {
                badUrl = e;
            }
        }

        public PostRequestBuilder addJSONObjectBody(JSONObject jsonObject) {
            body = jsonObject;
            return this;
        }

        public PostRequestBuilder addQueryParameter(String key, String value) {
            if (url != null) {
                url.addQueryParameter(key, value);
            }
            return this;
        }

        public PostRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * The priority is ignored here, unlike the library, whose executor uses it to order queued
         * requests.
         */
        public PostRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            if (badUrl != null) {
                return new ANRequest(null, badUrl, DEFAULT_CLIENT, null, null);
            }
            RequestBody requestBody = body == null ? new FormBody.Builder().build() : RequestBody.create(JSON, body.toString());
            return new ANRequest(new Request.Builder().url(url.build()).tag(tag).post(requestBody).build(), null, DEFAULT_CLIENT, null, null);
        }
    }

    public static class DownloadBuilder {
        private final String url;
        private final String dirPath;
        private final String fileName;
        private OkHttpClient client = DEFAULT_CLIENT;
        private Object tag;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public DownloadBuilder setOkHttpClient(OkHttpClient okHttpClient) {
            client = okHttpClient;
            return this;
        }

        /**
         * The priority is ignored here as well, unlike the library, which orders queued requests
         * by it.
         */
        public DownloadBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            try {
                return new ANRequest(new Request.Builder().url(url).tag(tag).get().build(), null, client, dirPath, fileName);
            } catch (IllegalArgumentException e) {
                return new ANRequest(null, e, client, dirPath, fileName);
            }
        }
    }

    private interface BodyHandler {
        void handle(Response response, String body) throws JSONException;
    }

    private interface ErrorHandler {
        void onError(ANError error);
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        execute((response, body) -> {
            JSONObject parsed = new JSONObject(body);
            main(() -> listener.onResponse(parsed));
        }, listener::onError);
    }

    public void getAsOkHttpResponseAndJSONArray(final OkHttpResponseAndJSONArrayRequestListener listener) {
        execute((response, body) -> {
            JSONArray parsed = new JSONArray(body);
            main(() -> listener.onResponse(response, parsed));
        }, listener::onError);
    }

    public void getAsOkHttpResponseAndJSONObject(final OkHttpResponseAndJSONObjectRequestListener listener) {
        execute((response, body) -> {
            JSONObject parsed = new JSONObject(body);
            main(() -> listener.onResponse(response, parsed));
        }, listener::onError);
    }

    public void getAsOkHttpResponseAndString(final OkHttpResponseAndStringRequestListener listener) {
        execute((response, body) -> main(() -> listener.onResponse(response, body)), listener::onError);
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        progressListener = listener;
        return this;
    }

    public void startDownload(final DownloadListener listener) {
        if (badRequest != null) {
            fail(listener::onError, new ANError(0, null, "requestError", badRequest));
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener::onError, new ANError(0, null, "connectionError", e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.code() >= 400) {
                        fail(listener::onError, new ANError(response.code(), response.body().string(), "responseFromServerError", null));
                        return;
                    }
                    File dir = new File(dirPath);
                    dir.mkdirs();
                    long total = response.body().contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(new File(dir, fileName))) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            final long soFar = done;
                            if (progressListener != null) {
                                main(() -> progressListener.onProgress(soFar, total));
                            }
                        }
                    }
                    main(listener::onDownloadComplete);
                } catch (IOException e) {
                    fail(listener::onError, new ANError(0, null, "connectionError", e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private void execute(final BodyHandler handler, final ErrorHandler errors) {
        if (badRequest != null) {
            fail(errors, new ANError(0, null, "requestError", badRequest));
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(errors, new ANError(0, null, "connectionError", e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    fail(errors, new ANError(0, null, "connectionError", e));
                    return;
                } finally {
                    response.close();
                }
                if (response.code() >= 400) {
                    fail(errors, new ANError(response.code(), body, "responseFromServerError", null));
                    return;
                }
                try {
                    handler.handle(response, body);
                } catch (JSONException e) {
                    fail(errors, new ANError(response.code(), body, "parseError", e));
                }
            }
        });
    }

    private static void fail(final ErrorHandler errors, final ANError error) {
        main(() -> errors.onError(error));
    }

    private static void main(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
