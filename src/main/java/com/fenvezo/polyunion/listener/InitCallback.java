package com.fenvezo.polyunion.listener;

/**
 * Result of a network's initialisation.
 */
public interface InitCallback {

    void success();

    void fail(int errorCode, String errorMsg);
}
