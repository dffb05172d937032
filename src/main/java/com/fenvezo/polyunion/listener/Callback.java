package com.fenvezo.polyunion.listener;

/**
 * Events of the CSJ splash card.
 */
public interface Callback {

    void onStart();

    void onClose();

    void onSplashCardClick();
}
