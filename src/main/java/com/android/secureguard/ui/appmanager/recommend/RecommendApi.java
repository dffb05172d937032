package com.android.secureguard.ui.appmanager.recommend;

import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app-recommend API: the list of recommended apps, then each app's detail. Works on its own
 * thread, so onResult is called off the main thread, once per app of the list, in list order.
 */
public class RecommendApi {
    private static final String TAG = "RecommendApi";
    private static final String LIST_PATH = "/appmarket/recommend/list";
    private static final String DETAIL_PATH = "/appmarket/recommend/detail";
    private static final String REPORT_PATH = "/appmarket/recommend/report";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    public interface RecommendCallback {
        void onResult(ApkDetailResponseBean appInfo);
    }

    public void loadRecommendApps(final RecommendCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ApkListResponseBean list = gson.fromJson(call(LIST_PATH, null), ApkListResponseBean.class);
                    if (list == null || list.errCode != 0 || list.data == null) {
                        return;
                    }
                    for (ApkListResponseBean.DataBean app : list.data) {
                        ApkDetailResponseBean detail = gson.fromJson(
                                call(DETAIL_PATH, gson.toJson(new RequestBean(app.packageName))), ApkDetailResponseBean.class);
                        callback.onResult(detail);
                        if (detail != null && detail.data != null) {
                            report(detail.data);
                        }
                    }
                } catch (IOException e) {
                    Log.d(TAG, "recommend apps failed: " + e);
                }
            }
        }).start();
    }

    /** Reports an app that the recommend list handed to this device. */
    private void report(ApkDetailResponseBean.DataBean app) throws IOException {
        ReportBean.ReportDataBean data = new ReportBean.ReportDataBean();
        data.apkId = app.id;
        data.packageName = app.pName;
        data.versionCode = app.verCode;
        call(REPORT_PATH, gson.toJson(new ReportBean(REPORT_PATH, data)));
    }

    /** GETs the path, or POSTs the JSON body to it, and returns the answer's body. */
    private String call(String path, String json) throws IOException {
        Request.Builder request = new Request.Builder()
                .url(System.getProperty("secureguard.server", "https://appmarket.example") + path);
        if (json != null) {
            request.post(RequestBody.create(json, JSON));
        }
        try (Response response = client.newCall(request.build()).execute()) {
            return response.body().string();
        }
    }
}
