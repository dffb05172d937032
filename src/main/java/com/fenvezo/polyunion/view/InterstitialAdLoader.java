/*
 * Loads one interstitial ad from the ad network that the AdChannel names, stores the SDK object in
 * that network's field, and later shows or destroys it. The constructor stores its inputs and
 * calls loadAd, which dispatches to one load method per network. Each load method attaches SDK
 * callbacks that report events through AdChannel and AdEventReporter and forward them to the
 * AdViewLogicListener. A failed load ends in requestNextDsp, while a ready ad sets adReady and
 * calls onAdReady. The Toutiao express and Kuaishou results go to separate listener classes that
 * write back into this loader's package-private fields.
 */
package com.fenvezo.polyunion.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

import com.fenvezo.polyunion.AdConstants;
import com.fenvezo.polyunion.AdEventReporter;
import com.fenvezo.polyunion.AdParams.AdChannel;
import com.fenvezo.polyunion.DialogHelper;
import com.fenvezo.polyunion.TaskExecutor;
import com.fenvezo.polyunion.listener.AdViewLogicListener;
import com.fenvezo.polyunion.util.Log;
import com.fenvezo.polyunion.util.UIUtils;
import com.fenvezo.union.API;
import com.fenvezo.union.AdSize;
import com.fenvezo.union.AdViewListener;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

/**
 * 包装单个插屏广告的加载、销毁等逻辑，
 * 每次只包装一条广告
 */

class InterstitialAdLoader {
    /**
     * Set only on the TOUTIAO path with ad style 4 or 5, once onFullScreenVideoAdLoad delivers a
     * non-null ad; show can use it, but showAsPopup never looks at it.
     */
    private TTFullScreenVideoAd toutiaoFullScreenAd;//全屏视频广告对象
    /**
     * Package-private so ToutiaoExpressLoadListener can store the first loaded ad here and
     * ToutiaoExpressInteractionListener can read it for its event reports.
     */
    TTNativeExpressAd toutiaoExpressAd;//新模板渲染广告对象
    /**
     * Written by KsInterstitialLoadListener from the first ad of the loaded list and read by
     * KsInterstitialInteractionListener when it reports events.
     */
    KsInterstitialAd ksAd;
    /**
     * Created in loadBaiduAd; show uses it only when isReady() returns true, while showAsPopup
     * shows it without that check.
     */
    private ExpressInterstitialAd baiduAd;
    private UnifiedInterstitialAD gdtAd;
    /**
     * Set for the FENVEZO channel; it is the first field checked in show, showAsPopup and destroy,
     * so it wins whenever it is non-null.
     */
    private com.fenvezo.union.AdView adView;
    /**
     * Set by destroy; only loadBaiduAd reads it, returning before any ad is created.
     */
    private boolean destroyed = false;
    /**
     * Requested size handed to the SDKs; for FENVEZO it is treated as dp and applied only when
     * both width and height are above zero.
     */
    private int adWidth = 0;
    private int adHeight = 0;
    /**
     * Cleared by loadAd, show and showAsPopup and set true only by a network's ready callback,
     * which is often not the load callback: GDT waits for render success, Toutiao full-screen for
     * video caching, Toutiao express for render success and Baidu for cache success.
     */
    boolean adReady = false;
    /**
     * Passed to every reportClick call from the click callbacks of all networks; defaults to 0
     * until setPosition is called.
     */
    int adPosition = 0;
    /**
     * Last app-download state reported, shared by both Toutiao download listeners; each callback
     * reports only on a change of state, so repeated active-progress callbacks send one
     * APP_DOWNLOAD_START. It is never reset, so pausing and then resuming reports START a second
     * time.
     */
    private int downloadState = AdConstants.DOWNLOAD_STATE_IDLE;
    /**
     * Receives every outcome of this loader; the Kuaishou and Toutiao express listener classes
     * call it directly.
     */
    AdViewLogicListener listener;
    private AdRequestConfig requestConfig;
    /**
     * Decides which network loadAd uses and receives all request, show, click and dismiss reports;
     * a null value is turned into requestNextDsp by loadAd.
     */
    AdChannel adSource;

    /**
     * Fields are assigned before loadAd because the load methods and their callbacks read
     * listener, requestConfig, adSource and the size; the context is not stored in a field but
     * captured by each load method's callbacks for reporting.
     */
    InterstitialAdLoader(Context context,
                         AdViewLogicListener listener,
                         AdRequestConfig requestConfig,
                         AdChannel source,
                         int width,
                         int height) {
        this.listener = listener;
        this.requestConfig = requestConfig;
        adSource = source;
        adWidth = width;
        adHeight = height;
        loadAd(context);
    }

