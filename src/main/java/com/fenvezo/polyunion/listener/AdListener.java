package com.fenvezo.polyunion.listener;

/**
 * Told each time one of a parallel request's channels has answered; remainingCount is how many
 * have not (0 or less: all have, or the time is up).
 */
public interface AdListener {

    void disposeAllAd(int remainingCount);
}
