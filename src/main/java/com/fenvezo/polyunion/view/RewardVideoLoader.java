/*
 * Loads and shows one reward video from one of several ad networks, picked by the channel's ad
 * source. loadAd marks the request start and dispatches to a per-network method, which builds that
 * SDK's ad object and listener. Results flow back through the AdViewLogicListener: load failures
 * go to requestNextDsp and successes to onAdReady. The Toutiao and Kuaishou paths use separate
 * load listener classes, which write the loaded ad into the package-visible fields here. isAdReady
 * and showAd check the ad fields in a fixed order so the first non-null one decides, and destroy
 * releases the first non-null one in that same order.
 */
package com.fenvezo.polyunion.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;

import com.fenvezo.polyunion.AdConstants;
import com.fenvezo.polyunion.AdEventReporter;
import com.fenvezo.polyunion.AdParams;
import com.fenvezo.polyunion.AppConfig;
import com.fenvezo.polyunion.DialogHelper;
import com.fenvezo.polyunion.TaskExecutor;
import com.fenvezo.polyunion.listener.AdViewLogicListener;
import com.fenvezo.polyunion.util.Log;
import com.fenvezo.union.API;
import com.fenvezo.union.AdSize;
import com.fenvezo.union.RewardVideoListener;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

/**
 * 激励视频的请求、展示
 */
class RewardVideoLoader {

    /**
     * Supplies the slot, app and ad source for the request and receives the request, show, click
     * and dismiss reports; the load listener classes read it too.
     */
    AdParams.AdChannel adChannel;
    /**
     * Receives every ad lifecycle callback; requestNextDsp on it is the exit for any load failure.
     */
    AdViewLogicListener listener;
    /**
     * Created on the main looper; destroy clears any callbacks and messages queued on it.
     */
    private Handler mainHandler;
    private AdRequestConfig adRequestConfig;
    /**
     * The image size is only passed to the Toutiao slot as its accepted image size.
     */
    private int imageWidth;
    private int imageHeight;

    /**
     * Last reported download state of a Toutiao download ad, written by TtDownloadStateListener so
     * that each state change is reported once.
     */
    int downloadState = AdConstants.DOWNLOAD_STATE_IDLE;

    private com.fenvezo.union.AdView adView;
    private RewardVideoAd baiduRewardVideoAd;     //百度
    private RewardVideoAD rewardVideoAd;         //广点通
    /**
     * Package-visible so TtRewardLoadListener can store the loaded ad; isAdReady counts any
     * non-null value as ready.
     */
    TTRewardVideoAd ttRewardVideoAd;             //头条
    /**
     * Written by KsRewardLoadListener on a successful load.
     */
    KsRewardVideoAd ksRewardVideoAd;             //快手

    /**
     * Used only by the Baidu path: reset when a load starts and set true once the video is
     * downloaded, which isAdReady requires.
     */
    boolean videoCached;