    /**
     * Only an Activity context is accepted; any other context is rejected with requestNextDsp
     * before an ad is created.
     */
    private void loadBaiduAd(final Context context) {
        if (destroyed) {
            return;
        }
        if (!(context instanceof Activity)) {
            Log.e("百度插屏广告必须传入Activity上下文");
            listener.requestNextDsp("百度插屏广告必须传入Activity上下文");
            return;
        }
        baiduAd = new ExpressInterstitialAd(context, adSource.getSlotId());
        // Whether the SDK wraps downloads in its confirmation frame follows the request config.
        baiduAd.setDialogFrame(requestConfig.isShowDownloadConfirmDialog());
        baiduAd.setLoadListener(new ExpressInterstitialListener() {

            @Override
            public void onAdCacheSuccess() {
                Log.i("BD InterstialAd onAdCacheSuccess");
                listener.sendRealResMonitor(true);
                adSource.reportRequestSuccess(context, null, "");
                // Only this callback marks the Baidu ad ready; onADLoaded merely logs.
                adReady = true;
                listener.onAdReady();
            }

            @Override
            public void onADExposureFailed() {
                Log.i("BD InterstialAd onADExposureFailed");
            }

            @Override
            public void onAdCacheFailed() {
                Log.i("BD InterstialAd onADExposureFailed");
                // A cache failure is handled like a load failure: it is reported as a failed
                // request and passed to requestNextDsp.
                adSource.reportRequestFailed(context, null, "BD InterstialAd onADExposureFailed", "onError: BD InterstialAd onADExposureFailed");
                listener.requestNextDsp("onError: BD InterstialAd onADExposureFailed");
            }

            @Override
            public void onADLoaded() {
                Log.i("BD InterstialAd onAdReady");
            }

            @Override
            public void onAdClose() {
                Log.i("BD InterstialAd onAdDismissed");
                // Dismissal is reported with null ad info, as are all Baidu reports.
                adSource.reportDismiss(context, null);
                listener.onAdDismissed("");
            }

            @Override
            public void onAdFailed(int code, String error) {
                Log.i("BD InterstialAd onAdFailed");
                adSource.reportRequestFailed(context, null, error, "onError: " + error);
                // The SDK's error text is used both in the failure report and as the
                // requestNextDsp reason.
                listener.requestNextDsp("onError: " + error);
            }


            @Override
            public void onAdClick() {
                Log.i("BD InterstialAd onAdClick");
                listener.onAdClick("");
                adSource.reportClick(context, adPosition, null);
            }

            @Override
            public void onADExposed() {
                Log.i("BD InterstialAd onAdPresent");
                adSource.reportShow(context, null);
                listener.onAdShow();
            }

            @Override
            public void onNoAd(int i, String err) {
                // No fill is handled the same way as onAdFailed, using the SDK message in both
                // places.
                Log.i("BD InterstialAd onNoAd");
                adSource.reportRequestFailed(context, null, err, "onError: " + err);
                listener.requestNextDsp("onError: " + err);
            }

            @Override
            public void onLpClosed() {
            }

            @Override
            public void onVideoDownloadSuccess() {
                // Video download success and failure share the VIDEO_LOAD_RESULT event and are
                // told apart by the success flag.
                Map<String, String> map = new HashMap<>();
                map.put("success", AdConstants.SUCCESS);
                AdEventReporter.reportEvent(context, adSource, "VIDEO_LOAD_RESULT",
                        map, AdEventReporter.getAdInfo(baiduAd));
            }

            @Override
            public void onVideoDownloadFailed() {
                Map<String, String> map = new HashMap<>();
                map.put("success", AdConstants.FAIL);
                AdEventReporter.reportEvent(context, adSource, "VIDEO_LOAD_RESULT",
                        map, AdEventReporter.getAdInfo(baiduAd));
            }
        });
        // The load listener is attached before load() so that the callbacks for this load reach
        // it.
        baiduAd.load();
    }

