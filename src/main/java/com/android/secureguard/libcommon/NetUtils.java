/*
 * Posts a JSON string through one shared OkHttpClient and wraps a successful body in an OkGo
 * Response for the caller. The call is enqueued, so postJson returns at once; OkHttp runs both
 * callbacks on its own threads, and only the success path is moved to the main thread.
 */
package com.android.secureguard.libcommon;

import com.blankj.utilcode.util.ThreadUtils;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Posts JSON with OkHttp. The body of a successful response reaches onSuccess on the main thread;
 * a failed request or an error status reaches no callback.
 */
public class NetUtils {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();

    public interface ResponseCallback {
        void onSuccess(Response<String> response);
    }

    public static void postJson(final String url, String json, final ResponseCallback callback) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(json, JSON)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.debug("post to " + url + " failed: " + e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response rawResponse) throws IOException {
                // The try-with-resources closes the body on every path, including a non-2xx
                // response whose body is never read; string() runs here, on the network thread,
                // before the hop to the UI thread.
                try (ResponseBody body = rawResponse.body()) {
                    // True only for codes 200 to 299.
                    if (rawResponse.isSuccessful()) {
                        final Response<String> response = new Response<>();
                        response.setBody(body.string());
                        ThreadUtils.runOnUiThread(() -> callback.onSuccess(response));
                    }
                }
            }
        });
    }
}
