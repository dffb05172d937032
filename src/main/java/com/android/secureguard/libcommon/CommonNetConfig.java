/*
 * Fetches remote feature configuration and caches it in SpUtils preferences. postNetConfig signs a
 * request with the stored config version, the channel and the current time, then posts it. On a
 * reply with code 0 it saves the new version and, for each config entry, its value and an on/off
 * flag under prefixed keys. isNetStatusEnabled later reads those flags back, and the key constants
 * name the entries callers look up.
 */
package com.android.secureguard.libcommon;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.security.MessageDigest;
import java.util.List;

public class CommonNetConfig {
    /**
     * Created lazily by getInstance; once it exists, the Context passed on later calls is ignored.
     */
    private static CommonNetConfig instance;
    public static final String configUrl = "https://config.example/phonemanager/info";
    public static final String versionKey = "SP_version";
    public static final String netValuePrefix = "net_value_";
    public static final String netStatuePrefix = "net_statue_";

    public static final String redPacketKey = "redPacket";
    public static final String backDialogAdKey = "backDialogAD";
    public static final String splashAdKey = "splashAD";

    public static final String newsPageKey = "newsPage";

    public static final String appMarketKey = "AppMarket";


    public static CommonNetConfig getInstance(Context mContext) {
        if (instance == null) {
            instance = new CommonNetConfig(mContext);
        }
        return instance;
    }

    public CommonNetConfig(Context context) {

    }

    /**
     * Reads the flag postNetConfig stored as "net_statue_" + key, so key "splashAD" reads
     * "net_statue_splashAD"; defaultKey is returned until a config reply has saved that key.
     */
    public static boolean isNetStatusEnabled(String key, boolean defaultKey) {
        return SpUtils.getInstance().getBoolean(netStatuePrefix + key, defaultKey);
    }

    public static String md5(String cs) {
        StringBuilder hexValue = new StringBuilder(40);
        try {
            MessageDigest digestAlgorithm = MessageDigest.getInstance("MD5");
            byte[] digest = digestAlgorithm.digest(cs.getBytes());
            for (byte aDigest : digest) {
                int b = aDigest & 0xff;
                // A byte value below 16 gives a single hex digit, so a "0" is prepended to keep
                // two characters per byte; byte 0x0a becomes "0a", and the full MD5 is 32
                // characters.
                if (b >> 4 == 0) {
                    hexValue.append("0");
                    hexValue.append(Integer.toHexString(b));
                } else {
                    hexValue.append(Integer.toHexString(b));
                }
            }
        } catch (Exception e) {
            // failures yield the digest built so far
        }
        return hexValue.toString();
    }

    public void postNetConfig(String url, String channel) {
        JsonObject jsonObject = new JsonObject();

        // Stays 0 until a successful reply stores the server's version.
        final int versionCode = SpUtils.getInstance().getInt(versionKey, 0);
        final Long timestamp = System.currentTimeMillis();
        jsonObject.addProperty("channel", channel);
        jsonObject.addProperty("versionCode", versionCode);
        jsonObject.addProperty("timestamp", timestamp);

        // The signature input is the constant prefix followed by the version, channel and
        // timestamp as text; for example, version 3, channel "abc" and timestamp 1000 give the
        // prefix + "3abc1000", and the same timestamp is also sent as a field.
        final String text = "SIGN_SALT_PLACEHOLDER" + versionCode + channel + timestamp;
        jsonObject.addProperty("signed", md5(text));

        final Gson gson = new Gson();

        LogUtils.debug("net config post json is : " + jsonObject.toString());
        NetUtils.postJson(url, jsonObject.toString(), new NetUtils.ResponseCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                String netConfigJsonString = response.body();
                LogUtils.debug("net config response is : " + netConfigJsonString);
                NetConfigBean netConfigBean = gson.fromJson(netConfigJsonString, NetConfigBean.class);
                // A null parse result or a non-zero code leaves the stored values untouched; on
                // code 0, data and its config list are dereferenced without null checks.
                if (netConfigBean != null && netConfigBean.code == 0) {
                    int mVersionCode = netConfigBean.data.versionCode;
                    SpUtils.getInstance().putInt(versionKey, mVersionCode);

                    for (NetConfigBean.Config config : netConfigBean.data.config) {
                        String key = config.key;
                        String value = config.value;
                        int status = config.status;
                        SpUtils.getInstance().putString(netValuePrefix + key, value);
                        // Any non-zero status counts as enabled, and any zero status as disabled.
                        SpUtils.getInstance().putBoolean(netStatuePrefix + key, status != 0);
                    }
                }
            }
        });

    }

    /**
     * Shape of the config reply, which Gson fills by field name.
     */
    class NetConfigBean implements Serializable {
        int code;
        String msg;
        Data data;

        class Data implements Serializable {
            int versionCode;
            List<Config> config;
        }

        class Config implements Serializable {
            int id;
            String key;
            String value;
            String notes;
            int status;
        }
    }
}
