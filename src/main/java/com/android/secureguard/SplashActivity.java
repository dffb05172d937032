/*
 * Shows a splash screen and then starts MainActivity, either after a full-screen ad or after a
 * fixed delay. The ad path runs only when the policy has been accepted, the remote splashAD switch
 * is on and a network is present; otherwise a 2000 ms timer makes the jump. jumpToMain is the only
 * way out and does nothing while the activity is paused. The paused and jumpOnResume flags
 * therefore turn a jump requested in the background, or any return from another screen, into a
 * jump on the next resume. Ad requests, shows, clicks and failures are reported as analytics
 * events.
 */
package com.android.secureguard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fenvezo.polyunion.listener.AdViewListener;
import com.fenvezo.polyunion.view.AdRequestConfig;
import com.fenvezo.polyunion.view.AdView;
import com.android.secureguard.libcommon.LogHelper;
import com.android.secureguard.libcommon.CommonNetConfig;
import com.android.secureguard.libcommon.SpHelper;
import com.android.secureguard.libcommon.StatusBarUtils;
import com.android.secureguard.libcommon.ad.AdAnalytics;
import com.android.secureguard.libcommon.ad.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends AppCompatActivity {
    private static final String TAG = "CommonLog_Splash";

    private ImageView splashImage;
    private RelativeLayout splashContainer;

    private AdView adView;
    /**
     * Created on the main thread, so the delayed jump runs there. The timer posts to it, and
     * jumpToMain clears it.
     */
    private Handler handler = new Handler();
    private boolean jumpOnResume = false;
    private boolean paused = false;

    private void jumpToMain() {
        if (paused == false) {
            // Clearing pending callbacks stops the 2000 ms timer from starting MainActivity a
            // second time after an ad callback or Back has already jumped.
            handler.removeCallbacksAndMessages(null);

            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void loadSplashAd() {
        // The ad renders into splashContainer, so onCreate must have found that view before this
        // runs. The request times out after 3000 ms and each splash source after 3500 ms.
        AdRequestConfig adRequestConfig = new AdRequestConfig.Builder()
                .AdSize(20151019)
                .slotId("YOUR_SPLASH_SLOT_ID")
                .requestTimeOutMillis(3000)
                .gdtSplashTimeoutMillis(3500)
                .toutiaoSplashTimeoutMillis(3500)
                .widthPX(1080)
                .heightPX(1920)
                .splashContainer(splashContainer)
                .showDownloadConfirmDialog(true)
                .tryOtherSources(true)
                .build();

        LogHelper.logDebugTag(TAG, "appid=YOUR_FENVEZO_APP_ID placeId=YOUR_SPLASH_SLOT_ID");

        Map<String, Object> map = new HashMap<>();
        map.put("fenvezoAdsType", "Fenvezo_Splash_Ad_Request");
        AdAnalytics.trackEventMap(SplashActivity.this, map);

        // The listener is attached right after construction. On the ad path, only its failure and
        // dismissal callbacks, Back, or a resume lead to jumpToMain.
        adView = new AdView(this, adRequestConfig);
        setAdListener();
    }

    private void setAdListener() {
        // 设置广告监听器
        if (adView != null) {
            adView.setListener(new AdViewListener() {
                @Override
                public void onAdReady() {
                }

                @Override
                public void onAdShow() {
                    LogHelper.logDebugTag(TAG, "onAdShow");

                    Map<String, Object> map = new HashMap<>();
                    map.put("fenvezoAdsType", "Fenvezo_Splash_Ad_Show");
                    AdAnalytics.trackEventMap(SplashActivity.this, map);
                }

                @Override
                public void onAdClick(String buttonName) {
                    LogHelper.logDebugTag(TAG, "onAdClick");

                    Map<String, Object> map = new HashMap<>();
                    map.put("fenvezoAdsType", "Fenvezo_Splash_Ad_Click");
                    AdAnalytics.trackEventMap(SplashActivity.this, map);
                }

                @Override
                public void onAdSwitch() {
                }

                @Override
                public void onAdFailed(String errorMsg) {
                    // A failure logs, reports an event and goes straight on, so the user is not
                    // held on the splash screen.
                    LogHelper.logDebugTag(TAG, "onAdFailed " + errorMsg);
                    Map<String, Object> map = new HashMap<>();
                    map.put("fenvezoAdsType", "Fenvezo_Splash_Ad_Failed");
                    AdAnalytics.trackEventMap(SplashActivity.this, map);
                    jumpToMain();
                }

                @Override
                public void onAdDismissed(String buttonName) {
                    // Dismissal leads to the main screen. If the activity is paused at that
                    // moment, the jump waits for onResume.
                    jumpToMain();
                }
            });
        }
    }

    /**
     * Left empty so that Back cannot finish the splash without opening MainActivity; the Back key
     * itself is handled in onKeyDown.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparentStatusBar(this);

        setContentView(R.layout.splash_activity);

        splashContainer = findViewById(R.id.rl_splash_rl);
        splashImage = findViewById(R.id.iv_splash_pic);

        boolean splashAD = CommonNetConfig.isNetStatusEnabled("splashAD", false);
        boolean showPolicy = SpHelper.getSpUtils().getBoolean("show_policy", true);
        if(!showPolicy && splashAD && NetworkUtils.hasNetwork(this)) {
            // Loading waits until the main looper's queue is idle. Returning false removes this
            // handler, so the ad is loaded only once.
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    loadSplashAd();
                    return false;
                }
            });
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    jumpToMain();
                }
            }, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // adView is set only on the ad path, hence the null check.
        if (null != adView) {
            adView.onDestroyAd();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key goes straight to the main page
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            jumpToMain();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Setting both flags makes jumpToMain ignore callbacks while the activity is hidden, and
        // makes the next resume jump, for example when the user comes back from another screen.
        paused = true;
        jumpOnResume = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // paused must be cleared before jumpToMain is called, because that method does nothing
        // while it is true. On the first resume jumpOnResume is still false, so the splash stays
        // on screen.
        paused = false;
        if (jumpOnResume) {
            jumpToMain();
        }
    }
}
