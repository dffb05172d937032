/*
 * Gathers unrelated helpers: text checks, the splash skip-button style, the slot config fetch,
 * tracking requests and a saved summary of the native cache. The config fetch runs on a background
 * thread, stores the HTTP body in ConfigCache.cache, then parses it through ConfigCache. That
 * parse path is shared with fetchDspInfoCached, and every result goes to DspInfoBack with its cost
 * in milliseconds.
 */
package com.fenvezo.polyunion;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenvezo.polyunion.listener.DspInfoBack;
import com.fenvezo.polyunion.util.Log;
import com.fenvezo.polyunion.util.UIUtils;
import com.fenvezo.polyunion.view.AdView;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class StringUtils {

    /**
     * TextUtils.isEmpty treats null and a zero-length string alike as empty.
     */
    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    /**
     * View.generateViewId gives a process-unique id that does not clash with ids from resources.
     */
    public static int generateViewId() {
        return View.generateViewId();
    }

    /**
     * The splash skip button: a translucent dark pill.
     */
    public static void applyStyle(Activity activity, TextView textView) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x66000000);
        background.setCornerRadius(UIUtils.dp2px(activity, 14));
        textView.setBackground(background);
    }

    /**
     * Asks the config server for the slot's channels, in the background. The answer is parsed by
     * ConfigCache like a kept config; when it says isCacheConfig, it is kept for the slot's next
     * request. retry takes the retry client.
     */
    public static void fetchDspInfo(final Context context, final String appId, final String slotId, final DspInfoBack back,
                                    final boolean cacheMode, final boolean retry) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // elapsedRealtime is monotonic, so every cost reported from here ignores
                // wall-clock changes.
                long start = SystemClock.elapsedRealtime();
                String url = UrlConfig.getDspInfoUrl() + "?appId=" + appId + "&slotId=" + slotId
                        + "&guid=" + AppConfig.getGuid() + "&sdkVer=" + AdView.getSDKVersion() + "&isCache=" + (cacheMode ? 1 : 0);
                // Both clients come from shared providers; retry picks the one built for second
                // attempts.
                OkHttpClient client = retry ? RetryHttpClientProvider.getClient() : HttpClientProvider.getClient();
                String config;
                // try-with-resources closes the response, and with it the body, on every path.
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    // Any non-2xx status reports criteriaId -99 with the HTTP code as resultCode,
                    // and no parse is attempted.
                    if (!response.isSuccessful()) {
                        back.onError("httpGetDspInfo error: " + response.code(), "", -99, response.code(), SystemClock.elapsedRealtime() - start);
                        return;
                    }
                    config = response.body().string();
                    // The body is stored under the slot id before parseConfig, which reads the
                    // slot's config through ConfigCache.fetchConfig.
                    ConfigCache.cache.put(slotId, config);
                } catch (Exception e) {
                    Log.e(e);
                    back.onError("httpGetDspInfo error: " + e.getClass().getSimpleName(), "", -99, -1, SystemClock.elapsedRealtime() - start);
                    return;
                }
                // Parsing runs outside the try, so an exception thrown from the parse or its
                // callbacks is not reported as a fetch error.
                parseConfig(context, appId, slotId, back, config, SystemClock.elapsedRealtime() - start);
            }
        });
    }

    /**
     * Takes the config kept for the slot (it is used once).
     */
    public static void fetchDspInfoCached(Context context, String appId, String slotId, DspInfoBack back, boolean cacheMode) {
        // A null fetched body means onSuccess never saves again, and a fetch cost of 0 means only
        // the parse time is reported.
        parseConfig(context, appId, slotId, back, null, 0);
    }

    private static void parseConfig(final Context context, String appId, final String slotId, final DspInfoBack back,
                                    final String fetched, final long fetchCost) {
        // appId goes in as fetchConfig's tag argument and slotId as its key.
        new ConfigCache().fetchConfig(context, appId, slotId, new FetchCallback() {
            @Override
            public void onSuccess(AdParams adParams, long costTime, int dspCode) {
                // Only a freshly fetched body whose parsed params ask for it is saved for the
                // slot's next request.
                if (fetched != null && adParams.isCacheConfig()) {
                    new ConfigCache().saveConfig(context, slotId, fetched);
                }
                // The reported cost adds fetch and parse time: for example, a 120 ms fetch and a 5
                // ms parse give 125.
                back.onDspInfosBack(adParams, fetchCost + costTime, dspCode);
            }

            @Override
            public void onError(String err, String searchId, long costTime, int criteriaId) {
                // Arguments are reordered to DspInfoBack's order, with resultCode 0 marking a
                // parse failure rather than an HTTP one.
                back.onError(err, searchId, criteriaId, 0, fetchCost + costTime);
            }
        });
    }

    /**
     * Sends one tracking URL; the answer is not read. Call it off the main thread.
     */
    public static void sendTrack(String type, String url) {
        // execute() blocks until the server answers or the call fails.
        try (Response response = HttpClientProvider.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
            Log.i("track " + type + ": " + response.code());
        } catch (Exception e) {
            // A failed track is only logged, never retried.
            Log.e("track " + type + " not sent", e);
        }
    }

    /**
     * Keeps what the native cache holds, as the number of ads of each slot (prefs
     * fenvezo_poly_config, key ads_map): the ads themselves live only in this process.
     */
    public static void saveAdsMap(Context context, Map<String, List<CachedAdBatch>> adsMap) {
        JSONObject counts = new JSONObject();
        try {
            for (Map.Entry<String, List<CachedAdBatch>> entry : adsMap.entrySet()) {
                int count = 0;
                // Sums the ads of all batches in a slot: batches of 3 and 2 ads store 5.
                for (CachedAdBatch batch : entry.getValue()) {
                    count += batch.getAds().size();
                }
                counts.put(entry.getKey(), count);
            }
        } catch (Exception e) {
            Log.e(e);
        }
        // apply() writes asynchronously and replaces the previous summary as a whole.
        context.getSharedPreferences("fenvezo_poly_config", Context.MODE_PRIVATE).edit()
                .putString("ads_map", counts.toString()).apply();
    }
}
