/*
 * Builds ad tracking URLs and request parameter strings. The tracked fields are joined into a
 * query-like string, prefixed with its Java hash code and a separator, and encoded with a
 * Base64-style scheme over a private lookup table. The result goes after UrlConfig's track base
 * URL, followed by plain track and media parameters and an open rUrl= for the caller to complete.
 * The request parameters combine device identifiers from DeviceUtil with AdView's other DSP
 * parameters.
 */
package com.fenvezo.polyunion;

import android.content.Context;

import com.fenvezo.polyunion.util.Log;
import com.fenvezo.union.AdView;

import java.nio.charset.Charset;

public class TrackingUrlUtil {
    private static final Charset CHARSET = Charset.forName("utf8");
    private static final byte[] ALPHABET = new byte[]{'0', 'K', 'a', 'j', 'D', '7', 'A', 'Z', 'c', 'F', '2', 'Q', 'n', 'P', 'r', '5', 'f', 'w', 'i', 'H', 'R', 'N', 'y', 'g', 'm', 'u', 'p', 'U', 'T', 'I', 'X', 'x', '6', '9', 'B', 'W', 'b', '-', 'h', 'M', 'C', 'G', 'J', 'o', '_', 'V', '8', 'E', 's', 'k', 'z', '1', 'Y', 'd', 'v', 'L', '3', '4', 'l', 'e', 't', 'q', 'S', 'O'};

    /**
     * Returns empty when the channel has tracking disabled or anything throws, such as a null
     * adChannel. The slot field is slotId|adSource|slotId.
     */
    public static String buildOutTrackUrl(String type, AdParams.AdChannel adChannel) {
        try {
            String track = "";
            if (!adChannel.isTrackDisabled()) {
                track = "track_type=" + type + "&event_id=outTrack&media=" + AppConfig.getAppId() + "&slot=" + adChannel.getSlotId() + "|" + adChannel.getAdSource() + "|" + adChannel.getSlotId();
                track = UrlConfig.getTrackBaseUrl() + encodeWithHash(track) + "&track=" + type + "&media=" + AppConfig.getAppId() + "&rUrl=";
            }
            return track;
        } catch (Exception e) {
            Log.e(e);
        }
        return "";
    }

    /**
     * For type RES the slot field is externalId|-1|-1, and otherwise externalId|0|externalId. The
     * aso value serves as media.
     */
    public static String buildTrackUrl(String type, String aso, String externalId) {
        try {
            String track = "track_type=" + type + "&event_id=outTrack&media=" + aso;
            track = "RES".equals(type) ? track + "&slot=" + externalId + "|-1|-1" : track + "&slot=" + externalId + "|0|" + externalId;
            track = UrlConfig.getTrackBaseUrl() + encodeWithHash(track) + "&track=" + type + "&media=" + aso + "&rUrl=";
            return track;
        } catch (Exception e) {
            Log.e(e);
        }
        return "";
    }

    /**
     * Returns empty for a null context. Each pair is prefixed with '&', so the result starts with
     * '&'. The pkg value is blank, and is_cache is 2 for full screen and 1 otherwise.
     */
    public static String buildReqParams(Context context, String externalId, String aso, boolean isFullScreen) {
        String reqParam = "";
        if (context == null) {
            return reqParam;
        }
        String imei = com.fenvezo.union.util.DeviceUtil.getUUID(context);
        String imsi = com.fenvezo.union.util.DeviceUtil.getImsiMd5(context);
        reqParam = reqParam + "&pkg=" + "";
        reqParam = reqParam + "&imei=" + imei;
        reqParam = reqParam + "&imsi_md5=" + imsi;
        reqParam = reqParam + "&androidid=" + com.fenvezo.union.util.DeviceUtil.getAndroidId(context);
        reqParam = reqParam + "&chipid=" + com.fenvezo.union.util.DeviceUtil.getChipId(context);
        reqParam = reqParam + "&encryption_flag=" + 1;
        reqParam = reqParam + "&is_cache=" + (isFullScreen ? 2 : 1);
        reqParam = reqParam + "&reqparam=" + AdView.getOtherDspReqparams(context, externalId, aso, isFullScreen);
        return reqParam;
    }

    /**
     * Example: "a" hashes to 97, so "97~!@#a" is UTF-8 encoded and passed to the encoder. A
     * negative hash adds a leading '-'.
     */
    public static String encodeWithHash(String content) {
        String rawContent = String.valueOf(content.hashCode()) + "~!@#" + content;
        return encodeCustomBase64(rawContent.getBytes(CHARSET));
    }

    /**
     * Joins the arrays in argument order into one new array sized to their total length; a null
     * element throws.
     */
    public static byte[] concat(byte[]... bytes) {
        int sum = 0;
        for (byte[] i : bytes) {
            sum += i.length;
        }
        byte[] bytesSum = new byte[sum];
        int index = 0;
        for (byte[] i : bytes) {
            System.arraycopy(i, 0, bytesSum, index, i.length);
            index += i.length;
        }
        return bytesSum;
    }

    // Base64-style encoding with a custom alphabet; input is padded with '$' to a multiple of 3
    private static String encodeCustomBase64(byte[] content) {
        // Example: 7 bytes leave a remainder of 1, so two pad bytes bring the length to 9 and the
        // output to 12 symbols.
        int padCount = content.length % 3;
        if (padCount != 0) {
            int remainder = content.length % 3;
            byte[] b = new byte[3 - remainder];
            for (int i = 0; i < b.length; i++) {
                b[i] = (byte) 36;
            }
            content = concat(new byte[][]{content, b});
        }
        // After padding, the length is a multiple of 3. Each group therefore has bytes i+1 and i+2
        // and yields exactly four symbols.
        byte[] encoded = new byte[(content.length / 3 * 4)];
        int i = 0;
        int j = 0;
        int alphabetIndex;
        while (i < content.length) {
            // Splits 24 bits into four 6-bit indices: the top 6 bits of byte 0; the low 2 bits of
            // byte 0 with the top 4 of byte 1; the low 4 bits of byte 1 with the top 2 of byte 2;
            // and the low 6 bits of byte 2. Masking keeps negative bytes from sign-extending.
            alphabetIndex = (content[i] & 252) >> 2;
            encoded[j] = ALPHABET[alphabetIndex];
            alphabetIndex = ((content[i] & 3) << 4) + ((content[i + 1] & 240) >> 4);
            encoded[j + 1] = ALPHABET[alphabetIndex];
            alphabetIndex = ((content[i + 1] & 15) << 2) + ((content[i + 2] & 192) >> 6);
            encoded[j + 2] = ALPHABET[alphabetIndex];
            alphabetIndex = content[i + 2] & 63;
            encoded[j + 3] = ALPHABET[alphabetIndex];
            i += 3;
            j += 4;
        }
        return new String(encoded);
    }
}
