/*
 * Loads one banner ad from the source chosen by the AdChannel (TOUTIAO, BAIDU, FENVEZO or GDT)
 * into the AdView container. It maps each SDK's callbacks onto the same channel reports and
 * AdViewLogicListener events. The constructor starts the request, and for Baidu, FENVEZO and GDT
 * it puts the SDK view in the container at once; the TOUTIAO express view is added only after it
 * renders. Load and render errors go to logicListener.requestNextDsp with a message. The
 * container, the close button and the SDK objects are shared by all callbacks, and refresh,
 * setRefreshInterval and destroy act on whichever SDK objects are non-null.
 */
package com.fenvezo.polyunion.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvezo.polyunion.AdConstants;
import com.fenvezo.polyunion.AdEventReporter;
import com.fenvezo.polyunion.AdParams.AdChannel;
import com.fenvezo.polyunion.DialogHelper;
import com.fenvezo.polyunion.R;
import com.fenvezo.polyunion.TaskExecutor;
import com.fenvezo.polyunion.listener.AdViewLogicListener;
import com.fenvezo.polyunion.util.Log;
import com.fenvezo.polyunion.util.UIUtils;
import com.fenvezo.union.API;
import com.fenvezo.union.AdSize;
import com.fenvezo.union.AdViewListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * banner广告样式处理
 */

class BannerAdController {

    AdView container;
    /**
     * Added when a Baidu or FENVEZO ad shows. Removed again when a GDT or TOUTIAO show happens
     * while it is still in the container.
     */
    ImageView closeButton;
    AdChannel adSource;
    /**
     * Set only when a TOUTIAO load returns an ad. Refresh treats a non-null value as the sign that
     * the TOUTIAO path is in use.
     */
    TTNativeExpressAd expressAd;
    UnifiedBannerView gdtBanner;
    com.fenvezo.union.AdView unionBanner;
    private com.baidu.mobads.sdk.api.AdView baiduBanner;
    private TTAdNative.NativeExpressAdListener expressAdListener;
    /**
     * The ad native, slot and load listener are built on the first TOUTIAO load and reused by
     * later refreshes, so the slot keeps the express size given to the constructor.
     */
    private TTAdNative toutiaoAdNative;
    private AdSlot adSlot;
    private AdRequestConfig config;
    private int expressWidth;
    private int expressHeight;

    /**
     * Bound to the main looper, so posted work runs on the UI thread. The Baidu and FENVEZO show
     * callbacks use it because they add the close button to the container.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    AdViewLogicListener logicListener;
    // banner刷新时间
    int refreshInterval;
    /**
     * When true, a dismissal detaches the container's whole window through detachView instead of
     * only removing the container from its parent.
     */
    private boolean keepOnDismiss;

    BannerAdController(Context context, AdView container, AdViewLogicListener listener, AdRequestConfig config,
                       AdChannel adSource, boolean keepOnDismiss,
                       int adSize, int expressWidth, int expressHeight, int refreshInterval) {
        this.adSource = adSource;
        this.keepOnDismiss = keepOnDismiss;
        this.expressWidth = expressWidth;
        this.expressHeight = expressHeight;
        this.logicListener = listener;
        this.refreshInterval = refreshInterval;
        this.container = container;
        this.config = config;

        // Stays null for TOUTIAO, for GDT with a non-Activity context and for the default case, so
        // showContent then only clears the container.
        ViewGroup childView = null;
        adSource.markRequestStart();
        switch (adSource.getAdSource()) {
            case TOUTIAO:
                loadToutiaoBanner(context);
                break;
            case BAIDU:
                initBaiduBanner(context);
                if (baiduBanner != null) {
                    childView = baiduBanner;
                }
                break;
            case FENVEZO:
                loadAdrBanner(adSize, context);
                if (unionBanner != null) {
                    childView = unionBanner;
                }
                break;
            case GDT:
                loadGdtBanner(context);
                if (gdtBanner != null) {
                    // GDT starts loading before showContent below places its view in the
                    // container.
                    gdtBanner.loadAD();
                    childView = gdtBanner;
                }
                break;
            default:
                // An unsupported source is handed on with a fixed message, and childView stays
                // null.
                logicListener.requestNextDsp("不可用的dsp广告位");
        }
        showContent(childView);
    }

