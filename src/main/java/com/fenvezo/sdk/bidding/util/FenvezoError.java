/*
 * Error value passed to load and event listeners, made of an int code, a message and an optional,
 * mutable ExtraError. Code 0 means success, which isOk checks. The negative codes fall into two
 * ranges: -1000 to -1011 for network, bidding and config failures, and -2000 to -2012 for failures
 * reported by the ad source. The prebuilt static instances are shared, so calling setExtraError on
 * one of them is seen by every user of that constant.
 */
package com.fenvezo.sdk.bidding.util;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.PrintWriter;
import java.io.StringWriter;

@Keep
public class FenvezoError {

    /**
     * This group runs consecutively from -1000 to -1011, with no gaps or repeated values.
     */
    public static final int NETWORK_INVALID_ERROR = -1000;
    public static final int NETWORK_REQUEST_FAILED = -1001;
    public static final int BIDDING_SDK_NOT_INITIALIZED = -1002;
    public static final int BIDDING_AD_REQUEST_TIMEOUT = -1003;
    public static final int BIDDING_AD_TYPE_NOT_SUPPORTED = -1004;
    public static final int BIDDING_AD_DSP_CONFIG_EMPTY = -1005;
    public static final int POLY_AD_CONFIG_GET_FAILED = -1006;
    public static final int POLY_AD_CONFIG_NOT_AVAILABLE = -1007;
    public static final int POLY_AD_CONFIG_PARSE_FAILED = -1008;
    public static final int BIDDING_AD_NO_AD_RESPONSE = -1009;
    public static final int POLY_AD_NO_AD_RESPONSE = -1010;
    public static final int LOW_BIDDING_PRICE_THAN_FLOOR = -1011;

    /**
     * This group runs from -2000 to -2012 in steps of -1. isOk treats every code here as a
     * failure, because only 0 passes.
     */
    public static final int DSP_NOT_SUPPORTED = -2000;
    public static final int DSP_NOT_INSTALLED = -2001;
    public static final int DSP_INITIALIZE_FAILED = -2002;
    public static final int AD_REQUEST_CONTEXT_ERROR = -2003;
    public static final int AD_REQUEST_TYPE_ERROR = -2004;
    public static final int DSP_AD_CONFIG_ERROR = -2005;
    public static final int DSP_AD_NOT_RETURNED = -2006;
    public static final int DSP_AD_LOAD_FAIL = -2007;
    public static final int DSP_AD_RESPONSE_EMPTY = -2008;
    public static final int DSP_AD_PROCESSED_EMPTY = -2009;
    public static final int DSP_AD_ENCAPSULATE_FAIL = -2010;
    public static final int DSP_AD_RENDER_FAIL = -2011;
    public static final int DSP_AD_SHOW_ERROR = -2012;

    // ***************** Errors**************
    public static final FenvezoError SUCCESS = new FenvezoError();
    /**
     * Each shared instance pairs a code constant from above with a fixed message, and the instance
     * name need not match its code's name. For example, POLY_AD_REQUEST_TIMEOUT carries
     * BIDDING_AD_REQUEST_TIMEOUT (-1003), and DSP_AD_NOT_RETURNED_ERROR carries -2006.
     */
    public static final FenvezoError NETWORK_INVALID = new FenvezoError(NETWORK_INVALID_ERROR, "Invalid network");
    public static final FenvezoError RESPONSE_AD_EMPTY = new FenvezoError(DSP_AD_RESPONSE_EMPTY, "No union ad returned!");
    public static final FenvezoError PROCESSED_AD_EMPTY = new FenvezoError(DSP_AD_PROCESSED_EMPTY, "No filtered union ad returned!");
    public static final FenvezoError POLY_AD_RESPONSE_EMPTY = new FenvezoError(POLY_AD_NO_AD_RESPONSE, "No poly ad returned!");
    public static final FenvezoError POLY_AD_REQUEST_TIMEOUT = new FenvezoError(BIDDING_AD_REQUEST_TIMEOUT, "Poly ad request timeout!");
    public static final FenvezoError DSP_AD_NOT_RETURNED_ERROR = new FenvezoError(DSP_AD_NOT_RETURNED, "Union ad was not returned in time!");
    public static final FenvezoError ERROR_LOW_BIDDING_PRICE_THAN_FLOOR = new FenvezoError(LOW_BIDDING_PRICE_THAN_FLOOR, "Bidding price is less than floor price!");
    private final int errorCode;
    private final String errorMsg;
    /**
     * Not final and never set by any constructor, so it stays null until setExtraError is called.
     */
    private ExtraError extraError;

    /**
     * Builds the success value with code 0 and message "ok". isOk returns true for any instance
     * whose code is 0, including one made by the other constructors with code 0.
     */
    public FenvezoError() {
        this.errorCode = 0;
        this.errorMsg = "ok";
    }

    /**
     * Stores the message exactly as given with no null check, so a null message reaches
     * ErrorFormatter in toString.
     */
    public FenvezoError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * Turns the Throwable into its full printStackTrace text, including any causes, so the message
     * usually spans many lines. A null throwable gets a fixed placeholder message instead.
     */
    public FenvezoError(int errorCode, Throwable e) {
        this.errorCode = errorCode;
        if (e == null) {
            errorMsg = "Unknown error: null throwable!";
        } else {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            errorMsg = sw.toString();
        }

    }

    public int getCode() {
        return this.errorCode;
    }

    @Nullable
    public ExtraError getExtraError() {
        return extraError;
    }

    public String getMsg() {
        return this.errorMsg;
    }

    /**
     * Success is decided by the code alone; the message is ignored.
     */
    public boolean isOk() {
        return this.errorCode == 0;
    }

    public void setExtraError(ExtraError extraError) {
        this.extraError = extraError;
    }

    @NonNull
    @Override
    public String toString() {
        // Only the code and message are passed to ErrorFormatter; any extra error is left out of
        // this text.
        return ErrorFormatter.format(errorCode, errorMsg);
    }
}
