/*
 * Stores ad configuration strings by key in a static in-memory map backed by ConfigStore, and
 * turns a stored config into AdParams for a FetchCallback. saveConfig and removeConfig update the
 * map and the store together, and getConfig reads the map before the store. fetchConfig consumes a
 * stored config: it reads it, deletes it, and parses the JSON response. It then reports success
 * with AdParams or an error, each with the elapsed milliseconds.
 */
package com.fenvezo.polyunion;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import com.fenvezo.polyunion.util.Log;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigCache implements ConfigApi {

    /**
     * Static, so every ConfigCache instance shares the same entries; the concurrent map lets the
     * fetch task and other threads read and write it at once.
     */
    public static ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<>();

    @Override
    public void saveConfig(Context context, String key, String value) {
        cache.put(key, value);
        ConfigEntry entry = new ConfigEntry(key,value);
        ConfigStore.getInstance().save(entry);

    }

    public void removeConfig(Context context, String key) {
        cache.remove(key);
        ConfigStore.getInstance().delete(key);
    }

    /**
     * Never returns null: an empty or missing memory entry triggers a store lookup, and an empty
     * result from both becomes the empty string.
     */
    @Override
    public String getConfig(Context context, String key) {
        String s = cache.get(key);
        if (TextUtils.isEmpty(s)) {
            s = ConfigStore.getInstance().load(key);
        }

        if(TextUtils.isEmpty(s)){
            return "";
        }
        return s;
    }


    @Override
    public void fetchConfig(final Context context, final String tag, final String key, final FetchCallback callback) {
        // The work runs inside TaskExecutor, so callback methods are invoked from wherever that
        // executor runs the task, not from the caller of fetchConfig.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                long start = SystemClock.elapsedRealtime();
                try {

                    SharedPreferences spf = context.getSharedPreferences("fenvezo.sdk.defconfig", Context.MODE_PRIVATE);

                    String s = getConfig(context, key);
                    if (!StringUtils.isNotEmpty(s)) {
                        long cost = SystemClock.elapsedRealtime() - start;
                        callback.onError("缓存配置获取为空", "", cost, -99);
                        return;
                    }
                    // The entry is removed before parsing, so each stored config is handed out at
                    // most once, even when parsing or validation then fails.
                    removeConfig(context, key);

                    JSONObject json = new JSONObject(s);
                    // Only code 0 counts as a valid response; any other code reports an error with
                    // criteriaId -99.
                    if (json.getInt("code") == 0) {
                        AppConfig.setGuid(context, json.optString("guid", ""));

                        JSONObject jresult = json.optJSONObject("result");
                        JSONArray dspSlots = jresult.optJSONArray("dspSlots");
                        String searchId = jresult.optString("searchId", "");
                        int dspCode = jresult.optInt("dspCode", 0);

                        String dspErrCode = jresult.optString("dspErrCode");
                        JSONArray equivalentSlot = jresult.optJSONArray("equivalentSlot");

                        int criteriaId = jresult.optInt("criteriaId", -99);

                        //敏感词库
                        JSONObject jfilterWord = jresult.optJSONObject("filterWord");
                        // When filterWord is absent, the word version defaults to 1 and the word
                        // list to an empty string.
                        long wordVer = 1;
                        String wordList = "";
                        if(jfilterWord != null){
                            wordVer = jfilterWord.optLong("word_ver",1);
                            wordList = jfilterWord.optString("words","");
                        }

                        int adParallel = jresult.optInt("adParallel", 1);
                        int isCacheConfig = jresult.optInt("isCacheConfig", 0);
                        int isShake = jresult.optInt("isShake", 0);
                        int clickControl = jresult.optInt("clickControl", 0);
                        // Committed before the dspSlots check, so the word version is saved even
                        // when the response carries no slots.
                        spf.edit().putLong("word_ver",wordVer).commit();

                        // A null or empty dspSlots array is reported as an error that still
                        // carries the searchId and criteriaId read from the result.
                        if (dspSlots != null && dspSlots.length() != 0) {

                            AdParams params = new AdParams(
                                    tag, key, searchId, criteriaId,
                                    adParallel,
                                    dspCode,
                                    dspSlots, wordList, isShake, isCacheConfig, clickControl, equivalentSlot);

                            long cost = SystemClock.elapsedRealtime() - start;
                            callback.onSuccess(params, cost, dspCode);
                        } else {
                            long cost = SystemClock.elapsedRealtime() - start;
                            callback.onError("缓存配置获取错误：无可用dsp广告位,errCode: " + dspErrCode, searchId, cost, criteriaId);
                        }
                    } else {
                        long cost = SystemClock.elapsedRealtime() - start;
                        callback.onError("缓存配置获取错误", "", cost, -99);
                    }


                } catch (Exception e) {
                    Log.e(e);
                    String msg = e.getMessage();
                    if (StringUtils.isNotEmpty(msg)) {
                        // The message is trimmed, tabs and line breaks become underscores, and the
                        // text is cut to 64 characters, so "bad\nvalue" becomes "bad_value". An
                        // empty message is replaced by the exception's simple class name.
                        msg = msg.trim().replaceAll("[\\t\\n\\r]", "_");
                        if (msg.length() > 64) {
                            msg = msg.substring(0, 64);
                        }
                    } else {
                        msg = e.getClass().getSimpleName();
                    }
                    long cost = SystemClock.elapsedRealtime() - start;
                    callback.onError(msg, "", cost, -99);
                }
            }
        });
    }

}
