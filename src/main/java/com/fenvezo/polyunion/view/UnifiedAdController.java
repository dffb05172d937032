/*
 * Drives one ad placement. initAdClass builds a loader for the requested type: banner, splash,
 * interstitial or full-screen video, or reward video. It passes itself as that loader's callback.
 * Callbacks arriving here are forwarded: user-facing events go to the view or reward listener,
 * while failures and next-dsp requests go to the logic listener. The show and ready methods act
 * only on the loader that matches the given type. releaseAdType destroys a loader and sets closed,
 * which then blocks forwarding of onAdReady and failures. A failure dispatch also drops both
 * listeners, so at most one failure reaches them.
 */
package com.fenvezo.polyunion.view;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.fenvezo.polyunion.AdParams.AdChannel;
import com.fenvezo.polyunion.TaskExecutor;
import com.fenvezo.polyunion.bean.AdSource;
import com.fenvezo.polyunion.listener.AdLogicListener;
import com.fenvezo.polyunion.listener.AdViewListener;
import com.fenvezo.polyunion.listener.AdViewLogicListener;
import com.fenvezo.polyunion.listener.RewardVideoListener;
import com.fenvezo.polyunion.util.Log;

/**
 *     Banner 、 splashAd 等集合的控制逻辑。
 */
public class UnifiedAdController implements AdViewLogicListener{

    private AdViewListener adViewListener;
    private RewardVideoListener rewardListener;
    private AdLogicListener logicListener;
    /**
     * Set by releaseAdType for any type and not cleared by initAdClass, so a released controller
     * stays closed.
     */
    private boolean closed = false;

    private BannerAdController bannerLoader;
    private InterstitialAdLoader fullScreenLoader;
    private SplashAdView   splashLoader;
    private RewardVideoLoader rewardLoader;
    private AdChannel adChannel;//单个渠道逻辑控制的情况，缓存一份。用于点击次数控制。
    private int adType;
    /**
     * Clicks left before the click limit. It is reset from the channel's click count in
     * initAdClass and lowered on each click, possibly below zero.
     */
    private int clickRemaining = 0;

    public UnifiedAdController(AdViewListener listener, RewardVideoListener voiceListener){
        this.adViewListener = listener;
        this.rewardListener = voiceListener;
    }

    public void setLogicListener(AdLogicListener logicListener){
        this.logicListener = logicListener;
    }

    protected void cancelBanner(){
        if(bannerLoader != null){
            //将banner刷新停掉。不需要删除View
            bannerLoader.setRefreshInterval(0);
        }
    }

    /**
     *   外部传入可能将对象关闭了。在上层切花其他界面，也可能关闭了。这里持有一些广告对象，如果使用模块返回了，需要进行释放。
     */
    public void releaseAdType(int adType){
        // closed is set even when the type matches no case.
        closed = true;
        switch (adType){
            // Each branch destroys its loader and nulls the field, so later show or ready calls
            // for that type do nothing or return false.
            case 20151018: // banner
                if (bannerLoader != null) {
                    bannerLoader.removeBanner();
                    bannerLoader.destroy();
                    bannerLoader = null;
                }
                break;
            case 20151020: // 插屏
            case 20151022: // 全屏视频
                if(fullScreenLoader != null){
                    fullScreenLoader.destroy();
                    fullScreenLoader = null;
                }
                break;
            case 20151019: // 开屏
                if(splashLoader != null){
                    splashLoader.destroy();
                    splashLoader = null;
                }
                break;
            case 20151021: // 激励视频
                if(rewardLoader != null){
                    rewardLoader.destroy();
                    rewardLoader = null;
                }
                break;
        }
    }

    @Override
    public void onAdClick(final String adId) {
        // The lowered count is also handed to the full-screen loader as its position.
        clickRemaining--;

        if(fullScreenLoader != null){
            fullScreenLoader.setPosition(clickRemaining);
        }

        if(adViewListener != null){
            adViewListener.onAdClick(adId);

            //当由于点击次数，逻辑控制百度或者广点通 不再展示的时候。需要进行处理。
            if(adChannel != null && adType == 20151020
                    && adChannel.getClickCount() != 0 && clickRemaining <= 0
                    && (adChannel.getAdSource() == AdSource.BAIDU || adChannel.getAdSource() == AdSource.GDT)){
                // For example, a click count of 2 on an interstitial from BAIDU or GDT triggers
                // this on the second click. A click count of 0 never triggers it.
                adViewListener.onClickRemove();
            }
        }

        // The reward listener also gets the click, so both listeners can hear the same click.
        if(rewardListener != null){
            rewardListener.onAdClick(adId);
        }
    }