    private void initBaiduBanner(final Context context) {

        // The Baidu view is placed in the container before any callback arrives. Its onAdReady
        // only logs, so readiness is signalled from onAdShow.
        baiduBanner = new com.baidu.mobads.sdk.api.AdView(context, adSource.getSlotId());
        baiduBanner.setListener(new com.baidu.mobads.sdk.api.AdViewListener() {
            @Override
            public void onAdReady(com.baidu.mobads.sdk.api.AdView adView) {
                Log.i("BaiduSDK BannerAd onAdReady");
            }

            @Override
            public void onAdShow(JSONObject jsonObject) {
                Log.i("BaiduSDK BannerAd onAdShow: " + ((jsonObject == null) ? "" : jsonObject.toString()));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread because it adds the close button. In the Baidu
                        // path, request success and onAdReady are reported only after the show
                        // report and onAdShow.
                        addCloseButton(context);
                        adSource.prepareShow(context);
                        adSource.reportShow(context, null);
                        logicListener.onAdShow();
                        adSource.reportRequestSuccess(context, null, "");
                        logicListener.sendRealResMonitor(true);
                        logicListener.onAdReady();
                    }
                });
            }

            @Override
            public void onAdClick(JSONObject jsonObject) {
                Log.i("BaiduSDK BannerAd onAdClick: " + ((jsonObject == null) ? "" : jsonObject.toString()));
                adSource.reportClick(context, null);
                logicListener.onAdClick("");
            }

            @Override
            public void onAdFailed(String s) {
                String errorStr = s == null ? "onAdFailed: null" : "onAdFailed: " + s;
                Log.i("BaiduSDK BannerAd onAdFailed: " + errorStr);
                // Baidu's failure callback gives only a string, so the code argument is null and
                // the same text fills both message arguments.
                adSource.reportRequestFailed(context, null, errorStr, errorStr);
                logicListener.requestNextDsp(errorStr);
            }

            @Override
            public void onAdSwitch() {
                Log.i("BaiduSDK BannerAd onAdSwitch");
            }

