/*
 * Shared by the ad SDK stand-ins in stubs/ (com.bytedance.sdk.openadsdk, com.kwad.sdk.api, com.qq.e,
 * com.baidu.mobads.sdk.api, com.fenvezo.union); it stands in for nothing itself. It gives them their
 * main-thread answer and the plain views and dialogs that their ads show: a text with the ad's title,
 * whose attachment to a window is the ad's show, a click on it the ad's click, and a click on its
 * "×" the ad's close.
 */
package stubads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class AdStandIn {
    /** The error code and message of the answer to a request with an empty slot id. */
    public static final int NO_AD_CODE = 404;
    public static final String NO_AD = "no ad for an empty slot id";
    /** How long a splash ad shows before it ends by itself. */
    public static final long SPLASH_MS = 5000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdStandIn() {
    }

    /** Answers on the main thread, after the call that asked has returned. */
    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /**
     * The ads that answer a request for count of them (at least one), each made from its title:
     * the first has the request's title, the next ones add their number ("… #2").
     */
    public static <T> List<T> ads(String title, int count, Function<String, T> make) {
        List<T> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, count); i++) {
            ads.add(make.apply(i == 0 ? title : title + " #" + (i + 1)));
        }
        return ads;
    }

    /**
     * Answers a load on the main thread: with noAd when slotId is empty, with ad otherwise.
     */
    public static void answer(String slotId, Runnable noAd, Runnable ad) {
        post(TextUtils.isEmpty(slotId) ? noAd : ad);
    }

    /** Runs r once, soon after v is first attached to a window (or soon, if it already is). */
    public static void onShown(View v, Runnable r) {
        if (v == null || r == null) {
            return;
        }
        if (v.isAttachedToWindow()) {
            post(r);
            return;
        }
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                view.removeOnAttachStateChangeListener(this);
                post(r);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    /** Runs r on each click on v. */
    public static void onClick(View v, Runnable r) {
        if (v != null && r != null) {
            v.setOnClickListener(view -> r.run());
        }
    }

    /** The ad's view: its title, followed by a "×" when onClose is given. */
    public static View view(Context c, String title, Runnable onShow, Runnable onClick, Runnable onClose) {
        TextView text = new TextView(c);
        text.setText(title);
        onClick(text, onClick);
        View v = text;
        if (onClose != null) {
            LinearLayout row = new LinearLayout(c);
            TextView close = new TextView(c);
            close.setText("×");
            onClick(close, onClose);
            row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            row.addView(close);
            v = row;
        }
        onShown(v, onShow);
        return v;
    }

    /**
     * A splash ad's view: as view(), and onEnd runs SPLASH_MS after it shows, unless it was skipped
     * (its "×", when onSkip is given) or is no longer on a window.
     */
    public static View splash(Context c, String title, Runnable onShow, Runnable onClick, Runnable onSkip, Runnable onEnd) {
        boolean[] skipped = {false};
        View[] v = new View[1];
        v[0] = view(c, title, () -> {
            onShow.run();
            MAIN.postDelayed(() -> {
                if (!skipped[0] && v[0].isAttachedToWindow()) {
                    onEnd.run();
                }
            }, SPLASH_MS);
        }, onClick, onSkip == null ? null : () -> {
            skipped[0] = true;
            onSkip.run();
        });
        return v[0];
    }

    /** Shows content in a dialog: onShow once it shows (when given), onClose once it is dismissed. */
    public static Dialog dialog(Context c, View content, Runnable onShow, Runnable onClose) {
        Dialog d = new Dialog(c);
        d.setContentView(content);
        if (onShow != null) {
            d.setOnShowListener(x -> onShow.run());
        }
        d.setOnDismissListener(x -> onClose.run());
        d.show();
        return d;
    }

    /** A full-screen ad: its title in a dialog, which its "×" or the back key dismisses. */
    public static Dialog dialog(Context c, String title, Runnable onShow, Runnable onClick, Runnable onClose) {
        Dialog[] d = new Dialog[1];
        d[0] = dialog(c, view(c, title, null, onClick, () -> d[0].dismiss()), onShow, onClose);
        return d[0];
    }
}