    @Override
    public void onAdClose() {

        if(rewardListener != null){
            rewardListener.onAdClose();
        }

    }

    @Override
    public void onAdDismissed(String msg) {
        if(adViewListener != null){
            adViewListener.onAdDismissed(msg);
        }
    }


    @Override
    public void onAdFailed(String reason) {

        if(logicListener != null){
            logicListener.onAdFailed(reason);
        }
    }

    @Override
    public void onAdReady() {

        // Once released, no ready event is forwarded.
        if(!closed){
            if(adViewListener != null){
                adViewListener.onAdReady();

            }

            if(rewardListener != null){
                rewardListener.onAdReady();
            }
        }

    }

    @Override
    public void onAdReward() {

        if(rewardListener != null){
            rewardListener.onAdReward();
        }

    }

    @Override
    public void onAdShow() {

        if(adViewListener != null){
            adViewListener.onAdShow();

        }

        if(rewardListener != null){
            rewardListener.onAdShow();
        }

    }

    @Override
    public void onAdSwitch() {

        if(adViewListener != null) {
            adViewListener.onAdSwitch();
        }

    }

    @Override
    public void onVideoCached() {

        if(rewardListener != null){
            rewardListener.onVideoCached();
        }
    }

    @Override
    public void onVideoComplete() {

        if(rewardListener != null){
            rewardListener.onVideoComplete();
        }
    }

    @Override
    public void requestNextDsp(String reason) {

        // Strategy signals go only to the logic listener and are dropped when it is unset.
        if(logicListener != null){
            logicListener.requestNextDsp(reason);
        }
    }

    @Override
    public void sendRealResMonitor(boolean isReturnAd) {

        if(logicListener != null){
            logicListener.sendRealResMonitor(isReturnAd);
        }

    }

    /**
     * 根据类型创建广告容器
     */
    public synchronized void initAdClass(Context activity, AdView adParentView, AdChannel curAdChannel, int adType, AdRequestConfig polyUnionRequest,
                                         FrameLayout spLayout) {
        // Synchronized, so two setups cannot interleave. A null channel or request fails through
        // the logic listener before any state changes. Otherwise adChannel, clickRemaining and
        // adType are replaced before the type switch, even for types that later fail.
        Log.i("UnifiedBannerView initAdClass");
        if (curAdChannel == null || polyUnionRequest == null) {

            if(logicListener != null){
                logicListener.onAdFailed("The AD data is empty");
            }
            return;
        }
        adChannel = curAdChannel;
        clickRemaining = adChannel.getClickCount();
        this.adType = adType;
        Log.i("UnifiedBannerView initAdClassadSize" + adType);
        switch (adType) {
            case 20151018: // banner

                if (bannerLoader != null) {
                    // The old banner's views are cleared from the parent before it is destroyed
                    // and replaced.
                    adParentView.removeAllViews();
                    bannerLoader.destroy();
                }

                bannerLoader = new BannerAdController(activity, adParentView, this, polyUnionRequest, curAdChannel,
                        polyUnionRequest.isFloatWindowAd(), adType, polyUnionRequest.getWidthDp(), polyUnionRequest.getHeightDp(),polyUnionRequest.getBannerInterval());

                break;

            case 20151019: // 开屏

                // Splash needs both a layout and a view listener, and only an Activity context
                // gets a splash view.
                if (spLayout == null || adViewListener == null) {
                    if(logicListener != null){
                        logicListener.onAdFailed("The AD layout is empty or mAdListener null");
                    }
                    return;
                }
                if(splashLoader != null){
                    splashLoader.destroy();
                }
                if (activity instanceof Activity) {
                    splashLoader = new SplashAdView((Activity) activity, this, polyUnionRequest, curAdChannel, spLayout, polyUnionRequest.getWidthPx(), polyUnionRequest.getHeightPx());

                } else {
                    if(logicListener != null)
                        logicListener.onAdFailed("开屏广告需要传入activity");
                }

                break;

            // Interstitial and full-screen video share one loader, so setting up either destroys
            // the other.
            case 20151020: // 插屏
            case 20151022: // 全屏视频
                if (adViewListener == null) {
                    if(logicListener != null)
                        logicListener.onAdFailed("mAdListener null");
                    return;
                }
                if(fullScreenLoader != null){
                    fullScreenLoader.destroy();
                }
                fullScreenLoader = new InterstitialAdLoader(activity, this, polyUnionRequest, curAdChannel, polyUnionRequest.getWidthDp(), polyUnionRequest.getHeightDp());

                break;

            case 20151021: // 激励视频
                if (rewardListener == null) {
                    if(logicListener != null)
                        logicListener.onAdFailed("mRewardListener null");
                    return;
                }
                if(rewardLoader != null){
                    rewardLoader.destroy();
                }
                // Unlike the other types, the reward loader is told to load here, using the
                // application context.
                rewardLoader = new RewardVideoLoader(this,polyUnionRequest, curAdChannel, polyUnionRequest.getWidthPx(), polyUnionRequest.getHeightPx());
                rewardLoader.loadAd(activity.getApplicationContext());
                break;
            // Every other type fails here.
            default:
                if(logicListener != null)
                    logicListener.onAdFailed("广告类型不匹配");
                break;
        }
    }