    /**
     * The context is cast to Activity without a check; loadAd checks instanceof Activity before
     * calling here. A GDT ad already in the field is closed and destroyed first, so only one is
     * held.
     */
    private void loadGdtAd(final Context context) {
        if (gdtAd != null) {
            gdtAd.close();
            gdtAd.destroy();
        }
        // The callbacks read the gdtAd field rather than a local, so they act on whichever ad the
        // field holds when they fire.
        gdtAd = new UnifiedInterstitialAD((Activity) context, adSource.getSlotId(), new UnifiedInterstitialADListener() {

            @Override
            public void onADReceive() {
                Log.i("UnifiedInterstitialAD onADReceive");
                // Receiving the ad only binds the media listener and reports success; readiness
                // waits for onRenderSuccess. If the field or context is null, nothing is bound and
                // onAdFailed is raised instead of requestNextDsp.
                if (gdtAd != null && context != null) {
                    bindGdtMediaListener(gdtAd, context);
                    listener.sendRealResMonitor(true);
                    adSource.reportRequestSuccess(context, AdEventReporter.getAdInfo(gdtAd), "");
                } else {
                    listener.onAdFailed("Gdt ads are recycled");
                    return;
                }

                // The download confirmation listener is attached only after the ad arrives, and
                // only when the request config asks for a confirmation dialog.
                if (gdtAd != null && requestConfig.isShowDownloadConfirmDialog()) {
                    gdtAd.setDownloadConfirmListener(DialogHelper.DOWNLOAD_CONFIRM_LISTENER);
                }
            }

            @Override
            public void onVideoCached() {
                Log.i("UnifiedInterstitialAD onVideoCached");
                Map<String, String> map = new HashMap<>();
                map.put("success", AdConstants.SUCCESS);
                AdEventReporter.reportEvent(context, adSource, "VIDEO_LOAD_RESULT",
                        map, AdEventReporter.getAdInfo(gdtAd));
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.i("UnifiedInterstitialAD onNoAD");
                // Each part tolerates a null adError; string concatenation then gives a reason
                // such as "onNoAD: nullnull".
                adSource.reportRequestFailed(context, adError == null ? null : String.valueOf(adError.getErrorCode()),
                        adError == null ? null : adError.getErrorMsg(),
                        "onNoAD: " + (adError == null ? null : adError.getErrorCode()) + (adError == null ? null : adError.getErrorMsg()));
                listener.requestNextDsp("onNoAD: " + (adError == null ? null : adError.getErrorCode()) + (adError == null ? null : adError.getErrorMsg()));
            }

            @Override
            public void onADOpened() {
                Log.i("UnifiedInterstitialAD onADOpened");
                AdEventReporter.reportEvent(context, adSource, "AD_OPEN", null,
                        AdEventReporter.getAdInfo(gdtAd));
            }

            @Override
            public void onADExposure() {
                Log.i("UnifiedInterstitialAD onADExposure");
                // Exposure, not onADOpened, is what counts as the show for GDT.
                adSource.reportShow(context, AdEventReporter.getAdInfo(gdtAd));
                listener.onAdShow();
            }

            @Override
            public void onADClicked() {
                Log.i("UnifiedInterstitialAD onADClicked");
                listener.onAdClick("");
                adSource.reportClick(context, adPosition, AdEventReporter.getAdInfo(gdtAd));
                //点击后延迟关闭插屏
                TaskExecutor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (gdtAd != null) {
                            gdtAd.close();
                        }
                    }
                }, 2000);
            }

            @Override
            public void onADLeftApplication() {
                Log.i("UnifiedInterstitialAD onADLeftApplication");
                AdEventReporter.reportEvent(context, adSource, "AD_LEFT_APP", null,
                        AdEventReporter.getAdInfo(gdtAd));
            }

            @Override
            public void onADClosed() {
                Log.i("UnifiedInterstitialAD onADClosed");
                adSource.reportDismiss(context, AdEventReporter.getAdInfo(gdtAd));
                listener.onAdDismissed("");
            }

            @Override
            public void onRenderSuccess() {
                Log.i("UnifiedInterstitialAD onAdRenderSuccess");
                Map<String, String> map = new HashMap<>();
                map.put("success", AdConstants.SUCCESS);
                AdEventReporter.reportEvent(context, adSource, "AD_RENDER_RESULT",
                        map, AdEventReporter.getAdInfo(gdtAd));
                // Render success, not onADReceive, marks the GDT ad ready.
                adReady = true;
                listener.onAdReady();
            }

