package com.fenvezo.sdk.bidding.util;

/**
 * Error text for FenvezoError, and the check that a caller's string is usable.
 */
public final class ErrorFormatter {
    private ErrorFormatter() {
    }

    public static String format(int code, String msg) {
        return "FenvezoError{code=" + code + ", msg='" + msg + "'}";
    }

    /**
     * A usable string is non-null and holds more than white space.
     */
    public static boolean isValid(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