    /**
     * 显示广告（插屏/全屏视频）
     */
    public void showInterstitialAd(final Activity activity, int adType) {
        if (adType == 20151020 || adType == 20151022) {
            if (fullScreenLoader != null) {
                // prepareShow runs on the channel before the popup is shown.
                AdChannel reporter = fullScreenLoader.getAdSource();
                if(reporter != null){
                    reporter.prepareShow(activity.getApplicationContext());
                }
                fullScreenLoader.showAsPopup(activity);
            }

        } else {
            Log.e("other type can't show()");
        }

    }

    /**
     * 激励视频广告是否准备好
     */
    public boolean isRewardVideoReady(int adType) {

        if (adType != 20151021) {
            return false;
        }
        try {
            // Any Throwable from the ready check counts as not ready.
            return rewardLoader != null && rewardLoader.isAdReady();
        }catch (Throwable t){

        }
        return false;
    }

    /**
     * 激励广告
     */
    public void showRewardVideo(Activity activity, int adType) {
        if (adType == 20151021 && rewardLoader != null) {
            AdChannel reporter = rewardLoader.getDspReporter();
            if(reporter != null){
                reporter.prepareShow(activity.getApplicationContext());
            }

            rewardLoader.showAd(activity);
        } else {
            Log.e("only AdConfig.AD_TYPE_REWARDVIDEO can use this");
        }

    }

    /**
     * 展示插屏广告
     * 内部广告是否显示是根据相关策略来定
     */
    public void showInterstitial(Activity activity, int adType) {
        // Unlike showInterstitialAd, a null activity returns quietly, and the loader's show is
        // used rather than showAsPopup.
        if(activity == null){
            return;
        }
        if (adType == 20151020 || adType == 20151022) {
            if (fullScreenLoader != null) {
                AdChannel reporter = fullScreenLoader.getAdSource();
                if(reporter != null){
                    reporter.prepareShow(activity.getApplicationContext());
                }
                fullScreenLoader.show(activity);
            }
        } else {
            Log.e("other type can't show()");
        }

    }

    /**
     * 插屏广告是否准备好
     */
    public boolean isInterstitialReady(int adType) {
        if (adType != 20151020 && adType != 20151022) {
            return false;
        }
        try {
            return fullScreenLoader != null && fullScreenLoader.isAdReady();
        }catch (Throwable t){

        }
        return false;
    }

    /**
     * 主动刷新banner广告
     */
    public void showBannerAd(Context context, int adType, boolean isBannerAppend) {

        if (adType == 20151018) {

            // A refresh happens only when appending is requested and a banner loader exists.
            if (bannerLoader != null && isBannerAppend) {
                bannerLoader.refresh(context);
            }else {
                Log.e("banner广告对象不可用。");
            }
        } else {

            Log.e("仅AdConfig.AD_TYPE_BANNER 广告类型使用");
        }

    }

    public void notifyAdFailed(final int adType , final String  reason) {
        // The failure is handed to TaskExecutor.post rather than dispatched directly.
        TaskExecutor.post(() -> {
            dispatchAdFailed(reason, adType);
        });
    }

    private void dispatchAdFailed(String reason, int adType) {
        // The view listener takes precedence. The reward listener hears the failure only when
        // there is no view listener, and neither hears it after release.
        if (adViewListener != null && !closed) {
            adViewListener.onAdFailed(reason);
            //如果是banner 需要销毁banner 并且广告消失
            if (adType == 20151018) {
                if(bannerLoader != null){
                    // A failed banner is removed and reported as dismissed with an empty message.
                    bannerLoader.removeBanner();
                    adViewListener.onAdDismissed("");
                }
            }
        } else {
            if (rewardListener != null && !closed) {
                rewardListener.onAdFailed(reason);
            }
        }

        // Both listeners are dropped after any dispatch, so later events from this controller
        // reach only the logic listener.
        adViewListener = null;
        rewardListener = null;
    }

    public int getSplashStatus(){
        if(splashLoader != null){
            // -1 means no splash loader exists.
            return splashLoader.getSplashMaterialType();
        }
        return -1;
    }
}
