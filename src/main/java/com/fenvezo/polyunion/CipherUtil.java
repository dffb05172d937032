package com.fenvezo.polyunion;

import android.util.Base64;

/**
 * The request encoding of the SDK's servers: URL-safe Base64 without padding or line breaks, so
 * the result can stand in a query string as it is.
 */
public class CipherUtil {

    public static byte[] encrypt(byte[] data) {
        return Base64.encode(data, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
