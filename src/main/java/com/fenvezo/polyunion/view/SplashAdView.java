/*
 * Loads one splash ad from the source that adSourceRequest names, places it in adContainer and
 * turns each SDK's callbacks into adSourceRequest reports and adViewLogicListener events. The
 * constructor stores its inputs, marks the request start and dispatches through loadAd. A failure
 * or an unknown source calls requestNextDsp, while a loaded ad calls onAdReady and
 * notifyAdContext. On the FENVEZO path a skip label counts down on mainHandler and is paused and
 * resumed around dialogs. destroy drops pending handler tasks and releases or forgets the SDK
 * objects.
 */
package com.fenvezo.polyunion.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvezo.polyunion.AdConstants;
import com.fenvezo.polyunion.AdEventReporter;
import com.fenvezo.polyunion.AdParams.AdChannel;
import com.fenvezo.polyunion.DialogHelper;
import com.fenvezo.polyunion.SplashAdManager;
import com.fenvezo.polyunion.StringUtils;
import com.fenvezo.polyunion.bean.AdSource;
import com.fenvezo.polyunion.listener.AdViewLogicListener;
import com.fenvezo.polyunion.listener.Callback;
import com.fenvezo.polyunion.util.Log;
import com.fenvezo.polyunion.util.SplashClickEyeManager;
import com.fenvezo.polyunion.util.UIUtils;
import com.fenvezo.union.API;
import com.fenvezo.union.AdSize;
import com.fenvezo.union.VideoPlayListener;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

/**
 * 开屏广告View
 */
class SplashAdView {
    /**
     * Set only on the FENVEZO path. getSplashMaterialType and AdShowRunnable read it from there.
     */
    com.fenvezo.union.AdView adView;
    /**
     * 广点通
     */
    private SplashAD gdtSplashAd;
    /**
     * 百青藤
     */
    private SplashAd baiduSplashAd;

    /**
     * 跳过按钮
     */
    TextView skipTextView;
    /**
     * Seconds shown on the skip label, lowered by countdownRunnable; nothing resets it, so a later
     * showSkipButton starts from whatever value is left.
     */
    private int skipCountdown = 5;



    /**
     * Kept only so destroy can drop the reference; the request itself runs through the listener
     * passed to loadSplashAd.
     */
    private TTAdNative ttAdNative;

    /**
     * Bound to the main looper, so countdown ticks and the skip dismiss run on the UI thread
     * whichever thread built this view; destroy clears every task on it.
     */
    private Handler mainHandler;


    // 标志位
    private boolean isAdShown; // 广告已显示（用于onShow回调）
    private boolean isDestroyed = false;
    private boolean isPaused = false;

    //点睛之星相关
    private SplashClickEyeManager splashClickEyeManager;//点睛之星管理器
    private SplashClickEyeListener splashClickEyeListener;//点睛之星监听器


    /**
     * Pixel size from the caller. A value of 0 means no size was given, and FENVEZO then keeps its
     * own size.
     */
    private int adWidth = 0, adHeight = 0;
    private AdRequestConfig adRequestConfig;
    /**
     * Last download state reported for a TT download ad; each download callback reports only when
     * it changes this state, so repeated callbacks for the same state send one event.
     */
    private int downloadState = AdConstants.DOWNLOAD_STATE_IDLE;

    /**
     * 管理统一运行回调，代理接口。
     */
    AdViewLogicListener adViewLogicListener;
    /**
     * Supplies the source, slot, app and dsp ids for the request and receives every request, show,
     * click and dismiss report; notifyAdContext calls prepareShow on it.
     */
    AdChannel adSourceRequest;
    /**
     * 传入上层Activity的根布局，广告渲染在其中
     */
    FrameLayout adContainer;

    /**
     * All fields are assigned before loadAd because SDK callbacks, which may arrive during or
     * after loading, read adContainer, adRequestConfig and the listener.
     */
    SplashAdView(Activity activity, AdViewLogicListener listener, AdRequestConfig adRequestConfig, AdChannel adSourceRequest, FrameLayout container, int w, int h) {
        this.adRequestConfig = adRequestConfig;
        this.adViewLogicListener = listener;
        this.adSourceRequest = adSourceRequest;
        this.adContainer = container;

        adWidth = w;
        adHeight = h;

        mainHandler = new Handler(Looper.getMainLooper());

        // The start mark is taken before loadAd, so it precedes any load report this request can
        // produce.
        adSourceRequest.markRequestStart();

        loadAd(activity);
    }

