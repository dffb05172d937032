/*
 * Embeds one ad slot as a RelativeLayout that fetches a list of channels for the slot, then tries
 * them one at a time until one loads or none are left. Setting a listener creates a
 * UnifiedAdController and calls prepareAd, which arms a timeout and calls requestDspInfo. Its
 * callback stores the channel list and selects the head, initializes that channel's ad source if
 * needed and hands the channel to the controller. The controller answers through requestNextDsp or
 * sendRealResMonitor. adRunning, requestTimedOut and destroyed are shared stop flags checked
 * before each channel attempt, and reportResult sends the collected requestLogs and timing fields
 * to AdMonitorReporter.
 */
package com.fenvezo.polyunion.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.fenvezo.polyunion.AdEventReporter;
import com.fenvezo.polyunion.AdParams;
import com.fenvezo.polyunion.AdParams.AdChannel;
import com.fenvezo.polyunion.AdSlotInfo;
import com.fenvezo.polyunion.AppConfig;
import com.fenvezo.polyunion.ConfigCache;
import com.fenvezo.polyunion.ConfigStore;
import com.fenvezo.polyunion.InitManager;
import com.fenvezo.polyunion.StringUtils;
import com.fenvezo.polyunion.TaskExecutor;
import com.fenvezo.polyunion.bean.AdSource;
import com.fenvezo.polyunion.listener.AdLogicListener;
import com.fenvezo.polyunion.listener.AdViewListener;
import com.fenvezo.polyunion.listener.DspInfoBack;
import com.fenvezo.polyunion.listener.InitCallback;
import com.fenvezo.polyunion.listener.RewardVideoListener;
import com.fenvezo.polyunion.util.Log;
import com.fenvezo.union.util.DeviceUtil;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdView extends RelativeLayout implements AdLogicListener {
    /**
     * Set to the application context by initSdkInternal; monitor calls that check it are skipped
     * while it is still null, so those reports depend on initSDK having run first.
     */
    public static Context appContext;
    /**
     * Created lazily; holds one AdSlotInfo per finished channel attempt or stop reason, is passed
     * whole to each result report, and is cleared when the channel-list fetch fails.
     */
    List<AdSlotInfo> requestLogs;
    Context context;
    /**
     * SDK版本号
     */
    protected static String SDK_VERSION = "10.0.0.57";
    /**
     * 开屏广告容器
     */
    protected FrameLayout mSplashRootContainer;
    /**
     * 广告回调接口
     */
    private AdViewListener adListener;
    private RewardVideoListener rewardListener;
    private UnifiedAdController adLogic;


    /**
     * Remaining channels for this request; the head is the one being tried and requestNextDsp
     * removes it, so the list shrinks with each failure.
     */
    List<AdChannel> dspList;
    AdChannel currentDsp;
    /**
     * Log entry for the channel in flight; requestNextDsp stamps it with the failure message and
     * moves it into requestLogs.
     */
    AdSlotInfo currentLog;
    /**
     * 广告请求参数实体类
     */
    private AdRequestConfig config;
    /**
     * DSP 信息请求相关统计信息
     */
    private int dspId = -99;
    private String dspName = "";
    /**
     * 请求广告初始时间
     */
    private long prepareStartTime = -1;
    /**
     * DSP 信息请求时间
     */
    private long dspRequestTime = -1;
    /**
     * DSP 信息回调时间
     */
    private long dspBackTime = -1;
    /**
     * DSP 信息回调接口处理
     */
    private long dspServerTime = -1;
    /**
     * 请求前准备耗时
     */
    private long prepareCost = -1;
    /**
     * DSP 信息请求耗时
     */
    private long dspCost = -1;
    /**
     * 首个DSP请求开始时间
     */
    private Long startTime = null;
    /**
     * 广告请求是否有效标志
     */
    AtomicBoolean adRunning = new AtomicBoolean(true);
    /**
     * 广告是否已销毁
     */
    boolean destroyed = false;
    /**
     * SDK内部请求超时标志位
     */
    boolean requestTimedOut = false;
    /**
     * 服务接口返回错误码
     */
    private int errorCode = 0;
    /**
     * Copied from the response's retry flag; a value of 1 lets reportResult fetch the channel list
     * again, and it is reset to 0 by that fetch or by error 49001.
     */
    private int dspType;
    /**
     * Cleared by the refetch in reportResult and by onDestroyAd, which both block any further
     * refetch.
     */
    private boolean retryEnabled = true;
    /**
     * 0 when ConfigCache had no config for the slot at request time, 1 when it had one; forwarded
     * to the result report.
     */
    private int initMode;

    private AdMonitorReporter monitor;

    /**
     * Main-looper handler that holds the timeout runnable, so onDestroyAd can drop it with
     * removeCallbacksAndMessages(null).
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * Only stores the context and config; no request starts until setListener or
     * setRewardVideoListener is called.
     */
    public AdView(@NonNull Context paramContext, @NonNull AdRequestConfig requestConfig) {
        super(paramContext);
        context = paramContext;
        config = requestConfig;
        this.monitor = new AdMonitorReporter();
    }

    /**
     * Pushes one on/off choice to each installed ad SDK, each in its own try block, so a failure
     * in one SDK, including a missing class, is logged and the others still run. For able true the
     * first SDK receives a JSON array with one object whose name is personal_ads_type and whose
     * value is "1".
     */
    public static void enablePersonalizedRecommendAd(boolean able) {
        if (AdSource.TOUTIAO.isAdSourceInstalled()) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", "personal_ads_type");
                jsonObject.put("value", (able ? "1" : "0"));
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(jsonObject);
                TTAdConfig ttAdConfig = new TTAdConfig.Builder().data(jsonArray.toString()).build();
                TTAdSdk.updateAdConfig(ttAdConfig);
            } catch (Throwable e) {
                Log.d(e);
            }
        }

        if (AdSource.GDT.isAdSourceInstalled()) {
            try {
                GlobalSetting.setAgreePrivacyStrategy(able);
            } catch (Throwable e) {
                Log.d(e);
            }
        }
        if (AdSource.KUAISHOU.isAdSourceInstalled()) {
            try {
                KsAdSDK.setPersonalRecommend(able);
            } catch (Throwable e) {
                Log.d(e);
            }
        }

    }

    /**
     * 获取SDK版本
     */
    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    /**
     * 初始化合并SDK
     */
    public static void initSDK(@NonNull Context context, @NonNull InitSDKConfig config) {
        // Records the first call time once under the class lock, then does the setup on
        // TaskExecutor, so appContext and AppConfig may not be ready when this returns.
        Log.d("initPolySDK");
        synchronized (AdView.class) {
            if (initTime == null) {
                initTime = System.currentTimeMillis();
            }
        }
        try {
            TaskExecutor.execute(() -> initSdkInternal(context, config));
        } catch (Exception e) {
            Log.e("initSDK error", e);
        }
    }

    static Long initTime;

    /**
     * Clears stored device info and deletes the config.db database that initSdkInternal opens; any
     * error is printed and swallowed.
     */
    public static void removeInformation(Context paramContext) {
        if (paramContext == null) {
            return;
        }
        try {
            DeviceUtil.removeDeviceInfo(paramContext);
            paramContext.deleteDatabase("config.db");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public AdSource getAdSource() {
        return currentDsp == null ? null : currentDsp.getAdSource();
    }

    /**
     * 获取 AdviewListener
     */
    AdViewListener getListener() {
        return adListener;
    }

    /**
     * 获取开屏广告类型
     */
    public int getSplashAdMaterialType() {
        // -1 means no controller exists yet, because no listener has been accepted.
        return adLogic != null ? adLogic.getSplashStatus() : -1;
    }

    /**
     * Returns true for size 20151019 even without a container; a container, when present, gets a
     * full-size FrameLayout with a fresh ID that showAd later hands to the controller.
     */
    protected boolean initSplashViewIfNecessary() {
        if (config.getAdSize() != 20151019) {
            return false;
        }
        if (config.getSplashContainer() != null) {
            mSplashRootContainer = new FrameLayout(context);
            mSplashRootContainer.setId(StringUtils.generateViewId());// 生成View的唯一ID
            LayoutParams rllp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            config.getSplashContainer().addView(this.mSplashRootContainer, rllp);
        }
        return true;
    }

    public boolean isInterstialAdOk() {
        return adLogic != null && adLogic.isInterstitialReady(config.getAdSize());
    }

    public boolean isRewardVideoOk() {
        return adLogic != null && adLogic.isRewardVideoReady(config.getAdSize());
    }

    protected void noticeEnd(String error) {
        if (adLogic != null) {
            adLogic.notifyAdFailed(config.getAdSize(), error);
        }
    }

    @Override
    public void onAdFailed(String paramString) {
        // Clearing the flag first makes any later selectNextDsp call stop through stopIfDestroyed.
        adRunning.set(false);
        reportResult(false, "", "SDK httpGetDspInfo back error");
        noticeEnd("SDK error");
    }

    /**
     * Clears all flags, drops the pending timeout and releases the controller's ad, then nulls
     * context; with context null, refreshBannerNow, showAd, initDspAndLoad and requestDspInfo
     * return without acting.
     */
    public void onDestroyAd() {
        adRunning.set(false);
        destroyed = true;
        retryEnabled = false;
        mainHandler.removeCallbacksAndMessages(null);
        if (adLogic != null) {
            adLogic.releaseAdType(config.getAdSize());
        }
        this.context = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // context is null after onDestroyAd, so a detach after destroy skips cancelBanner.
        if (adLogic != null && context != null) {
            adLogic.cancelBanner();
        }
    }

    /**
     * 准备并发起广告请求
     */
    public void prepareAd() {
        prepareStartTime = System.currentTimeMillis();
        // A missing app ID ends the request before any timer is armed or fetch is made.
        if (!StringUtils.isNotEmpty(AppConfig.getAppId())) {
            adRunning.set(false);
            reportResult(false, "", "error：应用ID为空");
            noticeEnd("error：应用ID为空");
            return;
        }
        if (config.getSplashContainer() != null) {
            initSplashViewIfNecessary();
        }
        // A view destroyed before its listener was set reaches here with adRunning false and
        // starts nothing.
        if (!adRunning.get()) {
            return;
        }
        // For every size except 20151018 a timer with the config's timeout is armed. It only sets
        // flags; the stop takes effect at the next selectNextDsp. Example: timeout 3000 ms,
        // channel A fails at 3500 ms with B left, so selecting B finds requestTimedOut and ends
        // with a timeout report.
        if (config.getAdSize() != 20151018) {
            mainHandler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            adRunning.set(false);
                            requestTimedOut = true;
                        }
                    },
                    config.getRequestTimeout());
        }
        // Covers only local checks and splash setup; the fetch time is measured separately as
        // dspCost.
        prepareCost = System.currentTimeMillis() - prepareStartTime;
        requestDspInfo(false);
    }

    public void refreshBannerNow() {
        if (adLogic != null && context != null) {
            adLogic.showBannerAd(context, config.getAdSize(), adRunning.get());
        }
    }

    @Override
        public void requestNextDsp(String message) {
        if (currentLog != null) {
            currentLog.setAdSource(message);
            if (requestLogs == null) {
                requestLogs = new ArrayList<>();
            }
            requestLogs.add(currentLog);
            currentLog = null;
        }
        if (dspList != null && currentDsp != null && dspList.contains(currentDsp)) {
            dspList.remove(currentDsp);
            currentDsp = null;
        }
        if (dspList == null || dspList.size() == 0) {
            adRunning.set(false);
            sendRealResMonitor(false);
            noticeEnd(message);
            return;
        }
        selectNextDsp();
    }

    /**
     * adType is forwarded as given; handleRequestTimeout passes 1.
     */
    public void sendRealReqMonitor(int adType) {
        if (monitor != null && appContext != null) {
            monitor.reportReqMonitor(appContext, adType, AppConfig.getAppId(), config.getSlotId(), false, dspName, dspId);
        }
    }

    @Override
        public void sendRealResMonitor(boolean succ) {
        reportResult(succ, "", "");
    }

    public void setListener(AdViewListener listener) {
        // 20151021 is the one size this method refuses and setRewardVideoListener requires, so
        // each config is driven by just one of the two methods.
        if (config.getAdSize() == 20151021) {
            Log.e("setListener接口不适用于激励视频广告");
            return;
        }
        // The first non-null listener wins; later calls are ignored, so prepareAd runs at most
        // once through this method.
        if (listener != null && adListener == null) {
            adListener = listener;
            // Size 20151019 needs a container set beforehand; without one the listener is failed
            // at once and no controller is created.
            if (config.getAdSize() == 20151019 && config.getSplashContainer() == null) {
                adListener.onAdFailed("开屏广告需要先调用setAdContainer()设置容器");
                return;
            }
            this.adLogic = new UnifiedAdController(adListener, null);
            this.adLogic.setLogicListener(this);
            prepareAd();
        }
    }

    public void setRewardVideoListener(RewardVideoListener rewardListener) {
        if (config.getAdSize() != 20151021) {
            Log.e("setRewardVideoListener接口只适用于激励视频广告");
            return;
        }
        if (rewardListener != null && this.rewardListener == null) {
            this.rewardListener = rewardListener;
            this.adLogic = new UnifiedAdController(null, rewardListener);
            this.adLogic.setLogicListener(this);
            prepareAd();
        }
    }

    public void showInterstialAd(Activity activity) {
        if (adLogic != null) {
            adLogic.showInterstitial(activity, config.getAdSize());
        }
    }

    public void showInterstialAdByPopup(Activity activity) {
        if (adLogic != null) {
            adLogic.showInterstitialAd(activity, config.getAdSize());
        }
    }

    public void showRewardVideoAd(Activity activity) {
        if (adLogic != null) {
            adLogic.showRewardVideo(activity, config.getAdSize());
        }
    }

    /**
     * Loads directly when the channel's ad source is already initialized; otherwise initializes it
     * with the channel's app ID and key, then continues on TaskExecutor.post, moving to the next
     * channel if initialization fails.
     */
    private void initDspAndLoad() {
        if (context == null || currentDsp == null) {
            return;
        }
        if (currentDsp.getAdSource().isInitialized()) {
            showAd();
        } else {
            InitManager.getInstance(context).initAdSource(currentDsp.getAdSource(), currentDsp.getAppId(), currentDsp.getAppKey(), new InitCallback() {

                @Override
                public void fail(int errorCode, String errorMsg) {
                    TaskExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            requestNextDsp("onError: " + errorCode + errorMsg);
                        }
                    });
                }

                @Override
                public void success() {
                    TaskExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            showAd();

                        }
                    });
                }

            });

        }
    }

    /**
     * dspList must be non-empty, since get(0) throws on an empty list. The timeout check runs
     * before the stop check, so a timed-out request is reported as a timeout even though the timer
     * also cleared adRunning.
     */
    private void selectNextDsp() {
        currentDsp = dspList.get(0);
        {
            if (handleRequestTimeout()) {
                return;
            }
            if (stopIfDestroyed()) {
                return;
            }
            if (context == null || currentDsp == null) return;
            currentLog = new AdSlotInfo(
                    currentDsp.getAppId(),
                    currentDsp.getSlotId(),
                    "",
                    currentDsp.getAdSource() + ""

            );
            // Marks the first channel attempt; later channels keep the same value.
            if (startTime == null) {
                startTime = System.currentTimeMillis();
            }
            initDspAndLoad();
        }

    }

    /**
     * Fires for any cleared adRunning, not just destroy; records a stop entry carrying the
     * destroyed flag, reports failure and notifies the controller.
     */
    private boolean stopIfDestroyed() {
        if (!adRunning.get()) {
            AdSlotInfo adSlot = new AdSlotInfo(
                    AppConfig.getAppId(), config.getSlotId(),
                    "STOP_REQUESTAD," +
                            "isAdDestroyed: " + destroyed,
                    "FenveZoSDK");
            if (requestLogs == null) {
                requestLogs = new ArrayList<>();
            }
            requestLogs.add(adSlot);
            sendRealResMonitor(false);
            noticeEnd("请求被中断");
            return true;
        }
        return false;
    }

    /**
     * With no earlier channel logs it reports directly with a timing string built from server time
     * and elapsed time since the fetch, e.g. dspServerTime 120 and a fetch started 3000 ms ago
     * give "120,3000". With earlier logs it adds an SDK_TIMEOUT entry and reports through
     * sendRealResMonitor.
     */
    private boolean handleRequestTimeout() {
        if (!requestTimedOut) {
            return false;
        }
        AdEventReporter.reportEvent(context, currentDsp, "AD_REQ_TIMEOUT", null, null);
        sendRealReqMonitor(1);

        if (requestLogs == null || requestLogs.size() == 0) {
            requestLogs = new ArrayList<>();
            AdSlotInfo adSlot = new AdSlotInfo(
                    AppConfig.getAppId(), config.getSlotId(),
                    "合并接口调用超时",
                    "FenveZoSDK");
            requestLogs.add(adSlot);
            String errorMsg = "";
            if (dspServerTime != -1) {
                errorMsg += dspServerTime;
            }
            if (dspRequestTime != -1) {
                errorMsg += "," + (System.currentTimeMillis() - dspRequestTime);

            }
            reportResult(false, errorMsg, "");

        } else {

            AdSlotInfo adSlot = new AdSlotInfo(
                    AppConfig.getAppId(), config.getSlotId(),
                    "SDK_TIMEOUT", "FenveZoSDK");
            requestLogs.add(adSlot);
            sendRealResMonitor(false);
        }
        noticeEnd("请求超时");
        return true;
    }

    /**
     * Hands the channel, config and splash container to the controller, which calls back through
     * the AdLogicListener methods.
     */
    private void showAd() {
        if (adLogic != null && context != null) {
            adLogic.initAdClass(context, this, currentDsp, config.getAdSize(), config, mSplashRootContainer);
        }
    }

    /**
     * Runs on TaskExecutor. The config store, AppConfig and Log are set up before the union calls
     * below, which read values from AppConfig.
     */
    private static void initSdkInternal(Context context, InitSDKConfig config) {
        if (context == null) return;

        appContext = context.getApplicationContext();
        ConfigStore.init(context.getApplicationContext(), "config.db");

        AppConfig.init(context.getApplicationContext(), config);
        Log.init(context.getApplicationContext());
        // Without an app ID, the com.fenvezo.union setup is skipped entirely.
        if (StringUtils.isNotEmpty(config.getAppId())) {
            com.fenvezo.union.AdView.setAllowedNetworkType(AppConfig.getApiDirectDownloadNetworkTypes());
            com.fenvezo.union.AdView.preLoad(context.getApplicationContext(), config.getClientId(), config.getChannelId(), config.getOaidProvider());
            com.fenvezo.union.AdView.setLogSwitch(config.isLogSwitchOn());
            com.fenvezo.union.AdView.setIsDebug(AppConfig.isDebug());

        } else {
            Log.e("initSDK Failed_需要调用AppId()正确设置appid");
        }
    }

    /**
     * useCache is false on the first fetch and true on the one started from reportResult.
     */
    private void requestDspInfo(final boolean useCache) {
        if (context == null) {
            adRunning.set(false);
            noticeEnd("Context null");
            return;
        }
        dspRequestTime = System.currentTimeMillis();
        DspInfoBack dspInfoBack = new DspInfoBack() {
            @Override
            public void onDspInfosBack(AdParams dsp, long serverCost, int errorCode) {

                dspBackTime = System.currentTimeMillis();
                dspServerTime = serverCost;
                dspCost = System.currentTimeMillis() - dspRequestTime;
                AdView.this.errorCode = errorCode;
                dspId = dsp.getDspId();
                dspName = dsp.getDspName();
                dspList = dsp.getChannels();
                dspType = dsp.getRetryFlag();
                if (monitor != null) {
                    monitor.reportAdRequest(appContext, dspList, serverCost, AppConfig.getAppId(), config.getSlotId(), dspName, dspId, "", AdView.this.errorCode);
                }
                // An empty or missing list ends the request here; otherwise selection is posted
                // through TaskExecutor rather than run inside the callback.
                if (dspList == null || dspList.size() == 0) {
                    adRunning.set(false);
                    reportResult(false, "", "SDK httpGetDspInfo back error");
                    noticeEnd("SDK error");
                } else {
                    TaskExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            selectNextDsp();
                        }
                    });

                }
            }

            @Override
            public void onError(final String msg, String dspApkName, int adDsp, final int error, long cost) {
                // Errors 49000 and 49001 do not notify the controller here. 49009 notifies and
                // returns without recording stats or reporting. Every other code notifies, records
                // and reports.
                if (error != 49000 && error != 49001) {
                    noticeEnd(msg);
                }
                if (error == 49009) {
                    return;
                }
                dspServerTime = cost;
                dspCost = System.currentTimeMillis() - dspRequestTime;
                errorCode = error;
                dspId = adDsp;
                dspName = dspApkName;
                // Zeroing dspType stops reportResult, called below, from refetching.
                if (error == 49001) {
                    dspType = 0;
                }
                // Clearing drops entries from an earlier pass, so the error report carries none of
                // them.
                if (requestLogs != null) {
                    requestLogs.clear();
                }
                reportResult(false, "", msg);

                adRunning.set(false);
                if (monitor != null) {
                    monitor.reportAdRequest(appContext, null, cost, AppConfig.getAppId(), config.getSlotId(), dspName, dspId, msg, errorCode);
                }
            }
        };
        // Whether ConfigCache holds a config for the slot chooses both the fetch method and
        // initMode.
        String holderConfig = new ConfigCache().getConfig(context, config.getSlotId());
        if (TextUtils.isEmpty(holderConfig)) {
            initMode = 0;
            StringUtils.fetchDspInfo(context.getApplicationContext(), AppConfig.getAppId(), this.config.getSlotId(), dspInfoBack, false, useCache);
        } else {
            initMode = 1;
            StringUtils.fetchDspInfoCached(context.getApplicationContext(), AppConfig.getAppId(), this.config.getSlotId(), dspInfoBack, false);
        }
    }

    /**
     * Sends one report with all collected timings and logs, then may refetch. Example: the first
     * fetch returns retry flag 1 and every channel fails, so failure is reported, dspType and
     * retryEnabled are cleared, a fresh reporter is made and requestDspInfo(true) runs; a second
     * failure is reported without another fetch.
     */
    void reportResult(boolean isSuccess, String failedDspInfo, String showEvent) {
        if (requestLogs == null) {
            requestLogs = new ArrayList<>();
        }
        if (monitor != null) {
            monitor.reportResMonitor(appContext, isSuccess, currentDsp, AppConfig.getAppId(), config.getSlotId(), failedDspInfo, showEvent, null, requestLogs, currentLog, false, false, initMode, errorCode, prepareStartTime, startTime, dspBackTime, prepareCost, dspRequestTime, dspServerTime, dspName, dspId, dspCost);
        }
        // 仅重新请求一次DSP信息
        if (dspType == 1 && retryEnabled) {
            dspType = 0;
            retryEnabled = false;
            monitor = new AdMonitorReporter();
            requestDspInfo(true);
        }
    }


}