    RewardVideoLoader(AdViewLogicListener listener, AdRequestConfig adRequestConfig, AdParams.AdChannel adChannel, int imageWidth, int imageHeight) {
        this.listener = listener;
        this.adRequestConfig = adRequestConfig;
        this.adChannel = adChannel;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Shows whichever loaded ad comes first in the GDT, union AdView, Toutiao, Kuaishou, Baidu
     * order, and only when isAdReady agrees. Toutiao and Kuaishou need an Activity; with any other
     * Context their branches are skipped, and nothing is shown unless a Baidu ad exists.
     */
    void showAd(Context context) {
        if (context == null) {
            Log.e("context can not be null");
            return;
        }

        if (!isAdReady()) {
            Log.e("RewardVideo is not OK!");
            return;
        }

        if (rewardVideoAd != null) {
            rewardVideoAd.showAD();
        } else if (adView != null) {
            adView.showVideoAd();
        } else if (ttRewardVideoAd != null && context instanceof Activity) {
            ttRewardVideoAd.showRewardVideoAd((Activity) context);
        } else if (ksRewardVideoAd != null && context instanceof Activity) {
            // A portrait app direction passes a null config to the SDK; any other direction asks
            // for landscape.
            KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                    .showLandscape(true)
                    .build();
            ksRewardVideoAd.showRewardVideoAd((Activity) context,
                    AppConfig.getRewardVideoDirection() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? null : playConfig
            );
            // For Kuaishou the show is reported and onAdShow is called right here, because
            // KsRewardInteractionListener implements no show callback; the other networks call
            // onAdShow from their own SDK callbacks.
            if (adChannel != null) {
                adChannel.reportShow(context, AdEventReporter.getAdInfo(ksRewardVideoAd));
            }
            listener.onAdShow();
        } else if (baiduRewardVideoAd != null) {
            baiduRewardVideoAd.show();
        }
    }

    /**
     * Builds an AdView for the com.fenvezo.union SDK from the channel's ids and registers a
     * listener; all of its forwarding callbacks except onAdFailed are re-posted through
     * TaskExecutor.
     */
    private void loadFenvezoAd(Context context) {
        // Appending an empty string turns the dsp id into the String the API constructor takes.
        API api = new API(adChannel.getDspId() + "", adChannel.getAppId(), adChannel.getSlotId(),
                adChannel.getAppKey(), adChannel.getExtra());
        adView = new com.fenvezo.union.AdView(context, AdSize.VideoAd, adChannel.getAppId(), adChannel.getSlotId(), api);
        // The orientation is 0 when the app direction is portrait and 1 otherwise.
        adView.setRewardVideoOrientation(AppConfig.getRewardVideoDirection() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? 0 : 1);
        adView.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onAdFailed(String s) {
                // Unlike the other callbacks here, failure is not posted through TaskExecutor.
                listener.requestNextDsp(s);
            }

            @Override
            public void onAdReady() {
                // sendRealResMonitor runs inside the callback itself; only onAdReady is posted.
                listener.sendRealResMonitor(true);
                TaskExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdReady();
                    }
                });
            }

            @Override
            public void onAdClick(final String landUrl) {
                TaskExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClick(landUrl);
                    }
                });
            }

            @Override
            public void onAdDismiss() {
                TaskExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClose();
                    }
                });
            }

            @Override
            public void onDialogShow() {

            }

            @Override
            public void onDialogDismissed() {

            }

            @Override
            public void onPlayCompleted() {
                // Completion also grants the reward, in this order: onVideoComplete, then
                // onAdReward.
                TaskExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onVideoComplete();
                        listener.onAdReward();
                    }
                });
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
            public void onAdSkip() {
                TaskExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClose();
                    }
                });
                // A skip is treated as a close: the listener gets onAdClose and the channel gets a
                // dismiss report with no ad info.
                adChannel.reportDismiss(context, null);
            }
        });
    }

    /**
     * Creates and loads a Baidu reward video. Readiness comes from onVideoDownloadSuccess, not
     * from onAdLoaded, which only logs.
     */
    private void loadBaiduAd(final Context context) {
        // Cleared first so that a flag left by an earlier load cannot make isAdReady true before
        // this video is downloaded.
        videoCached = false;

        RewardVideoAd.RewardVideoAdListener rewardVideoAdListener = new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onVideoDownloadSuccess() {       //视频加载并缓存成功回调
                Log.i("BaiduSDK RewardAd onVideoDownloadSuccess");
                // Set before onAdReady, so the videoCached half of isAdReady already holds when
                // the listener reacts.
                videoCached = true;
                listener.onVideoCached();
                adChannel.reportRequestSuccess(context, null, "");

                listener.sendRealResMonitor(true);
                listener.onAdReady();

                Map<String, String> params = new HashMap<>();
                params.put("success", AdConstants.SUCCESS);
                AdEventReporter.reportEvent(context, adChannel, "VIDEO_LOAD_RESULT", params, null);
            }

            @Override
            public void onVideoDownloadFailed() {        //视频缓存失败回调
                Log.i("BaiduSDK RewardAd onVideoDownloadFailed");
                adChannel.reportRequestSuccess(context, null, "");
                // A cache failure ends this channel: requestNextDsp is called and
                // VIDEO_LOAD_RESULT is reported with the FAIL value.
                listener.requestNextDsp("onVideoDownloadFailed");

                Map<String, String> params = new HashMap<>();
                params.put("success", AdConstants.FAIL);
                AdEventReporter.reportEvent(context, adChannel, "VIDEO_LOAD_RESULT", params, null);
            }

            @Override
            public void playCompletion() {       //视频播放完成回调
                Log.i("BaiduSDK RewardAd playCompletion");
                // Baidu grants the reward on completion; onRewardVerify below only reports.
                listener.onVideoComplete();
                listener.onAdReward();

                AdEventReporter.reportEvent(context, adChannel, "VIDEO_COMPLETE", null, null);
            }

            @Override
            public void onAdShow() {             //展示成功回调
                Log.i("BaiduSDK RewardAd onAdShow");
                adChannel.reportShow(context, null);
                listener.onAdShow();
            }

            @Override
            public void onAdClick() {            //广告点击回调
                Log.i("BaiduSDK RewardAd onAdClick");
                adChannel.reportClick(context, null);
                listener.onAdClick("");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {   //奖励校验回调
                Log.i("BaiduSDK RewardVideoAd onRewardVerify: " + rewardVerify);
                if (rewardVerify) {
                    AdEventReporter.reportEvent(context, adChannel, "AD_REWARD", null, AdEventReporter.getAdInfo(baiduRewardVideoAd));
                }
            }

            @Override
            public void onAdFailed(String reason) {              //广告加载失败回调
                // A null reason gives "onAdFailed null"; a reason r gives "onAdFailed: r".
                String msg = reason == null ? "onAdFailed null" : "onAdFailed: " + reason;
                Log.i("BaiduSDK RewardAd onAdFailed: " + msg);
                adChannel.reportRequestFailed(context, null, reason, msg);
                listener.requestNextDsp(msg);
            }

            @Override
            public void onAdClose(float playScale) {             //广告关闭回调
                Log.i("BaiduSDK RewardAd onAdClose: " + playScale);
                adChannel.reportDismiss(context, null);
                listener.onAdClose();
            }

            @Override
            public void onAdLoaded() {                   //广告加载完成回调
                Log.i("BaiduSDK RewardVideoAd onAdLoaded: ");
            }

            // Handled the same as onAdClose: a dismiss report and a listener close.
            @Override
            public void onAdSkip(float playScale) {              //广告跳过回调
                Log.i("BaiduSDK RewardVideoAd onSkippedAd: " + playScale);
                adChannel.reportDismiss(context, null);
                listener.onAdClose();
            }
        };
        // Stored in the field before load() is called, because callbacks such as onRewardVerify
        // read the field.
        baiduRewardVideoAd = new RewardVideoAd(context, adChannel.getSlotId(), rewardVideoAdListener, true);
        baiduRewardVideoAd.load();
    }

    /**
     * Creates and loads a GDT reward video. onADLoad reports the request as successful, but the
     * listener hears onAdReady only from onVideoCached, once the video material is cached.
     */
    private void loadGdtAd(final Context context) {
        RewardVideoADListener gdtRewardVideoADListener = new RewardVideoADListener() {

            @Override
            public void onADLoad() {       //广告被加载时回调
                Log.i("GDT RewardVideoAd onADLoad");
                listener.sendRealResMonitor(true);
                adChannel.reportRequestSuccess(context, AdEventReporter.getAdInfo(rewardVideoAd), "");

                if (rewardVideoAd != null && adRequestConfig.isShowDownloadConfirmDialog()) {//设置下载类广告的二次确认弹窗
                    rewardVideoAd.setDownloadConfirmListener(DialogHelper.DOWNLOAD_CONFIRM_LISTENER);
                }
            }

            @Override
            public void onVideoCached() {   //视频素材缓存成功时回调
                Log.i("GDT RewardVideoAd onVideoCached");
                listener.onVideoCached();
                listener.onAdReady();

                Map<String, String> params = new HashMap<>();
                params.put("success", AdConstants.SUCCESS);
                AdEventReporter.reportEvent(context, adChannel, "VIDEO_LOAD_RESULT", params, AdEventReporter.getAdInfo(rewardVideoAd));
            }

            @Override
            public void onADShow() {    //广告展示时回调
                Log.i("GDT RewardVideoAd onADShow");
                // onADShow only sends an AD_PRESENT event; the counted show report and onAdShow
                // wait for onADExpose.
                AdEventReporter.reportEvent(context, adChannel, "AD_PRESENT", null, AdEventReporter.getAdInfo(rewardVideoAd));
            }

            @Override
            public void onADExpose() {   //广告曝光时回调
                Log.i("GDT RewardVideoAd onADExpose");
                adChannel.reportShow(context, AdEventReporter.getAdInfo(rewardVideoAd));
                listener.onAdShow();
            }

            @Override
            public void onReward(Map<String, Object> map) {   //激励奖励回调
                Log.i("GDT RewardVideoAd onReward");
                // GDT grants the reward in this callback, separately from onVideoComplete.
                listener.onAdReward();

                AdEventReporter.reportEvent(context, adChannel, "AD_REWARD", null, AdEventReporter.getAdInfo(rewardVideoAd));
            }

            @Override
            public void onADClick() {   //广告被点击时回调
                Log.i("GDT RewardVideoAd onADClick");
                adChannel.reportClick(context, AdEventReporter.getAdInfo(rewardVideoAd));
                listener.onAdClick("");
            }

            @Override
            public void onVideoComplete() {   //视频播放完成时回调
                Log.i("GDT RewardVideoAd onVideoComplete");
                listener.onVideoComplete();

                AdEventReporter.reportEvent(context, adChannel, "VIDEO_COMPLETE", null, AdEventReporter.getAdInfo(rewardVideoAd));
            }

            @Override
            public void onADClose() {   //激励视频广告被关闭时回调
                Log.i("GDT RewardVideoAd onADClose");
                adChannel.reportDismiss(context, AdEventReporter.getAdInfo(rewardVideoAd));
                listener.onAdClose();
            }

            @Override
            public void onError(AdError adError) {   //广告加载失败的回调
                Log.i("GDT RewardVideoAd onError");
                // With a null adError the code and message are null and the text is "onError:
                // null"; otherwise the text joins code and message, so 5004 and "no ad" give
                // "onError: 5004no ad".
                adChannel.reportRequestFailed(context,
                        adError == null ? null : adError.getErrorCode() + "",
                        adError == null ? null : adError.getErrorMsg(),
                        adError == null ? "onError: null" : "onError: " + adError.getErrorCode() + adError.getErrorMsg()
                );
                String msg = adError == null ? "onError: null" : "onError: " + adError.getErrorCode() + adError.getErrorMsg();
                listener.requestNextDsp(msg);
            }
        };

        // Voice is requested only when a config exists and enables it; a null config passes false.
        rewardVideoAd = new RewardVideoAD(context, adChannel.getSlotId(), gdtRewardVideoADListener, adRequestConfig != null && adRequestConfig.isVideoVoiceOn());
        rewardVideoAd.loadAD();
    }
    
    /**
     * The position id must parse as a long, or the request moves to the next channel, as it does
     * when the SDK returns no load manager.
     */
    private void loadKsAd(final Context context) {
        KsLoadManager ksAdManager = KsAdSDK.getLoadManager();
        if (ksAdManager != null) {
            long ksId;
            try {
                // For example "123" parses to 123, while "abc" throws, and the failure text then
                // carries the exception's toString.
                ksId = Long.parseLong(adChannel.getSlotId());
            } catch (Exception e) {
                listener.requestNextDsp("onError: " + e.toString());
                return;
            }
            KsScene mScene = new KsScene.Builder(ksId)
                    .build();
            // The load listener gets this loader and the context, and stores a loaded ad into
            // ksRewardVideoAd.
            ksAdManager.loadRewardVideoAd(mScene, new KsRewardLoadListener(this, context));
        } else {
            listener.requestNextDsp("KsAdSDK.getAdManager() == null");
        }
    }

    private void loadTtAd(Context context) {
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);

        // Toutiao is asked for exactly one ad; the orientation is 1 for a portrait app direction
        // and 2 otherwise.
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(adChannel.getSlotId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(imageWidth, imageHeight)
                .setUserID("")//用户id
                .setOrientation(AppConfig.getRewardVideoDirection() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? 1 : 2
                )//设置横竖屏
                .setMediaExtra("");  //附加参数

        // Only template type 1 also sets a fixed 500 by 500 express view size.
        if (adChannel.getTemplateType() == 1) {
            adSlotBuilder = adSlotBuilder.setExpressViewAcceptedSize(500, 500);//期望模板渲染的view大小
        }

        AdSlot adSlot = adSlotBuilder.build();

        //请求激励视频广告
        ttAdNative.loadRewardVideoAd(adSlot, new TtRewardLoadListener(this, context));
    }

    void loadAd(final Context context) {
        // Set before dispatch, so it comes before even the immediate requestNextDsp calls for an
        // unparseable Kuaishou slot id or an unknown ad source.
        adChannel.markRequestStart();
        loadByDsp(context);
    }

    /**
     * Checks the same fields in the same order as showAd. A GDT ad is ready only if not yet shown
     * and still valid; a shown one is logged and gives false. A Toutiao ad counts as ready as soon
     * as it is stored, while Baidu needs both the downloaded flag and the SDK's own check.
     */
    boolean isAdReady() {
        if (rewardVideoAd != null) {
            if (!rewardVideoAd.hasShown()) {
                return rewardVideoAd.isValid();
            } else {
                Log.e("RewardVideo has Shown!");
            }
        } else if (adView != null) {
            return adView.isVideoAdOk();
        } else if (ttRewardVideoAd != null) {
            return true;
        } else if (ksRewardVideoAd != null) {
            return ksRewardVideoAd.isAdEnable();
        } else if (baiduRewardVideoAd != null) {
            return videoCached && baiduRewardVideoAd.isReady();
        }
        return false;
    }

    /**
     * Returns the same channel object that the reports here are sent through.
     */
    public AdParams.AdChannel getDspReporter() {
        return adChannel;
    }

    private void loadByDsp(Context context) {
        switch (adChannel.getAdSource()) {
            case FENVEZO:
                loadFenvezoAd(context);
                break;
            case GDT:
                loadGdtAd(context);
                break;
            case TOUTIAO:
                loadTtAd(context);
                break;
            case KUAISHOU:
                loadKsAd(context);
                break;
            case BAIDU:
                loadBaiduAd(context);
                break;
            default:
                // Any other ad source is not loaded and goes straight to requestNextDsp.
                listener.requestNextDsp("不可用的dsp广告位");
        }
    }

    /**
     * Removes everything queued on mainHandler, then releases only the first non-null ad in the
     * usual order: the union AdView gets onDestroyAd, and the others are dropped by nulling the
     * field.
     */
    void destroy() {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }

        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        } else if (adView != null) {
            adView.onDestroyAd();
        } else if (ttRewardVideoAd != null) {
            ttRewardVideoAd = null;
        } else if (ksRewardVideoAd != null) {
            ksRewardVideoAd = null;
        } else if (baiduRewardVideoAd != null) {
            baiduRewardVideoAd = null;
        }
    }
}