    /**
     * 加载开屏广告
     *
     * @param activity
     */
    private void loadAd(Activity activity) {
        // Exactly one load method runs per view; any source other than the five listed goes
        // straight to requestNextDsp with no failure report.
        AdSource dspName = adSourceRequest.getAdSource();
        switch (dspName) {
            case KUAISHOU:
                loadKsSplash(activity);
                break;
            case TOUTIAO:
                loadToutiaoSplash(activity);
                break;
            case FENVEZO:
                loadFenvezoSplash(activity);
                break;
            case GDT:
                loadGdtSplash(activity);
                break;
            case BAIDU:
                loadBaiduSplash(activity);
                break;
            default:
                adViewLogicListener.requestNextDsp("不可用的dsp广告位");
        }
    }



    /**
     * Resumes the countdown one second later. It is paired with stopSkipCountdown around the FENVEZO
     * dialog.
     */
    final void startSkipCountdown() {
        mainHandler.postDelayed(countdownRunnable, 1000);
    }

    /**
     * Removes only the pending tick; skipCountdown keeps its value, so startSkipCountdown
     * continues from the same number.
     */
    final void stopSkipCountdown() {
        mainHandler.removeCallbacks(countdownRunnable);
    }

    /**
     * 广点通的开屏广告
     * @param activity
     */
    private void loadGdtSplash(Activity activity) {

        // The listener reads gdtSplashAd, which is assigned before fetchAndShowIn starts, so its
        // reports can build ad info from it.
        SplashADListener gdtSplashADListener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                Log.i("gdt splashad onAdDismissed");
                //用30ms控制回调的顺序
                adSourceRequest.reportDismiss(activity, AdEventReporter.getAdInfo(gdtSplashAd));

                // new Handler() binds to the looper of the thread running onADDismissed; the
                // dismiss report goes out at once and the listener's onAdDismissed follows 30 ms
                // later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adViewLogicListener.onAdDismissed("");
                    }
                }, 30);
            }

            @Override
            public void onNoAD(AdError error) {
                // A null error yields a null code and message and the detail "onNoAD: null";
                // otherwise code and message are joined, so code 100 with message "x" gives
                // "onNoAD: 100x".
                adSourceRequest.reportRequestFailed(
                        activity,
                        error == null ? null : String.valueOf(error.getErrorCode()),
                        error != null ? error.getErrorMsg() : null,
                        "onNoAD: " + (error == null ? null : error.getErrorCode() + error.getErrorMsg())
                );
                adViewLogicListener.requestNextDsp("onNoAD: " + (error == null ? null : error.getErrorCode() + error.getErrorMsg()));
            }

            @Override
            public void onADPresent() {
                Log.i("gdt splashad onADPresent");

                // Presentation is only logged as an AD_PRESENT event; the show report and onAdShow
                // wait for onADExposure.
                AdEventReporter.reportEvent(activity, adSourceRequest, "AD_PRESENT", null, AdEventReporter.getAdInfo(gdtSplashAd));
            }

            @Override
            public void onADClicked() {
                // Click and exposure reports pass null ad info, unlike the load and dismiss
                // reports.
                adSourceRequest.reportClick(activity, null);
                adViewLogicListener.onAdClick("");
            }

            @Override
            public void onADTick(long l) {

            }

            @Override
            public void onADLoaded(long l) {
                // On load the monitor, success report and onAdReady fire before notifyAdContext;
                // the download confirm listener is attached only when the config asks for it.
                adViewLogicListener.sendRealResMonitor(true);
                adSourceRequest.reportRequestSuccess(activity, AdEventReporter.getAdInfo(gdtSplashAd),"");
                adViewLogicListener.onAdReady();
                // notify app context
                notifyAdContext(activity);

                if (gdtSplashAd != null) {
                    Log.i("GDT SplashAd ecpm: " + gdtSplashAd.getECPMLevel());
                    if (gdtSplashAd != null && adRequestConfig.isShowDownloadConfirmDialog()) {
                        gdtSplashAd.setDownloadConfirmListener(DialogHelper.DOWNLOAD_CONFIRM_LISTENER);

                    }

                }
            }

            @Override
            public void onADExposure() {
                adSourceRequest.reportShow(activity, null);
                adViewLogicListener.onAdShow();
            }
        };



        // The value passed to SplashAD defaults to 3000 ms and takes the configured GDT timeout
        // only when it lies strictly between 3000 and 5000: 4000 gives 4000, while 3000, 5000 or
        // 2500 give 3000.
        long mSplashClickToActivityDelayedMillis = 3000;
        if (adRequestConfig.getGdtSplashTimeoutMillis() > 3000 && adRequestConfig.getGdtSplashTimeoutMillis() < 5000) {
            mSplashClickToActivityDelayedMillis = adRequestConfig.getGdtSplashTimeoutMillis();
        }
        // SplashAD must exist before fetchAndShowIn, since the listener above reads gdtSplashAd
        // when building ad info.
        gdtSplashAd = new SplashAD(activity, adSourceRequest.getSlotId(),
                gdtSplashADListener, (int) mSplashClickToActivityDelayedMillis);
        //拉取并直接显示
        gdtSplashAd.fetchAndShowIn(adContainer);
    }


    private void loadKsSplash(Activity activity) {
        // A null load manager skips this source through requestNextDsp with no failure report.
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager != null) {
            // The code id must parse as a decimal long. Otherwise this source is skipped.
            long ksId;
            try {
                ksId = Long.parseLong(adSourceRequest.getSlotId());
            } catch (Exception e) {
                // A slot id of "abc" fails parsing and goes to requestNextDsp with the exception
                // text, while "12345" builds a scene for id 12345.
                adViewLogicListener.requestNextDsp("onError: " + e.toString());
                return;
            }
            KsScene scene = new KsScene.Builder(ksId)
                    .build();
            // KsSplashListener gets this view and the activity, so its callbacks render into
            // adContainer and report through adSourceRequest.
            loadManager.loadSplashScreenAd(scene, new KsSplashListener(this, activity));
        } else {
            adViewLogicListener.requestNextDsp("KsAdSDK.getAdManager() == null");
        }
    }


    /**
     * 请求头条的开屏广告
     * @param activity
     */
    private void loadToutiaoSplash(Activity activity) {
        Log.i("start request tt splash ad ");
        ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        //设置SplashClickEye，此功能可选
        SplashClickEyeManager.getInstance(activity).setSupportSplashClickEye(false);

        //创建开屏广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adSourceRequest.getSlotId()) //广告位id
                .setImageAcceptedSize(adWidth, adHeight)
                .setExpressViewAcceptedSize(adRequestConfig.getWidthDp(), adRequestConfig.getHeightDp())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setUserID("") //用户id
                .setMediaExtra("") //附加参数
                .build();
        //请求广告
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            // Load success does nothing; the ad is handled once rendering succeeds, in
            // onSplashRenderSuccess.
            @Override
            public void onSplashLoadSuccess() {

            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                Log.i("TT SplashAd onError: " + error.getMsg() + error.getCode());
                adSourceRequest.reportRequestFailed(activity, String.valueOf(error.getCode()), error.getMsg(),
                        "onError: " + error.getCode() + error.getMsg());
                adViewLogicListener.requestNextDsp("onError: " + error.getCode() + error.getMsg());
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                Log.i("TT SplashAd onTimeout");
                // A render failure reports no code and uses message plus code as both message and
                // detail, so message "x" with code 2 gives "x2".
                adSourceRequest.reportRequestFailed(activity, null, error.getMsg() + error.getCode(), error.getMsg() + error.getCode());
                adViewLogicListener.requestNextDsp(error.getMsg() + error.getCode());
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ttSplashAd) {
                // A null rendered ad is treated as a failed request and moves on to the next
                // source.
                if (ttSplashAd == null) {
                    adSourceRequest.reportRequestFailed(activity, null, "Null ad", "onSplashAdLoad: ttSplashAd null");
                    adViewLogicListener.requestNextDsp("onSplashAdLoad: ttSplashAd null");
                    return;
                }
                Log.i("TT SplashAd onSplashAdLoad");
                // Monitor and success reports come before the click-eye setup, the card
                // preparation, the view insertion and the listener binding below.
                adViewLogicListener.sendRealResMonitor(true);
                adSourceRequest.reportRequestSuccess(activity, AdEventReporter.getAdInfo(ttSplashAd),"");
                //获取SplashView
                View view = ttSplashAd.getSplashView();
                // setupSplashClickEye hands the ad and its splash view to the click-eye manager
                // and does nothing if either is null.
                setupSplashClickEye(ttSplashAd, view, activity);

                // 7：开屏卡片样式
                if (adSourceRequest.getAdStyle() == 7) {
                    // For style 7 the card is prepared through SplashAdManager, whose onClose and
                    // onSplashCardClick callbacks report dismiss and click for this ad themselves.
                    SplashAdManager.getInstance().prepare(activity, ttSplashAd, ttSplashAd.getSplashView(), new Callback() {
                        @Override
                        public void onStart() {
                            Log.i("TT SplashAd onSplashCardOnStart");
                        }

                        @Override
                        public void onClose() {
                            Log.i("TT SplashAd onSplashCardOnClose");
                            adSourceRequest.reportDismiss(activity, AdEventReporter.getAdInfo(ttSplashAd));
                            adViewLogicListener.onAdDismissed("");
                        }

                        @Override
                        public void onSplashCardClick() {
                            Log.i("TT SplashAd onSplashCardClick");
                            adSourceRequest.reportClick(activity, AdEventReporter.getAdInfo(ttSplashAd));
                            adViewLogicListener.onAdClick("");
                        }

                    });
                }

                // onAdReady and the view insertion happen only when a container exists; clearing
                // it first leaves the splash view as the only child.
                if (adContainer != null) {
                    adViewLogicListener.onAdReady();

                    adContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    adContainer.addView(view);
                    // notify app context
                    notifyAdContext(activity);
                }

                //设置SplashAdListener
                ttSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                    	Log.i("TT SplashAd onAdShow");
                        // isAdShown lets only the first onSplashAdShow report a show and call
                        // onAdShow, even if the SDK calls it again.
                        if (!isAdShown) {
                            isAdShown = true;
                            adSourceRequest.reportShow(activity, AdEventReporter.getAdInfo(csjSplashAd));
                            adViewLogicListener.onAdShow();
                        }


                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        Log.i("TT SplashAd onAdClicked");
                        adSourceRequest.reportClick(activity, AdEventReporter.getAdInfo(csjSplashAd));
                        adViewLogicListener.onAdClick("");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        Log.i("TT SplashAd onAdSkip");

                        // While the card is shown, this close neither reports a dismiss nor calls
                        // onAdDismissed; the card callback's onClose above does both.
                        if (SplashAdManager.getInstance().isShown()) {
                            return;
                        }
                        adSourceRequest.reportDismiss(activity, AdEventReporter.getAdInfo(csjSplashAd));
                        adViewLogicListener.onAdDismissed("");
                    }
                });
                // Download tracking is bound last and only for download-type ads; see
                // bindDownloadListener.
                bindDownloadListener(ttSplashAd, activity);
            }


        }, adRequestConfig == null ? 3600 : adRequestConfig.getToutiaoSplashTimeoutMillis());
    }


    /**
     * 阿达的开屏广告
     * @param activity
     */
    private void loadFenvezoSplash(Activity activity) {
        // The dsp id is turned into a string by joining it with "".
        API api = new API(adSourceRequest.getDspId() + "", adSourceRequest.getAppId(), adSourceRequest.getSlotId(), adSourceRequest.getAppKey(), adSourceRequest.getExtra());
        // The same app and slot ids go both into API and into the AdView constructor.
        adView = new com.fenvezo.union.AdView(activity, AdSize.SplashAd, adSourceRequest.getAppId(), adSourceRequest.getSlotId(), api);

        // Both sizes must be positive, so 1080 by 0 leaves FENVEZO at its own size; setAdSize is
        // called statically with the slot id.
        if (adWidth > 0 && adHeight > 0) {
            com.fenvezo.union.AdView.setAdSize(adSourceRequest.getSlotId(), adWidth, adHeight);
        }

        // Each video event is reported with no extras and no ad info.
        adView.setVideoListener(new VideoPlayListener() {
            @Override
            public void onVideoPlayStart() {
                AdEventReporter.reportEvent(activity, adSourceRequest, "VIDEO_START", null, null);
            }

            @Override
            public void onVideoPlayPause() {
                AdEventReporter.reportEvent(activity, adSourceRequest, "VIDEO_PAUSE", null, null);
            }

            @Override
            public void onVideoPlayEnd() {
                AdEventReporter.reportEvent(activity, adSourceRequest, "VIDEO_COMPLETE", null, null);
            }

            @Override
            public void onVideoError() {
                AdEventReporter.reportEvent(activity, adSourceRequest, "VIDEO_ERROR", null, null);
            }
        });
        // The listener is set before the view joins adContainer; its show event leads to
        // showSkipButton through AdShowRunnable.
        adView.setListener(new AdViewCallback(this, activity));
        // The view is added without clearing the container, so anything already in adContainer
        // stays beneath it.
        adContainer.addView(adView);
    }

    /**
     * Builds a fresh skip label on each call, pins it 16 dp from the top-right corner with 12 by 6
     * dp padding, starts the one-second countdown and wires a tap to dismiss. It returns early
     * while the activity is finishing, leaving skipTextView unchanged.
     */
    void showSkipButton(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        skipTextView = new TextView(activity);
        skipTextView.setGravity(Gravity.CENTER);
        skipTextView.setText("跳过 " + skipCountdown);
        skipTextView.setTextColor(Color.WHITE);
        skipTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        skipTextView.setGravity(Gravity.CENTER);
        skipTextView.setPadding(
                UIUtils.dp2px(activity, 12),
                UIUtils.dp2px(activity, 6),
                UIUtils.dp2px(activity, 12),
                UIUtils.dp2px(activity, 6)
        );
        StringUtils.applyStyle(activity, skipTextView);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        layoutParams.setMargins(
                0, UIUtils.dp2px(activity, 16),
                UIUtils.dp2px(activity, 16), 0
        );
        skipTextView.setLayoutParams(layoutParams);

        if (skipTextView.getParent() != null) {
            ((ViewGroup) skipTextView.getParent()).removeView(skipTextView);
        }

        if (adContainer != null) {
            adContainer.addView(skipTextView);
        }

        // From a fresh count of 5 the first tick fires one second after the label appears, so the
        // text runs 5, 4 down to 0 over five seconds unless a dialog pauses it.
        mainHandler.postDelayed(countdownRunnable, 1000);

        skipTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 模拟跳过事件
                mainHandler.post(skipDismissRunnable);
                // The dismiss report runs inside the click, before the posted dismiss, which runs
                // only after this handler returns on the main thread.
                adSourceRequest.reportDismiss(activity, null);
            }
        });
    }

    /**
     * Clearing every task on mainHandler first stops any pending countdown tick from touching the
     * label after dismissal; a listener exception is logged rather than thrown on the main thread.
     */
    Runnable skipDismissRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                mainHandler.removeCallbacksAndMessages(null);
                adViewLogicListener.onAdDismissed("");
            } catch (Exception e) {
                Log.e(e);
            }
        }
    };

    /**
     * 倒计时Runnable
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick lowers the count and redraws the label; reaching 0 only stops the ticks
            // and dismisses nothing.
            skipCountdown --;
            skipTextView.setText("跳过 " + skipCountdown);
            if (skipCountdown <= 0) {
                mainHandler.removeCallbacks(this);
            } else {
                // Removing before re-posting keeps a single pending tick even if
                // startSkipCountdown or showSkipButton posted another one.
                mainHandler.removeCallbacks(this);
                mainHandler.postDelayed(this, 1000);
            }
        }
    };



    /**
     * 百青藤的开屏广告
     * @param activity
     */
    private void loadBaiduSplash(Activity activity) {
        // Unlike the FENVEZO path, these callbacks forward straight to adViewLogicListener without
        // going through TaskExecutor.
        SplashInteractionListener interactionListener = new SplashInteractionListener() {
            @Override
            public void onAdPresent() {
                Log.i("BaiduSDK SplashAd onAdPresent");
            	adSourceRequest.reportShow(activity, AdEventReporter.getAdInfo(baiduSplashAd));
            	adViewLogicListener.onAdShow();
            }
            @Override
            public void onAdClick() {
                Log.i("BaiduSDK SplashAd onAdClick");
            	adSourceRequest.reportClick(activity, AdEventReporter.getAdInfo(baiduSplashAd));
            	adViewLogicListener.onAdClick("");
            }

            @Override
            public void onAdDismissed() {
                Log.i("BaiduSDK SplashAd onAdDismissed");
                adSourceRequest.reportDismiss(activity, AdEventReporter.getAdInfo(baiduSplashAd));
            	adViewLogicListener.onAdDismissed("");
            }

            @Override
            public void onAdFailed(String er) {
            	// A null message becomes "" for the log and requestNextDsp, while
            	// reportRequestFailed still gets the raw value.
            	String msg = er == null ? "" : er;
                Log.i("BaiduSDK SplashAd onAdFailed: " + msg);
            	adSourceRequest.reportRequestFailed(activity, null, er, msg);
                adViewLogicListener.requestNextDsp(msg);
            }

            @Override
            public void onLpClosed() {
                Log.i("BaiduSDK SplashAd onLpClosed");
                // Closing the landing page is only reported as an event and does not dismiss the
                // splash.
                AdEventReporter.reportEvent(activity, adSourceRequest, "AD_CLOSE_OVERLAY", null, null);
            }

            // Cache results are only logged.
            @Override
            public void onAdCacheFailed() {
                Log.i("BaiduSDK SplashAd onAdCacheFailed");
            }

            @Override
            public void onAdCacheSuccess() {
                Log.i("BaiduSDK SplashAd onAdCacheSuccess");
            }

            @Override
            public void onADLoaded() {
                Log.i("BaiduSDK SplashAd onADLoaded");
            	adSourceRequest.reportRequestSuccess(activity, AdEventReporter.getAdInfo(baiduSplashAd), "");
                adViewLogicListener.sendRealResMonitor(true);
            	adViewLogicListener.onAdReady();
                // notify app context
                notifyAdContext(activity);
            }
        };

        RequestParameters.Builder requestParametersBuilder = new RequestParameters.Builder();
        // The extras fix "timeout" at "4200" and always turn download info on; use_dialog_frame
        // follows the config's download confirm flag.
        requestParametersBuilder.addExtra("timeout", "4200");
        requestParametersBuilder.addExtra("displayDownloadInfo", "true");
        if (adRequestConfig.isShowDownloadConfirmDialog()) {
            requestParametersBuilder.addExtra("use_dialog_frame", "true");
        } else {
            requestParametersBuilder.addExtra("use_dialog_frame", "false");
        }
        // loadAndShow fetches and renders into adContainer; the SplashAd is kept in a field so
        // listener reports and destroy can use it.
        baiduSplashAd = new SplashAd(activity, adSourceRequest.getSlotId(), requestParametersBuilder.build(), interactionListener);
        baiduSplashAd.loadAndShow(adContainer);
    }



    /**
     * 销毁开屏
     */
    void destroy() {
        // Drops every pending countdown tick and skip dismiss first. GDT and TT only lose their
        // references, while FENVEZO and Baidu get their own destroy calls.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }

        if (adView != null) {
            adView.onDestroyAd();
        }
        if (gdtSplashAd != null) {
            gdtSplashAd = null;
        }
        if (ttAdNative != null) {
            ttAdNative = null;
        }
        if (baiduSplashAd != null) {
            baiduSplashAd.destroy();
        }
    }


    private void setupSplashClickEye(CSJSplashAd ttSplashAd, View view, Activity activity) {
        // The ad and its view are both required; if either is null the click-eye listener and
        // manager stay unset.
        if (ttSplashAd == null || view == null) {
            return;
        }

        // The listener receives the container and the config's flag for whether the opening page
        // is the home page.
        splashClickEyeListener = new SplashClickEyeListener(activity, ttSplashAd, adContainer,
                adRequestConfig.ismOpenPageIsHomePage());
        ttSplashAd.setSplashClickEyeListener(splashClickEyeListener);
        splashClickEyeManager = SplashClickEyeManager.getInstance(activity);
        // The manager from getInstance receives the ad, its view, the window's decor view and the
        // activity.
        splashClickEyeManager.setSplashInfo(ttSplashAd, view, activity.getWindow().getDecorView(), activity);
    }

    public void notifyAdContext(Context context) {
        // Every source calls this once its ad is ready; catching Throwable keeps a prepareShow
        // failure from escaping into the SDK callback, and a null adSourceRequest skips the call.
        try {
            if (adSourceRequest != null) {
                adSourceRequest.prepareShow(context);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private void bindDownloadListener(CSJSplashAd ad, Activity activity) {
        // 4：下载类广告
        if (ad == null || ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                         String appName) {
                // Reports only on entering ACTIVE, so continuous progress sends one
                // APP_DOWNLOAD_START; going active, paused, then active again reports start twice.
                if (downloadState != AdConstants.DOWNLOAD_STATE_ACTIVE) {
                    downloadState = AdConstants.DOWNLOAD_STATE_ACTIVE;
                    Map<String, String> extra = new HashMap<>();
                    if (totalBytes > 0) {
                        // Progress is computed as a long before the int cast, so 512 of 2048 bytes
                        // gives 25; a total of 0 or less omits app_progress, which avoids dividing
                        // by zero.
                        extra.put("app_progress", String.valueOf((int) ((currBytes * 100) / totalBytes)));
                    }
                    extra.put("app_name", appName);
                    AdEventReporter.reportEvent(activity, adSourceRequest, "APP_DOWNLOAD_START", extra, AdEventReporter.getAdInfo(ad));
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                         String appName) {
                if (downloadState != AdConstants.DOWNLOAD_STATE_PAUSED) {
                    downloadState = AdConstants.DOWNLOAD_STATE_PAUSED;
                    Map<String, String> extra = new HashMap<>();
                    if (totalBytes > 0) {
                        extra.put("app_progress", String.valueOf((int) ((currBytes * 100) / totalBytes)));
                    }
                    extra.put("app_name", appName);
                    AdEventReporter.reportEvent(activity, adSourceRequest, "APP_DOWNLOAD_PAUSE", extra, AdEventReporter.getAdInfo(ad));
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                         String appName) {
                if (downloadState != AdConstants.DOWNLOAD_STATE_FAILED) {
                    downloadState = AdConstants.DOWNLOAD_STATE_FAILED;
                    Map<String, String> extra = new HashMap<>();
                    if (totalBytes > 0) {
                        extra.put("app_progress", String.valueOf((int) ((currBytes * 100) / totalBytes)));
                    }
                    extra.put("app_name", appName);
                    extra.put("success", AdConstants.FAIL);
                    // Failure and finish share the APP_DOWNLOAD_RESULT event and differ by the
                    // success flag; finish carries no progress.
                    AdEventReporter.reportEvent(activity, adSourceRequest, "APP_DOWNLOAD_RESULT", extra, AdEventReporter.getAdInfo(ad));
                }
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (downloadState != AdConstants.DOWNLOAD_STATE_FINISHED) {
                    downloadState = AdConstants.DOWNLOAD_STATE_FINISHED;
                    Map<String, String> extra = new HashMap<>();
                    extra.put("app_name", appName);
                    extra.put("success", AdConstants.SUCCESS);
                    AdEventReporter.reportEvent(activity, adSourceRequest, "APP_DOWNLOAD_RESULT", extra, AdEventReporter.getAdInfo(ad));
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (downloadState != AdConstants.DOWNLOAD_STATE_INSTALLED) {
                    downloadState = AdConstants.DOWNLOAD_STATE_INSTALLED;
                    Map<String, String> extra = new HashMap<>();
                    extra.put("app_name", appName);
                    // Install reports only app_name, once per entry into the installed state.
                    AdEventReporter.reportEvent(activity, adSourceRequest, "APP_INSTALL_SUCCESS", extra, AdEventReporter.getAdInfo(ad));
                }
            }
        });
    }

    /**
     * 获取开屏广告的素材类型
     */
    public int getSplashMaterialType() {
        // FENVEZO material types 1 to 3 pass through unchanged. Any other value, or no FENVEZO view,
        // gives -1.
        if (adView != null) {
            switch(adView.getSplashAdMaterialType()) {
                case 1:
                    return 1;
                case 2:
                    return 2;
                case 3:
                    return 3;
                default:
                    return -1;
            }
        }
        return -1;
    }

}