            @Override
            public void onRenderFail() {
                Log.i("UnifiedInterstitialAD onRenderFail");
                Map<String, String> map = new HashMap<>();
                map.put("success", AdConstants.FAIL);
                AdEventReporter.reportEvent(context, adSource, "AD_RENDER_RESULT",
                        map, AdEventReporter.getAdInfo(gdtAd));
                // A render failure reports AD_RENDER_RESULT with FAIL and then moves on through
                // requestNextDsp.
                listener.requestNextDsp("onRenderFail: ");
            }
        });
        // 设置视频初始为静音状态
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .build();
        gdtAd.setVideoOption(option);
        // Style 4 uses the regular load and style 5 the full-screen load, and show repeats the
        // same split; any other style requests nothing and fails straight to requestNextDsp,
        // although the ad object has already been created.
        if (adSource.getAdStyle() == 4) {
            gdtAd.loadAD();
        } else if (adSource.getAdStyle() == 5) {
            gdtAd.loadFullScreenAD();
        } else {
            listener.requestNextDsp("Gdt ad style returned error");
        }
    }

    /**
     * A missing load manager fails without sending a request. The slot id must parse as a long, so
     * "123456" becomes 123456L, while text such as "abc" throws and the exception text becomes the
     * requestNextDsp reason.
     */
    private void loadKsAd(final Context context) {
        KsLoadManager manager = KsAdSDK.getLoadManager();
        if (manager == null) {
            listener.requestNextDsp("KsAdSDK.getAdManager() == null");
        } else {
            long ksId;//必须转换
            try {
                ksId = Long.parseLong(adSource.getSlotId());
            } catch (Exception e) {
                listener.requestNextDsp("onError: " + e.toString());
                return;
            }
            KsScene scene = new KsScene.Builder(ksId).build();
            // KsInterstitialLoadListener handles the result and writes the ad back into ksAd.
            manager.loadInterstitialAd(scene, new KsInterstitialLoadListener(this, context));
        }
    }

    /**
     * Used for TOUTIAO when the style is neither 4 nor 5, with no Activity check. One ad is
     * requested at the loader's size, and ToutiaoExpressLoadListener takes the result and renders
     * it.
     */
    private void loadToutiaoExpressAd(final Context context) {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        AdSlot slot1 = new AdSlot.Builder()
                .setCodeId(adSource.getSlotId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adWidth, adHeight)
                .setImageAcceptedSize(640, 320)
                .build();
        adNative.loadInteractionExpressAd(slot1, new ToutiaoExpressLoadListener(this, context));
    }

    /**
     * Requires an Activity, which loadAd checks. Success is reported as soon as the ad loads, but
     * readiness is signalled only when the video is cached.
     */
    private void loadToutiaoFullScreenAd(final Context context) {
        TTAdNative adNew = TTAdSdk.getAdManager().createAdNative(context);
        AdSlot adNewSlot = new AdSlot.Builder()
                .setCodeId(adSource.getSlotId())
                .setExpressViewAcceptedSize(adWidth, adHeight)
                .setSupportDeepLink(true)
                .setOrientation(1)//竖屏的插屏
                .build();

        adNew.loadFullScreenVideoAd(adNewSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.i("TT new InterstialAd onError" + i + s);
                // Code and message are joined with no separator, so code 20001 with message "no
                // ad" gives "onError: 20001no ad".
                adSource.reportRequestFailed(context, String.valueOf(i), s, "onError: " + i + s);
                listener.requestNextDsp("onError: " + i + s);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttInterstialAd) {
                Log.i("TT new InterstialAd onFullScreenVideoAdLoad");
                // A null ad counts as a failed request even though the SDK reported a load.
                if (ttInterstialAd == null) {
                    adSource.reportRequestFailed(context, null, "Null ad", "onFullScreenVideoAdLoad mTtInterstialAd null");
                    listener.requestNextDsp("onFullScreenVideoAdLoad mTtInterstialAd null");
                    return;
                } else {
                    listener.sendRealResMonitor(true);
                    adSource.reportRequestSuccess(context, AdEventReporter.getAdInfo(ttInterstialAd), "");
                }

                // The field must be assigned before bindToutiaoFullScreenDownloadListener, which
                // attaches its listener through the field rather than through its parameter.
                toutiaoFullScreenAd = ttInterstialAd;
                bindFullScreenAdListener(toutiaoFullScreenAd, context);
                bindToutiaoFullScreenDownloadListener(toutiaoFullScreenAd, context);
            }

            @Override
            public void onFullScreenVideoCached() {//废弃掉了
                Log.i("TT new InterstialAd onFullScreenVideoCached废弃方法");
            }

            // This overload marks the ad ready, after which show can call showFullScreenVideoAd.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Log.i("TT new InterstialAd onFullScreenVideoCached");
                adReady = true;
                listener.onAdReady();
            }
        });
    }

    /**
     * Builds the API descriptor from the channel, with dspId turned into a string, and creates an
     * interstitial-size union AdView. The size override is a static call keyed by slot id, takes
     * values converted from dp to pixels, and is skipped unless both width and height are
     * positive.
     */
    private void loadFenvezoAd(final Context context) {
        API api = new API(adSource.getDspId() + "", adSource.getAppId(), adSource.getSlotId(), adSource.getAppKey(), adSource.getExtra());
        adView = new com.fenvezo.union.AdView(context, AdSize.InterstitialAd, adSource.getAppId(), adSource.getSlotId(), api);
        if (adWidth > 0 && adHeight > 0) {
            com.fenvezo.union.AdView.setAdSize(adSource.getSlotId(), UIUtils.dp2px(context, adWidth), UIUtils.dp2px(context, adHeight));
        }
        adView.setListener(new AdViewListener() {
            @Override
            public void onAdReady() {
                Log.i("Fenvezo InterstialAd onAdReady");
                listener.sendRealResMonitor(true);
                // adReady is set inside the posted task, so isAdReady can still return false right
                // after sendRealResMonitor has run.
                TaskExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        adReady = true;
                        listener.onAdReady();
                    }
                });
            }

            @Override
            public void onAdSwitch() {
                TaskExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdSwitch();
                    }
                });
            }

            // Unlike the other callbacks this one is not posted through TaskExecutor, so
            // requestNextDsp runs on the calling thread.
            @Override
            public void onAdFailed(final String error) {
                listener.requestNextDsp(error);
            }

            @Override
            public void onAdShow() {
                TaskExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdShow();
                    }
                });
            }

            @Override
            public void onAdClick(final String clickInfo) {
                TaskExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClick(clickInfo);
                    }
                });

            }

            @Override
            public void onAdDismissed() {
                TaskExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdDismissed("");
                    }
                });
            }

            // Playback and dialog callbacks are ignored for this channel.
            @Override
            public void onPlayCompleted() {
            }

            @Override
            public void onDialogDismissed() {
            }

            @Override
            public void onDialogShow() {
            }

            @Override
            public void onAdSkip() {
            }
        });
    }

    public AdChannel getAdSource() {
        return adSource;
    }

    /**
     * Marks the loader destroyed and releases at most one ad: the first non-null field in the
     * order adView, toutiaoExpressAd, gdtAd, toutiaoFullScreenAd, ksAd, baiduAd. The full-screen
     * and Kuaishou ads are only dropped by clearing the reference, and gdtAd and toutiaoExpressAd
     * are destroyed but not set to null.
     */
    void destroy() {
        destroyed = true;

        if (adView != null) {
            adView.onDestroyAd();
        } else if (toutiaoExpressAd != null) {
            toutiaoExpressAd.destroy();
        } else if (gdtAd != null) {
            gdtAd.close();
            gdtAd.destroy();
        } else if (toutiaoFullScreenAd != null) {
            toutiaoFullScreenAd = null;
        } else if (ksAd != null) {
            ksAd = null;
        } else if (baiduAd != null) {
            baiduAd.destroy();
            baiduAd = null;
        }
    }

    /**
     * The value is read by the click callbacks of every network when they call reportClick.
     */
    public void setPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    /**
     * Clears adReady and marks the request start on the channel, then dispatches on the network
     * from adSource.getAdSource(). The Activity checks for Toutiao full-screen and GDT happen
     * here, Baidu checks inside its own method, and unknown networks fail with requestNextDsp.
     */
    private void loadAd(final Context context) {
        adReady = false;
        if (adSource == null) {
            listener.requestNextDsp("dsp null");
            return;
        }
        adSource.markRequestStart();

        switch (adSource.getAdSource()) {
            case FENVEZO:
                loadFenvezoAd(context);
                break;
            case TOUTIAO:
                // Styles 4 and 5 take the full-screen video path; any other style uses the express
                // interstitial.
                if (adSource.getAdStyle() == 4 || adSource.getAdStyle() == 5) {
                    if (context instanceof Activity) {
                        loadToutiaoFullScreenAd(context);
                    } else {
                        listener.requestNextDsp("Toutiao new InsertAd 需要传入activity类型context参数");
                    }
                } else {
                    loadToutiaoExpressAd(context);
                }
                break;
            case GDT:
                if (context instanceof Activity) {
                    loadGdtAd(context);
                } else {
                    listener.requestNextDsp("GDT InsertAd 需要传入activity类型context参数");
                }
                break;
            case BAIDU:
                loadBaiduAd(context);
                break;
            case KUAISHOU:
                loadKsAd(context);
                break;
            default:
                listener.requestNextDsp("不可用的dsp广告位");
                break;
        }
    }

    /**
     * Returns early unless the ad exists and its image mode is 5 or 15. Because && binds tighter
     * than ||, the condition reads null || (mode != 5 && mode != 15), so mode 5 binds and mode 3
     * returns.
     */
    void bindExpressVideoListener(final TTNativeExpressAd expressAd, final Context context) {
        if (expressAd == null
                || expressAd.getImageMode() != 5
                && expressAd.getImageMode() != 15) {
            return;
        }
        TTNativeExpressAd.ExpressVideoAdListener video = new TTNativeExpressAd.ExpressVideoAdListener() {
            @Override
            public void onVideoLoad() {
                Map<String, String> map = new HashMap<>();
                map.put("success", AdConstants.SUCCESS);
                AdEventReporter.reportEvent(context, adSource, "VIDEO_LOAD_RESULT",
                        map, AdEventReporter.getAdInfo(expressAd));
            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {
                Map<String, String> map = new HashMap<>();
                map.put("err_code", String.valueOf(errorCode));
                // The SDK's extra code is sent as text under err_msg.
                map.put("err_msg", String.valueOf(extraCode));
                AdEventReporter.reportEvent(context, adSource, "VIDEO_ERROR",
                        map, AdEventReporter.getAdInfo(expressAd));
            }

            @Override
            public void onVideoAdStartPlay() {
                AdEventReporter.reportEvent(context, adSource, "VIDEO_START",
                        null, AdEventReporter.getAdInfo(expressAd));
            }

            @Override
            public void onVideoAdPaused() {
                AdEventReporter.reportEvent(context, adSource, "VIDEO_PAUSE",
                        null, AdEventReporter.getAdInfo(expressAd));
            }

            @Override
            public void onVideoAdContinuePlay() {
                AdEventReporter.reportEvent(context, adSource, "VIDEO_RESUME",
                        null, AdEventReporter.getAdInfo(expressAd));
            }

            @Override
            public void onVideoAdComplete() {
                AdEventReporter.reportEvent(context, adSource, "VIDEO_COMPLETE",
                        null, AdEventReporter.getAdInfo(expressAd));
            }

            // Progress updates are dropped rather than reported.
            @Override
            public void onProgressUpdate(long cur, long total) {
            }

            @Override
            public void onClickRetry() {
                AdEventReporter.reportEvent(context, adSource, "VIDEO_RETRY",
                        null, AdEventReporter.getAdInfo(expressAd));
            }
        };
        expressAd.setVideoAdListener(video);
    }

    /**
     * Show, video-bar click and close go to both the listener and the channel reports; video
     * completion and skip are only recorded as events.
     */
    private void bindFullScreenAdListener(final TTFullScreenVideoAd fullScreenAd, final Context context) {
        fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public void onAdShow() {
                Log.i("TT new InterstialAd onAdShow");
                adSource.reportShow(context, AdEventReporter.getAdInfo(fullScreenAd));
                listener.onAdShow();
            }

            @Override
            public void onAdVideoBarClick() {
                Log.i("TT new InterstialAd onAdVideoBarClick");
                listener.onAdClick("");
                adSource.reportClick(context, adPosition, AdEventReporter.getAdInfo(fullScreenAd));
            }

            @Override
            public void onAdClose() {
                Log.i("TT new InterstialAd onAdDismissed");
                adSource.reportDismiss(context, AdEventReporter.getAdInfo(fullScreenAd));
                listener.onAdDismissed("");
            }

            @Override
            public void onVideoComplete() {
                Log.i("TT new InterstialAd onVideoComplete");
                AdEventReporter.reportEvent(context, adSource, "VIDEO_COMPLETE",
                        null, AdEventReporter.getAdInfo(fullScreenAd));
            }

            @Override
            public void onSkippedVideo() {
                Log.i("TT new InterstialAd onSkippedVideo");
                AdEventReporter.reportEvent(context, adSource, "VIDEO_SKIP",
                        null, AdEventReporter.getAdInfo(fullScreenAd));
            }
        });
    }

    /**
     * Checks less than show: no readiness check is made, Kuaishou gets a null play config, and
     * toutiaoFullScreenAd is not a choice, so a loader holding only that ad ends in onAdFailed.
     * adReady is cleared even when nothing can be shown.
     */
    void showAsPopup(Activity activity) {
        if (activity == null) {
            Log.d("need activity");
            return;
        }
        adReady = false;

        if (adView != null) {
            adView.showInterstialAdByPopup(109);
        } else if (gdtAd != null) {
            gdtAd.showAsPopupWindow(activity);
        } else if (toutiaoExpressAd != null) {
            toutiaoExpressAd.showInteractionExpressAd(activity);
        } else if (ksAd != null) {
            ksAd.showInterstitialAd(activity, null);
        } else if (baiduAd != null) {
            baiduAd.show(activity);
        } else {
            if (listener != null) {
                listener.onAdFailed("Show the failure");
            }
        }
    }

    /**
     * Each video callback becomes one AdEventReporter event for the given GDT ad.
     */
    private void bindGdtMediaListener(final UnifiedInterstitialAD gdtAdParam, final Context context) {
        gdtAdParam.setMediaListener(new UnifiedInterstitialMediaListener() {
            @Override
            public void onVideoInit() {
                AdEventReporter.reportEvent(context, adSource, "VIDEO_INIT",
                        null, AdEventReporter.getAdInfo(gdtAdParam));
            }

            @Override
            public void onVideoLoading() {
                AdEventReporter.reportEvent(context, adSource, "VIDEO_LOADING",
                        null, AdEventReporter.getAdInfo(gdtAdParam));
            }

            @Override
            public void onVideoReady(long l) {
                Map<String, String> map = new HashMap<>();
                // The duration the SDK reports is sent as a decimal string.
                map.put("duration", l + "");
                AdEventReporter.reportEvent(context, adSource, "VIDEO_READY",
                        map, AdEventReporter.getAdInfo(gdtAdParam));
            }

            @Override
            public void onVideoStart() {
                AdEventReporter.reportEvent(context, adSource, "VIDEO_START",
                        null, AdEventReporter.getAdInfo(gdtAdParam));
            }

            @Override
            public void onVideoPause() {
                AdEventReporter.reportEvent(context, adSource, "VIDEO_PAUSE",
                        null, AdEventReporter.getAdInfo(gdtAdParam));
            }

            @Override
            public void onVideoComplete() {
                AdEventReporter.reportEvent(context, adSource, "VIDEO_COMPLETE",
                        null, AdEventReporter.getAdInfo(gdtAdParam));
            }

            @Override
            public void onVideoError(AdError adError) {
                // The map stays null when the SDK passes no error, so VIDEO_ERROR is then reported
                // without codes.
                Map<String, String> map = null;
                if (adError != null) {
                    map = new HashMap<>();
                    map.put("err_code", adError.getErrorCode() + "");
                    map.put("err_msg", adError.getErrorMsg());
                }
                AdEventReporter.reportEvent(context, adSource, "VIDEO_ERROR",
                        map, AdEventReporter.getAdInfo(gdtAdParam));
            }

            @Override
            public void onVideoPageOpen() {
                AdEventReporter.reportEvent(context, adSource, "VIDEO_PAGE_OPEN",
                        null, AdEventReporter.getAdInfo(gdtAdParam));
            }

            @Override
            public void onVideoPageClose() {
                AdEventReporter.reportEvent(context, adSource, "VIDEO_PAGE_CLOSE",
                        null, AdEventReporter.getAdInfo(gdtAdParam));
            }
        });
    }

    /**
     * Attaches a listener only to download-type ads, and its callbacks share downloadState with
     * the full-screen listener, so state changes from either count for both.
     */
    void bindToutiaoDownloadListener(final TTNativeExpressAd expressAd, final Context context) {
        if (expressAd == null) {
            return;
        }
        // 4: 下载类广告
        if (expressAd.getInteractionType() == 4) {
            expressAd.setDownloadListener(new TTAppDownloadListener() {

                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    if (downloadState != AdConstants.DOWNLOAD_STATE_ACTIVE) {
                        downloadState = AdConstants.DOWNLOAD_STATE_ACTIVE;
                        Map<String, String> map = new HashMap<>();
                        if (totalBytes > 0) {
                            // Progress is a whole percent computed in long arithmetic before the
                            // cast, so 512 of 2048 bytes gives 512*100/2048 = 25. It is left out
                            // when totalBytes is 0 or negative, which avoids division by zero.
                            map.put("app_progress", String.valueOf((int) (currBytes * 100 / totalBytes)));
                        }
                        map.put("app_name", appName);
                        AdEventReporter.reportEvent(context, adSource, "APP_DOWNLOAD_START",
                                map, AdEventReporter.getAdInfo(expressAd));
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    if (downloadState != AdConstants.DOWNLOAD_STATE_PAUSED) {
                        downloadState = AdConstants.DOWNLOAD_STATE_PAUSED;
                        Map<String, String> map = new HashMap<>();
                        if (totalBytes > 0) {
                            map.put("app_progress", String.valueOf((int) (currBytes * 100 / totalBytes)));
                        }
                        map.put("app_name", appName);
                        AdEventReporter.reportEvent(context, adSource, "APP_DOWNLOAD_PAUSE",
                                map, AdEventReporter.getAdInfo(expressAd));
                    }
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    if (downloadState != AdConstants.DOWNLOAD_STATE_FAILED) {
                        downloadState = AdConstants.DOWNLOAD_STATE_FAILED;
                        Map<String, String> map = new HashMap<>();
                        if (totalBytes > 0) {
                            map.put("app_progress", String.valueOf((int) (currBytes * 100 / totalBytes)));
                        }
                        map.put("app_name", appName);
                        // Failed and finished downloads share APP_DOWNLOAD_RESULT and are told
                        // apart by the success flag.
                        map.put("success", AdConstants.FAIL);
                        AdEventReporter.reportEvent(context, adSource, "APP_DOWNLOAD_RESULT",
                                map, AdEventReporter.getAdInfo(expressAd));
                    }
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    if (downloadState != AdConstants.DOWNLOAD_STATE_FINISHED) {
                        downloadState = AdConstants.DOWNLOAD_STATE_FINISHED;
                        Map<String, String> map = new HashMap<>();
                        map.put("app_name", appName);
                        map.put("success", AdConstants.SUCCESS);
                        AdEventReporter.reportEvent(context, adSource, "APP_DOWNLOAD_RESULT",
                                map, AdEventReporter.getAdInfo(expressAd));
                    }
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    if (downloadState != AdConstants.DOWNLOAD_STATE_INSTALLED) {
                        downloadState = AdConstants.DOWNLOAD_STATE_INSTALLED;
                        Map<String, String> map = new HashMap<>();
                        map.put("app_name", appName);
                        AdEventReporter.reportEvent(context, adSource, "APP_INSTALL_SUCCESS",
                                map, AdEventReporter.getAdInfo(expressAd));
                    }
                }
            });

        }
    }

    /**
     * Attaches through the toutiaoFullScreenAd field, so it must be called after that field is
     * assigned; the parameter is used only for ad info in the reports. Unlike the express version
     * there is no interaction-type check, so every full-screen ad gets the listener.
     */
    private void bindToutiaoFullScreenDownloadListener(final TTFullScreenVideoAd fullScreenAd, final Context context) {
        toutiaoFullScreenAd.setDownloadListener(new TTAppDownloadListener() {

            @Override
            public void onIdle() {
                Log.i("TT new InterstialAd onIdle");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                Log.i("TT new InterstialAd onDownloadActive");
                if (downloadState != AdConstants.DOWNLOAD_STATE_ACTIVE) {
                    downloadState = AdConstants.DOWNLOAD_STATE_ACTIVE;
                    Map<String, String> map = new HashMap<>();
                    if (totalBytes > 0) {
                        // Same percent rule and zero guard as the express download listener.
                        map.put("app_progress", String.valueOf((int) (currBytes * 100 / totalBytes)));
                    }
                    map.put("app_name", appName);
                    AdEventReporter.reportEvent(context, adSource, "APP_DOWNLOAD_START",
                            map, AdEventReporter.getAdInfo(fullScreenAd));
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.i("TT new InterstialAd onDownloadPaused");
                if (downloadState != AdConstants.DOWNLOAD_STATE_PAUSED) {
                    downloadState = AdConstants.DOWNLOAD_STATE_PAUSED;
                    Map<String, String> map = new HashMap<>();
                    if (totalBytes > 0) {
                        map.put("app_progress", String.valueOf((int) (currBytes * 100 / totalBytes)));
                    }
                    map.put("app_name", appName);
                    AdEventReporter.reportEvent(context, adSource, "APP_DOWNLOAD_PAUSE",
                            map, AdEventReporter.getAdInfo(fullScreenAd));
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.i("TT new InterstialAd onDownloadFailed");
                if (downloadState != AdConstants.DOWNLOAD_STATE_FAILED) {
                    downloadState = AdConstants.DOWNLOAD_STATE_FAILED;
                    Map<String, String> map = new HashMap<>();
                    if (totalBytes > 0) {
                        map.put("app_progress", String.valueOf((int) (currBytes * 100 / totalBytes)));
                    }
                    map.put("app_name", appName);
                    map.put("success", AdConstants.FAIL);
                    AdEventReporter.reportEvent(context, adSource, "APP_DOWNLOAD_RESULT",
                            map, AdEventReporter.getAdInfo(fullScreenAd));
                }
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.i("TT new InterstialAd onDownloadFinished");
                if (downloadState != AdConstants.DOWNLOAD_STATE_FINISHED) {
                    downloadState = AdConstants.DOWNLOAD_STATE_FINISHED;
                    Map<String, String> map = new HashMap<>();
                    map.put("app_name", appName);
                    map.put("success", AdConstants.SUCCESS);
                    AdEventReporter.reportEvent(context, adSource, "APP_DOWNLOAD_RESULT",
                            map, AdEventReporter.getAdInfo(fullScreenAd));
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.i("TT new InterstialAd onInstalled");
                if (downloadState != AdConstants.DOWNLOAD_STATE_INSTALLED) {
                    downloadState = AdConstants.DOWNLOAD_STATE_INSTALLED;
                    Map<String, String> map = new HashMap<>();
                    map.put("app_name", appName);
                    AdEventReporter.reportEvent(context, adSource, "APP_INSTALL_SUCCESS",
                            map, AdEventReporter.getAdInfo(fullScreenAd));
                }
            }
        });
    }

    /**
     * adReady is cleared before any branch, so a failed show still leaves it false. The Fenvezo, GDT
     * and Baidu branches require their readiness check. If it fails, the next branch is tried.
     */
    void show(Activity activity) {
        if (activity == null) {
            Log.d("need activity");
            return;
        }
        adReady = false;

        if (adView != null && adView.isVideoAdOk()) {
            adView.showInterstialAd(108);
        } else if (gdtAd != null && gdtAd.isValid()) {
            // A GDT ad whose style is neither 4 nor 5 is not shown, and no failure is reported.
            if (adSource.getAdStyle() == 4) {
                gdtAd.show(activity);
            } else if (adSource.getAdStyle() == 5) {
                gdtAd.showFullScreenAD(activity);
            }
        } else if (toutiaoFullScreenAd != null) {
            // The Toutiao full-screen, Toutiao express and Kuaishou ads are shown without any
            // readiness check.
            toutiaoFullScreenAd.showFullScreenVideoAd(activity);
        } else if (toutiaoExpressAd != null) {
            toutiaoExpressAd.showInteractionExpressAd(activity);
        } else if (ksAd != null) {
            // Sound is on. Landscape is requested only when the activity's requested orientation
            // is exactly SCREEN_ORIENTATION_LANDSCAPE, so sensor or reverse landscape is treated
            // as portrait.
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                    .videoSoundEnable(true)
                    .showLandscape(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                    .build();
            ksAd.showInterstitialAd(activity, config);
        } else if (baiduAd != null && baiduAd.isReady()) {
            baiduAd.show(activity);
        } else {
            // Reached when no field holds an ad or when the checked ads fail their readiness test.
            if (listener != null) {
                listener.onAdFailed("Show the failure");
            }
        }
    }

    /**
     * Reflects the most recent ready callback since the last load or show; a show clears it, so a
     * loaded ad reads as ready only until it is shown.
     */
    public boolean isAdReady() {
        Log.i("isInterstialAdOk: " + adReady);
        return adReady;
    }

}
