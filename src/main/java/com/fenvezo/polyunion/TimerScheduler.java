package com.fenvezo.polyunion;

import java.util.Timer;
import java.util.TimerTask;

/**
 * One shared timer thread for delayed SDK tasks.
 */
public class TimerScheduler {
    private static final Timer TIMER = new Timer("fenvezo-poly-timer", true);

    public static void schedule(TimerTask task, long delayMillis) {
        TIMER.schedule(task, delayMillis);
    }
}