            @Override
            public void onAdClose(JSONObject jsonObject) {
                Log.i("BaiduSDK BannerAd onAdClose: " + ((jsonObject == null) ? "" : jsonObject.toString()));
            }
        });
    }

    private void loadGdtBanner(final Context context) {
        Log.i("UnifiedBannerView loadGdtBanner");
        // UnifiedBannerView needs an Activity. With any other context gdtBanner stays null, so the
        // constructor adds no view and refresh and destroy skip GDT.
        if (!(context instanceof Activity)) {
            logicListener.requestNextDsp("BannerAd 需要传入activity类型context");
            return;
        }

        Log.i("UnifiedBannerView loadGdtBanner");

        gdtBanner = new UnifiedBannerView((Activity) context, adSource.getSlotId(), new UnifiedBannerADListener() {

            @Override
            public void onNoAD(AdError error) {
                Log.i("UnifiedBannerView onNoAD");
                // The code and message are joined with no separator. For example, code 1 and
                // message "x" give "onNoAD: 1x".
                String errorStr = error == null ? "onNoAD: null"
                        : "onNoAD: " + error.getErrorCode() + error.getErrorMsg();
                adSource.reportRequestFailed(context, error == null ? null : String.valueOf(error.getErrorCode()),
                        error == null ? null : error.getErrorMsg(),
                        errorStr);
                logicListener.requestNextDsp(errorStr);
            }

            @Override
            public void onADReceive() {
                Log.i("UnifiedBannerView onADReceive");
                logicListener.sendRealResMonitor(true);
                // Request success carries the GDT ad info. The download confirm listener is
                // attached only when the config asks for it, after onAdReady has been sent.
                adSource.reportRequestSuccess(context, AdEventReporter.getAdInfo(gdtBanner), "");
                logicListener.onAdReady();

                if (gdtBanner != null && config.isShowDownloadConfirmDialog()) {
                    gdtBanner.setDownloadConfirmListener(DialogHelper.DOWNLOAD_CONFIRM_LISTENER);
                }
            }

            @Override
            public void onADExposure() {
                Log.i("UnifiedBannerView onADExposure");
                // A close button still in the container is removed on exposure. The parent check
                // makes this do nothing when the button was never added or is already detached.
                if (closeButton != null && closeButton.getParent() == container) {
                    container.removeView(closeButton);
                }
                adSource.prepareShow(context);
                adSource.reportShow(context, AdEventReporter.getAdInfo(gdtBanner));
                logicListener.onAdShow();
            }

            @Override
            public void onADClosed() {
                Log.i("UnifiedBannerView onADClosed");
                // The banner is removed before the dismiss report and the listener call.
                removeBanner();
                adSource.reportDismiss(context, AdEventReporter.getAdInfo(gdtBanner));
                logicListener.onAdDismissed("");
            }

            @Override
            public void onADClicked() {
                Log.i("UnifiedBannerView onADClicked");
                adSource.reportClick(context, AdEventReporter.getAdInfo(gdtBanner));
                logicListener.onAdClick("");
            }

            @Override
            public void onADLeftApplication() {
                Log.i("UnifiedBannerView onADLeftApplication");
                // Reported with no extra data and no ad info.
                AdEventReporter.reportEvent(context, adSource, "AD_LEFT_APP", null, null);
            }
        });

        // refreshInterval is passed to GDT unchanged, while the TOUTIAO path multiplies it by
        // 1000.
        gdtBanner.setRefresh(refreshInterval);

    }

    private void loadToutiaoBanner(final Context context) {
        // These objects are kept across calls, so a refresh only issues a new loadBannerExpressAd
        // with the same slot and listener.
        if (toutiaoAdNative == null) {
            toutiaoAdNative = TTAdSdk.getAdManager().createAdNative(context);
        }
        if (adSlot == null) {
            // Requests one ad. The express size comes from the constructor, and the image size is
            // fixed at 640 by 320.
            adSlot = new AdSlot.Builder()
                    .setCodeId(adSource.getSlotId())
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(expressWidth, expressHeight)
                    .setImageAcceptedSize(640, 320)
                    .build();
        }

        if (expressAdListener == null) {
            expressAdListener = new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.i("TT ExpressBanner onError: " + code + message);
                    adSource.reportRequestFailed(context, String.valueOf(code), message, "onError: " + code + message);
                    logicListener.requestNextDsp("onError: " + code + message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // A null or empty list and a null first element are both reported as failures
                    // and passed to requestNextDsp. Only the first ad is ever used.
                    if (ads == null || ads.size() == 0) {
                        adSource.reportRequestFailed(context, null, "Null or empty ad list", "onNativeExpressAdLoad: ads null");
                        logicListener.requestNextDsp("onNativeExpressAdLoad: ads null");
                        return;
                    }

                    // Replaces any earlier express ad, so refresh, setRefreshInterval and destroy
                    // afterwards act on the newest one.
                    expressAd = ads.get(0);
                    if (expressAd == null) {
                        adSource.reportRequestFailed(context, null, "Null ad", "onNativeExpressAdLoad: ads null");
                        logicListener.requestNextDsp("onNativeExpressAdLoad: ads null");
                        return;
                    }
                    Log.i("TT ExpressBanner onNativeExpressAdLoad");
                    logicListener.sendRealResMonitor(true);

                    // Request success is reported on load, before rendering. Render success or
                    // failure is reported separately as AD_RENDER_RESULT.
                    adSource.reportRequestSuccess(context, AdEventReporter.getAdInfo(expressAd), "");
                    expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            Log.i("TT ExpressBanner onAdClicked");
                            adSource.reportClick(context, AdEventReporter.getAdInfo(expressAd));
                            logicListener.onAdClick("");
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            // The same close-button cleanup as on GDT exposure.
                            if (closeButton != null && closeButton.getParent() == container) {
                                container.removeView(closeButton);
                            }
                            adSource.prepareShow(context);
                            Log.i("TT ExpressBanner onAdShow");
                            adSource.reportShow(context, AdEventReporter.getAdInfo(expressAd));
                            logicListener.onAdShow();
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            Log.i("TT ExpressBanner onRenderFail: " + code + msg);
                            // A render failure moves on to the next source before the render
                            // result is reported.
                            logicListener.requestNextDsp("TT ExpressBanner onRenderFail: " + code + msg);

                            Map<String, String> dataMap = new HashMap<>();
                            dataMap.put("err_code", code + "");
                            dataMap.put("err_msg", msg);
                            dataMap.put("success", AdConstants.FAIL);
                            AdEventReporter.reportEvent(context, adSource, "AD_RENDER_RESULT", dataMap,
                                    AdEventReporter.getAdInfo(expressAd));
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            Log.i("TT ExpressBanner onRenderSuccess");
                            if (container != null) {
                                // The rendered view replaces everything in the container,
                                // including any close button, and onAdReady is sent only after
                                // that.
                                container.removeAllViews();
                                container.addView(view);
                            }
                            logicListener.onAdReady();

                            Map<String, String> dataMap = new HashMap<>();
                            dataMap.put("success", AdConstants.SUCCESS);
                            AdEventReporter.reportEvent(context, adSource, "AD_RENDER_RESULT", dataMap,
                                    AdEventReporter.getAdInfo(expressAd));
                        }
                    });

                    if (expressAd != null) {
                        // The dislike callback needs an Activity. With another context this is
                        // only logged and loading goes on.
                        if (context instanceof Activity) {
                            bindDislikeCallback(expressAd, (Activity) context);
                        } else {
                            Log.e("Banner广告需要传入Activity类型参数");
                        }
                    }

                    // Checked only here, after the dislike binding. A null context stops the load
                    // before download tracking, the slide interval and rendering.
                    if (context == null) {
                        logicListener.requestNextDsp("TT ExpressBanner context == null ");
                        return;
                    }
                    // Only download-type ads get a tracker, and it holds the application context
                    // rather than the Activity.
                    AppDownloadTracker tracker = AppDownloadTracker.create(context.getApplicationContext(), expressAd, adSource);
                    if (tracker != null) {
                        expressAd.setDownloadListener(tracker);
                    }
                    // Seconds become milliseconds, so 30 gives 30000. Zero or a negative value
                    // leaves the SDK's own interval untouched.
                    if (refreshInterval > 0) {
                        expressAd.setSlideIntervalTime(refreshInterval * 1000);
                    }
                    // render comes last, so the interaction, dislike and download listeners are
                    // already attached when render callbacks arrive.
                    expressAd.render();
                }
            };
        }

        toutiaoAdNative.loadBannerExpressAd(adSlot, expressAdListener);
    }

    /**
     * Refreshes the first non-null source in the order FENVEZO, GDT, TOUTIAO. A Baidu banner, or a
     * TOUTIAO banner whose load never produced an ad, is left unchanged.
     */
    public void refresh(Context context) {
        if (unionBanner != null) {
            unionBanner.refreshBannerNow();
            return;
        }

        if (gdtBanner != null) {
            gdtBanner.loadAD();
            return;
        }
        if (expressAd != null) {
            loadToutiaoBanner(context);
            return;
        }
    }

    private void loadAdrBanner(int adSize, Context context) {
        // The dsp id goes to API as a string.
        API unionAd = new API("" + adSource.getDspId(), adSource.getAppId(), adSource.getSlotId(),
                adSource.getAppKey(), adSource.getExtra());
        // Only the exact adSize 20151018 selects AdSize.Banner; any other value gives
        // AdSize.NativeBanner.
        unionBanner = new com.fenvezo.union.AdView(
                context,
                adSize == 20151018 ? AdSize.Banner : AdSize.NativeBanner,
                adSource.getAppId(),
                adSource.getSlotId(),
                unionAd);
        unionBanner.setBannerInterval(refreshInterval);
        unionBanner.setListener(new AdViewListener() {
            @Override
            public void onAdReady() {
                // Real-result monitoring is sent on the callback's own thread, while onAdReady is
                // posted through TaskExecutor.
                logicListener.sendRealResMonitor(true);
                TaskExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        logicListener.onAdReady();
                    }
                });
            }

            @Override
            public void onAdFailed(final String s) {
                // The failure goes straight to requestNextDsp on the calling thread, with no
                // request-failed report on the channel.
                logicListener.requestNextDsp(s);
            }

            @Override
            public void onAdSwitch() {
                TaskExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        logicListener.onAdSwitch();
                    }
                });
            }

            @Override
            public void onAdShow() {
                // Show goes through the main-thread handler because it adds the close button. The
                // other callbacks go through TaskExecutor.post.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        addCloseButton(context);
                        logicListener.onAdShow();
                    }
                });
            }

            @Override
            public void onAdClick(final String s) {
                TaskExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        logicListener.onAdClick(s);
                    }
                });
            }

            // Dialog, playback and skip callbacks are ignored for banners.
            @Override
            public void onDialogShow() {

            }

            @Override
            public void onDialogDismissed() {

            }

            @Override
            public void onPlayCompleted() {

            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onAdDismissed() {
                // The banner is removed before the listener hears of the dismissal, both inside
                // the same posted task.
                TaskExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        removeBanner();
                        logicListener.onAdDismissed("");
                    }
                });
            }
        });
    }

    /**
     * Used by every close and dismiss path. With keepOnDismiss the container's window is detached;
     * otherwise the container is removed from its parent if it has one. Either way its children
     * are cleared, and any exception is logged instead of reaching the calling callback.
     */
    protected void removeBanner() {
        try {
            if (container != null) {
                if (keepOnDismiss) {
                    detachView(container);
                } else if (container.getParent() != null) {
                    ((ViewGroup) container.getParent()).removeView(container);
                }
                container.removeAllViews();
            }
        } catch (Exception e) {
            Log.e(e);
        }
    }

    private void bindDislikeCallback(TTNativeExpressAd ad, final Activity activity) {
        // Choosing a dislike reason removes the banner, reports the dislike with that reason and
        // passes the reason to onAdDismissed. Cancel and show do nothing.
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int code, String value, boolean enforce) {
                try {
                    removeBanner();
                    adSource.reportDislike(activity, AdEventReporter.getAdInfo(expressAd), value);
                    logicListener.onAdDismissed(value);
                } catch (Exception e) {
                    Log.e(e);
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });
    }

    private void showContent(View child) {
        // Clearing first means an old ad view never stays beside the new one. The child fills the
        // width and wraps its height.
        container.removeAllViews();
        if (child != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            container.addView(child, params);
        }
    }

    private void detachView(ViewGroup adView) {
        if (adView == null) {
            return;
        }
        try {
            // After the loop, decorView is the last view below the outermost parent. For a
            // container shown in a window, that is the window's root view, which is then removed
            // through the application's WindowManager.
            ViewParent parent = adView;
            View decorView = null;
            // walk up to the top-most view attached to the window
            while (parent.getParent() != null) {
                decorView = (View) parent;
                parent = parent.getParent();
            }
            if (decorView != null) {
                WindowManager wm = (WindowManager) adView.getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                wm.removeView(decorView);
            }
            // If the container still has a parent afterwards, it is also removed from it. Errors
            // from either step are logged.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
        } catch (Exception e) {
            Log.e(e);
        }
    }

    public void addCloseButton(final Context context) {
        // A new button is made only when none exists or the old one is detached, so repeated show
        // callbacks do not stack buttons.
        if (closeButton == null || closeButton.getParent() == null) {
            closeButton = new ImageView(container.getContext());
            closeButton.setClickable(true);
            closeButton.setFocusable(false);
            closeButton.setImageResource(R.drawable.fenvezo_poly_banner_close);

            // A 16 dp square pinned to the top-right corner, with a 6 dp margin on the top and
            // right.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    UIUtils.dp2px(context, 16.0F),
                    UIUtils.dp2px(context, 16.0F));
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.setMargins(0, UIUtils.dp2px(context, 6.0F), UIUtils.dp2px(context, 6.0F), 0);
            container.addView(closeButton, params);

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        removeBanner();
                        // Closing through this button reports the dismiss with no ad info.
                        adSource.reportDismiss(context, null);
                        logicListener.onAdDismissed("");
                    } catch (Exception e) {
                        Log.e(e);
                    }
                }
            });
        }
    }

    void setRefreshInterval(int refreshInterval) {
        // Only GDT and an already loaded TOUTIAO ad are updated; GDT gets the value as given and
        // TOUTIAO gets milliseconds. The stored refreshInterval field and the FENVEZO banner keep
        // their earlier value.
        if (gdtBanner != null) {
            gdtBanner.setRefresh(refreshInterval);
        }
        if (expressAd != null) {
            expressAd.setSlideIntervalTime(refreshInterval * 1000);
        }
    }

    /**
     * Releases each SDK object that was created. The container and close button are left as they
     * are.
     */
    public void destroy() {
        if (unionBanner != null) {
            unionBanner.onDestroyAd();
        }

        if (gdtBanner != null) {
            gdtBanner.destroy();
        }
        if (expressAd != null) {
            expressAd.destroy();
        }
        if (baiduBanner != null) {
            baiduBanner.destroy();
        }
    }

}
