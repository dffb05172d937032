/*
 * Builds each event as a flat JSON object. eventBody sets the common fields and the caller's extra
 * pairs, each report method adds its own fields, and send posts the result. Sending goes through
 * TaskExecutor, so every report method returns before any request is made. The three report shapes
 * differ only in what they add: channel and ad info, channel and attempt route, or the slot's
 * config ids and result code.
 */
package com.fenvezo.polyunion;

import android.content.Context;

import com.fenvezo.polyunion.AdParams.AdChannel;
import com.fenvezo.polyunion.util.Log;
import com.fenvezo.polyunion.view.AdView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the SDK's ad events to the event server as one JSON object each, from the background
 * threads. A failed send is only logged.
 */
public class AdEventReporter {

    /**
     * One event of a channel's ad; extra and adInfo may be null.
     */
    public static void reportEvent(Context context, AdChannel channel, String event, Map<String, String> extra, JSONObject adInfo) {
        // Fields are put in this order, so a later put with the same key wins: a "search_id" in
        // extra is replaced by the channel's.
        JSONObject body = eventBody(context, event, extra);
        putChannel(body, channel);
        // With org.json, putting a null value removes the key, so a null adInfo leaves ad_info out
        // of the report.
        put(body, "ad_info", adInfo);
        send(body);
    }

    /**
     * The outcome of a request: the channel that served it (or null) and the route of attempts.
     */
    public static void report(Context context, AdChannel channel, Map<String, String> extra, JSONArray route) {
        JSONObject body = eventBody(context, "AD_RESULT", extra);
        putChannel(body, channel);
        put(body, "route", route);
        send(body);
    }

    /**
     * The outcome of a slot's config fetch.
     */
    public static void report(Context context, String event, String appId, String slotId, String searchId,
                              int criteriaId, int resultCode, Map<String, String> extra) {
        JSONObject body = eventBody(context, event, extra);
        put(body, "app_id", appId);
        put(body, "slot_id", slotId);
        put(body, "search_id", searchId);
        put(body, "criteria_id", criteriaId);
        put(body, "result_code", resultCode);
        send(body);
    }

    /**
     * What the reports tell of an ad object of any network: its type.
     */
    public static JSONObject getAdInfo(Object ad) {
        // A null ad gives null, so the report then carries no ad_info key.
        if (ad == null) {
            return null;
        }
        JSONObject info = new JSONObject();
        put(info, "ad_type", ad.getClass().getSimpleName());
        return info;
    }

    private static JSONObject eventBody(Context context, String event, Map<String, String> extra) {
        JSONObject body = new JSONObject();
        put(body, "event", event);
        put(body, "app_id", AppConfig.getAppId());
        put(body, "guid", AppConfig.getGuid());
        put(body, "sdk_ver", AdView.getSDKVersion());
        // A null context still produces a report, with an empty package name.
        put(body, "pkg", context == null ? "" : context.getPackageName());
        // Epoch milliseconds at the moment the body is built, not when it is sent.
        put(body, "time", System.currentTimeMillis());
        // Extra entries come after the common fields and can overwrite them; an extra "event" key,
        // for example, replaces the event name.
        if (extra != null) {
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                put(body, entry.getKey(), entry.getValue());
            }
        }
        return body;
    }

    private static void putChannel(JSONObject body, AdChannel channel) {
        if (channel != null) {
            put(body, "source", channel.getAdSource().name());
            put(body, "third_appid", channel.getAppId());
            put(body, "third_slotid", channel.getSlotId());
            put(body, "search_id", channel.getSearchId());
            put(body, "request_slotid", channel.getRequestSlotId());
            // Sent as the number 1 or 0, not as a JSON boolean.
            put(body, "is_cache", channel.isCacheMode() ? 1 : 0);
        }
    }

    /**
     * JSONObject.put throws for a null key or a non-finite number. The error is logged and only
     * that field is skipped, so the rest of the event is still sent.
     */
    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
            Log.e(e);
        }
    }

    private static void send(final JSONObject body) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The event URL is read when the task runs, not when the event is queued.
                Request request = new Request.Builder()
                        .url(UrlConfig.getEventUrl())
                        .post(RequestBody.create(MediaType.parse("application/json"), body.toString()))
                        .build();
                // The try-with-resources closes the response. Any status code counts as sent and
                // is only logged, with no retry.
                try (Response response = HttpClientProvider.getClient().newCall(request).execute()) {
                    Log.i("event " + body.optString("event") + ": " + response.code());
                } catch (Exception e) {
                    Log.e("event " + body.optString("event") + " not sent", e);
                }
            }
        });
    }
}
