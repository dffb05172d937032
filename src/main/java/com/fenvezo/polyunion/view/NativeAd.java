/*
 * Runs one native ad request for a slot. It first gets a channel list, either by a fresh fetch or
 * through a cached config, and arms a timeout on the main looper. NativeAdRequester then loads all
 * channels together or one at a time, and each failure moves on to the next entry in dspInfos.
 * Results come back through the NativeListener callbacks and reach the caller's NativeAdsListener
 * unless onDestroy has run. Each outcome goes to AdMonitorReporter, with failed channels gathered
 * in failedRequests. In cache mode the channel list is stored as a CachedAdBatch in
 * NativeCachedAdUtil, and setListener or requestCachedAd starts the whole flow.
 */
package com.fenvezo.polyunion.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fenvezo.polyunion.AdParams;
import com.fenvezo.polyunion.AdParams.AdChannel;
import com.fenvezo.polyunion.AdSlotInfo;
import com.fenvezo.polyunion.AppConfig;
import com.fenvezo.polyunion.CachedAdBatch;
import com.fenvezo.polyunion.ConfigCache;
import com.fenvezo.polyunion.NativeAdLoader;
import com.fenvezo.polyunion.NativeAdRequester;
import com.fenvezo.polyunion.PermissionsDialog;
import com.fenvezo.polyunion.StringUtils;
import com.fenvezo.polyunion.TaskExecutor;
import com.fenvezo.polyunion.bean.AdSource;
import com.fenvezo.polyunion.listener.DspInfoBack;
import com.fenvezo.polyunion.listener.NativeAdsListener;
import com.fenvezo.polyunion.listener.NativeListener;
import com.fenvezo.polyunion.util.Log;
import com.tallalix.lite.ui.activity.WebActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class NativeAd implements NativeListener {
    /**
     * Replaced with a fresh instance when the channel-list fetch asks for a retry, so the repeated
     * fetch reports on its own.
     */
    private AdMonitorReporter monitor;
    WeakReference<Context> contextRef;
    private AdRequestConfig requestConfig;
    NativeAdsListener listener;
    /**
     * Copied from AdParams on each fetch; a value of 1 makes the next reportDetails call fetch the
     * channel list once more.
     */
    private int retryFlag;
    /**
     * Set to 0 when no cached config JSON exists for the slot and to 1 when one does; it is only
     * passed on to reports.
     */
    private int cacheState;
    private int resultCode = 0;
    private long startTime =-1;
    long requestStartTime =-1;
    private long dspBackTime =-1;
    long dspTime =-1;
    private long prepareCost =-1;
    private long requestDuration =-1;
    /**
     * Set by the first channel load and then kept, so the timeout budget and the reports measure
     * from that first load.
     */
    private Long allStartTime =null;//合并请求、多个顺序请求时间
    /**
     * Holds the delayed timeout runnable; onDestroy clears it so a later timeout cannot fire.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    //请求控制，及重置
    AdSlotInfo currentRequest;
    /**
     * Starts true and is cleared by the timeout, onDestroy, stopAdRequest or a failed fetch;
     * abortIfDestroyed checks it before each channel load.
     */
    AtomicBoolean requestActive = new AtomicBoolean(true);
    boolean isDestroyed = false;
    /**
     * Set only by the delayed timeout runnable and read by checkTimeout.
     */
    boolean timedOut = false;
    //请求相关变量
    List<AdSlotInfo> failedRequests;
    /**
     * Taken from AdParams: 1 or 3 loads all channels together, 2 loads them one at a time, and any
     * other value fails the request.
     */
    private int parallelMode =-1;
    /**
     * Index into dspInfos; it is reset to 0 when a channel list arrives and in requestDspAgain.
     */
    private int dspIndex = 0;//多次请求计数
    List<AdChannel> dspInfos;
    AdChannel currentDspInfo;
    /**
     * True for preloading through requestCachedAd(true); cleared by the non-cache path of
     * prepareAd and by onAdFailed.
     */
    private boolean cacheMode =false;
    /**
     * Set by onDestroy; once true, onAdReady and notifyAdFailed no longer reach the listener.
     */
    private boolean callbacksStopped = false;
    /**
     * Filled from AdParams dsp id and name on success, or from the error code and message on
     * failure, and passed to every report.
     */
    private int errorCode = -99;
    private String errorMessage = "";

    /**
     * Set by requestDspAgain so that running out of channels reports the failure instead of asking
     * for another cache retry.
     */
    private boolean dspRetry = false;


    /**
     * The context is held weakly so a pending request does not keep it alive; nothing is requested
     * until setListener or requestCachedAd runs.
     */
    public NativeAd(@NonNull Context context, @NonNull AdRequestConfig requestConfig) {
        this.contextRef = new WeakReference<>(context);
        this.requestConfig = requestConfig;
        monitor = new AdMonitorReporter();
    }



    /**
     * 穿山甲权限说明提示弹框
     */
    public static void CSJPermissionSkip(Context context, Map<String, String> map) {
        PermissionsDialog dialog = new PermissionsDialog(context, map);
        dialog.show();
    }

    /**
     * A null or empty url does nothing; the NEW_TASK flag lets the page start from a context that
     * is not an Activity.
     */
    public static void UrlSkip(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("web_url", url);
        context.startActivity(intent);
    }

    public AdSource getAdSource() {
        // Null until a channel has been chosen by requestCurrentDsp.
        return currentDspInfo!=null?currentDspInfo.getAdSource():null;
    }

    @Override
    public void onAdFailed(boolean realTimeAd, String reason) {
        cacheMode = false;
        if (realTimeAd) {
            requestDspInfo(false);
        }
    }

    @Override
    public void onAdReady(List<NativeAdsResponse> ads) {
        // Ads that arrive after onDestroy are dropped.
        if(!callbacksStopped) {
            listener.onAdReady(ads);
        }
    }

    /**
     * Removing the pending timeout keeps it from setting timedOut later; with requestActive false,
     * any further channel load stops in abortIfDestroyed.
     */
    public void onDestroy() {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        callbacksStopped = true;
        requestActive.set(false);
        isDestroyed = true;
    }

    //region *************************
    //                   缓存请求触发点
    //**********************************
    protected void prepareAd() {
        boolean isCache = requestConfig.isCache();
        if (isCache) {
            if (contextRef.get() == null) {
                String error = "context be recycled";
                notifyAdFailed(error);
                Log.i("realTimeAd "+error);
                return;
            }
            new NativeAdLoader().loadAd(contextRef.get(), requestConfig.getSlotId(),this);
        } else {
            cacheMode = false;
            requestDspInfo(false);
        }
    }
    /**
     * 缓存请求失败时，若该广告位最后一批缓存尚未重新请求，则重新请求DSP，否则发送广告错误监控
     * @param slotId 子广告位ID
     */
    public void requestAdFailed(String slotId) {
        // Only the newest batch of the slot is looked at. Example: batches [A, B] with B not yet
        // retried marks B and re-requests with B's config; the next failure sends the error
        // report. With no batches, nothing is reported.
        List<CachedAdBatch> cachedAdList = NativeCachedAdUtil.getInstance().adsMap.get(slotId);
        if (cachedAdList == null || cachedAdList.size() == 0)
            return;
        CachedAdBatch cachedAd = cachedAdList.get(cachedAdList.size() - 1);
        if (!cachedAd.isRetried()) {
            cachedAd.setRetried(true);
            requestDspAgain(cachedAd.getRequestConfig());
        } else {
            sendRealResMonitor();
        }
    }
    public void requestCachedAd(boolean cached) {
        // Sets the mode before the fetch, since the fetch callback reads cacheMode to decide
        // whether to store a new batch.
        cacheMode = cached;
        requestDspInfo(false);
    }

    //endregion
    //region *************************
    //                   DSP 重新请求请求触发点
    //**********************************
    /**
     * 重试次数置0，重新请求DSP
     */
    public void requestDspAgain(AdRequestConfig adRequestConfig) {
        // Reuses the dspInfos list from the earlier fetch instead of fetching again, so a list
        // must already be present; the channel in flight is recorded as failed first.
        this.requestConfig = adRequestConfig;
        dspRetry = true;
        dspIndex = 0;
        if (currentRequest != null) {
            currentRequest.setAdSource("no ad returned");
            if (failedRequests == null) {
                failedRequests = new ArrayList<>();
            }
            failedRequests.add(currentRequest);
        }
        //此处不重设请求超时时间
        requestCurrentDsp();

    }
    //endregion
    //region *************************
    //                   非合并请求触发点
    //**********************************

    public void requestNextDsp(String reason) {
        // Records the failing channel with its reason and moves on. Example: with 3 channels, a
        // failure at index 2 makes dspIndex 3, which equals the size, so the attempt ends.
        if (currentRequest != null) {
            currentRequest.setAdSource(reason);
            if (failedRequests == null) {
                failedRequests = new ArrayList<>();
            }
            failedRequests.add(currentRequest);
            currentRequest = null;
        }
        dspIndex++;
        // A null list counts as exhausted. A first-time cache attempt goes to the batch retry;
        // every other case reports and tells the listener.
        if (dspInfos == null || dspInfos.size() == dspIndex) {
            if (cacheMode && !dspRetry) {
                requestAdFailed(requestConfig.getSlotId());
            } else {
                reportResult(false);
                notifyAdFailed(reason);
            }
        } else {
            requestCurrentDsp();
        }
    }
    /**
     * 当缓存请求因为没有可用缓存而请求全部失败时，需要发送广告请求错误监控RSP
     */
    public void sendRealResMonitor() {
        // Only reports; the listener is not notified here.
        if (currentRequest != null) {
            currentRequest.setAdSource("无广告返回");
            if (failedRequests == null) {
                failedRequests = new ArrayList<>();
            }
            failedRequests.add(currentRequest);
            currentRequest = null;
        }
        reportResult(false);

    }
    public void setListener(@NonNull NativeAdsListener listener) {
        // Only the first listener is kept and only that call starts prepareAd, so later calls
        // neither replace it nor start a second request.
        if (listener == null) {
            return;
        }
        if (this.listener == null) {
            this.listener = listener;
            prepareAd();
        }
    }
    /**
     * Stops further channel loads and records the reason under this slot; a phase above 0 also
     * sends a stage report before the result.
     */
    protected void stopAdRequest(int phase, String reason) {
        requestActive.set(false);
        currentRequest = new AdSlotInfo(AppConfig.getAppId(), requestConfig.getSlotId(), reason, "FenveZo");
        if (failedRequests == null) {
            failedRequests = new ArrayList<>();
        }
        failedRequests.add(currentRequest);
        currentRequest = null;
        if(phase > 0)
           reportStage(phase);
        reportResult(false);
    }

    //endregion
    //region *************************
    //                   请求主流程
    //**********************************
    private void requestCurrentDsp() {
        // The timeout check comes first, so an expired request is reported as a timeout rather
        // than as an interruption, even though both clear requestActive.
        if (checkTimeout() || abortIfDestroyed()) return;
        if (contextRef.get() == null) {
            String error = "requestAd context be recycled";
            notifyAdFailed(error);
            Log.i(error);
            return;
        }
        // Guards against an index past the list, which would otherwise throw on the get below.
        if (dspInfos.size() <= dspIndex) {
            String error = "abnormal condition";
            notifyAdFailed(error);
            return;
        }
        currentDspInfo = dspInfos.get(dspIndex);
        if (currentDspInfo == null) {
            String error = "currentDspInfo null";
            notifyAdFailed(error);
            return;
        }
        currentDspInfo.setCacheMode(cacheMode);
        // The reason stays blank until a failure fills it in requestNextDsp or requestDspAgain.
        currentRequest = new AdSlotInfo(currentDspInfo.getAppId(), currentDspInfo.getSlotId(), "", "" + currentDspInfo.getAdSource());
        if (allStartTime == null) {
            allStartTime = System.currentTimeMillis();
        }
        // This object is passed as the callback target, so results return through onAdReady,
        // requestNextDsp and the report methods.
        NativeAdRequester.getInstance().requestAd(this, contextRef.get(), requestConfig, currentDspInfo, parallelMode, cacheMode,dspRetry);
    }
    private void requestAllDsp() {
        if (checkTimeout() || abortIfDestroyed()) return;
        if (contextRef.get() == null) {
            String error = "requestAllAd context be recycled";
            notifyAdFailed(error);
            Log.i(error);
            return;
        }
        if (allStartTime == null) {
            allStartTime = System.currentTimeMillis();
        }
        long configTime = requestConfig.getRequestTimeout();
        // The time already spent since the fetch began is taken off the configured timeout.
        // Example: 5000 configured and a first load 1200 ms after the fetch gives 3800; a
        // difference of 0, a negative one or one above 5000 falls back to 3000.
        long diff = allStartTime - requestStartTime;
        long requestTimeout = diff > 0 && diff <= configTime ? configTime - diff : 3000;
        NativeAdRequester.getInstance().requestAllAd(NativeAd.this, contextRef.get(), requestConfig, dspInfos, parallelMode, cacheMode, requestTimeout, dspRetry);
    }
    /**
     * Posted through TaskExecutor; nothing is sent when there is no listener or after onDestroy.
     */
    private void notifyAdFailed(final String msg) {
        if (listener != null && !callbacksStopped) {
            TaskExecutor.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdFailed(msg);
                }
            });
        }
    }
    void reportFailure(String errorMessage) {
        reportDetails(false, "", errorMessage, null,false);
    }
    //endregion
    //region *************************
    //                   请求监控Rsp
    //**********************************
    void reportResult(boolean successFlag) {
        reportDetails(successFlag, "", "", null,false);
    }

    private void reportStage(int stage) {
        if(monitor != null){
            monitor.reportReqMonitor(contextRef.get(),stage, AppConfig.getAppId(), requestConfig.getSlotId(),cacheMode,errorMessage,errorCode);
        }
    }

    /**
     * With earlier channel failures, an SDK_TIMEOUT entry is added and a plain result is sent.
     * Otherwise a new list gets a single entry, and the timing string is built as
     * "dspTime,elapsed". Example: dspTime 300 and 5200 ms since the fetch gives "300,5200"; an
     * unset dspTime gives ",5200".
     */
    private boolean checkTimeout() {
        if (timedOut) {
            reportStage(1);
            if (failedRequests != null && failedRequests.size() != 0) {
                String error = "SDK_TIMEOUT";
                AdSlotInfo adSlotInfo = new AdSlotInfo(AppConfig.getAppId(), requestConfig.getSlotId(),
                        error, "FenveZoSDK");
                failedRequests.add(adSlotInfo);
                reportResult(false);
            } else {
                failedRequests = new ArrayList<>();
                String error = "合并接口调用超时";
                AdSlotInfo adSlotInfo = new AdSlotInfo(AppConfig.getAppId(), requestConfig.getSlotId(),
                        error, "FenveZoSDK");
                failedRequests.add(adSlotInfo);
                String DSP_INFO_TIME = "";
                if (dspTime != -1) DSP_INFO_TIME += dspTime;
                if (requestStartTime != -1)
                    DSP_INFO_TIME += "," + (System.currentTimeMillis() - requestStartTime);
                reportDetails(false, DSP_INFO_TIME, "", null,false);
            }
            notifyAdFailed("Request timed out");
            return true;
        }
        return false;
    }


    /**
     * The only success report that carries a response list and the report flag.
     */
    void reportResponses(List<AdSlotInfo> responseList) {
        reportDetails(true, "", "", responseList,true);
    }

    /**
     * Every result report passes through here. retryFlag is reset before the re-fetch, so each
     * value of 1 from the fetch leads to exactly one more fetch.
     */
    void reportDetails(boolean successFlag, String DSP_INFO_TIME, String errMsg,
                       List<AdSlotInfo> responseList,boolean isReport) {

        if (failedRequests == null) {
            failedRequests = new ArrayList<>();
        }

        if(monitor != null) {
            monitor.reportResMonitor(contextRef.get(),successFlag, currentDspInfo,  AppConfig.getAppId(), requestConfig.getSlotId(), DSP_INFO_TIME, errMsg, responseList, failedRequests,
                    currentRequest,isReport,cacheMode,cacheState ,resultCode, startTime, allStartTime,
                    dspBackTime, prepareCost, requestStartTime,dspTime,errorMessage,errorCode,requestDuration);
        }

        if (retryFlag == 1) {
            //当DSPINFO接口提示重试时，重置为不需要retry，重置monitor并重新请求
            retryFlag = 0;
            monitor = new AdMonitorReporter();
            requestDspInfo(true);
        }
    }

    private void requestDspInfo(boolean retryFlag){
        startTime = System.currentTimeMillis();
        if (!StringUtils.isNotEmpty(AppConfig.getAppId())) {
            notifyAdFailed("应用ID为空");
            return;
        }
        if (contextRef.get() == null) {
            String error = "context be recycled";
            notifyAdFailed(error);
            Log.i( "realTimeAd "+error);
            return;
        }
        try {
            // The timeout is armed before the fetch, so the deadline also covers the channel-list
            // request.
            mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestActive.set(false);
                            timedOut = true;
                        }
                    },
                    requestConfig.getRequestTimeout());
            requestStartTime = System.currentTimeMillis();
            // The setup time from the start of this method until just after the timeout is armed.
            prepareCost = requestStartTime - startTime;

            final DspInfoBack request = new DspInfoBack() {
                @Override
                public void onDspInfosBack(AdParams adParams, long dspTime, int resultCode) {
                    dspBackTime = System.currentTimeMillis();
                    NativeAd.this.dspTime = dspTime;
                    requestDuration = System.currentTimeMillis() - requestStartTime;
                    NativeAd.this.retryFlag = adParams.getRetryFlag();
                    NativeAd.this.resultCode = resultCode;
                    errorCode = adParams.getDspId();
                    errorMessage = adParams.getDspName();
                    // Each new list starts at its first channel, even on a re-fetch.
                    dspIndex = 0;
                    dspInfos = adParams.getChannels();
                    if(monitor != null)
                        monitor.reportAdRequest(contextRef.get(), dspInfos,dspTime, AppConfig.getAppId(), requestConfig.getSlotId(),
                                errorMessage,errorCode,"",NativeAd.this.resultCode);
                    // An empty or missing list ends the request: further loads are stopped, a
                    // failure is reported and the listener is told.
                    if (dspInfos == null || dspInfos.size() == 0) {
                        requestActive.set(false);
                        reportFailure( "SDK httpGetDspInfo back eror");
                        notifyAdFailed("SDK error");
                        return;
                    }
                    parallelMode = adParams.getParallelMode();
                    // A cache request's ads go to a new batch of the slot (NativeAdLoader.cacheAds).
                    if (cacheMode) {
                        // putIfAbsent lets concurrent cache requests for one slot share a single
                        // list; the new list is used only when none was stored yet.
                        List<CachedAdBatch> batches = new CopyOnWriteArrayList<>();
                        List<CachedAdBatch> held = NativeCachedAdUtil.getInstance().adsMap.putIfAbsent(requestConfig.getSlotId(), batches);
                        (held != null ? held : batches).add(new CachedAdBatch(requestConfig, adParams.getEquivalentSlots()));
                    }
                    // The choice between loading all channels and loading one at a time runs
                    // through TaskExecutor.
                    TaskExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("adParallel: " + parallelMode);
                            if (parallelMode == 1 || parallelMode == 3) {
                                requestAllDsp();
                            } else if (parallelMode == 2) {
                                requestCurrentDsp();
                            } else {
                                notifyAdFailed("adParallel error");
                            }
                        }
                    });

                }

                @Override
                public void onError(String reason, String errMsg, int errCode, int resultCode, long dspTime) {
                    if(resultCode != 49000
                            && resultCode != 49001)
                        notifyAdFailed(reason);
                    if(resultCode == 49009){
                        return;
                    } else {
                        NativeAd.this.dspTime = dspTime;
                        requestDuration = System.currentTimeMillis() - requestStartTime;
                        NativeAd.this.resultCode = resultCode;
                        errorCode = errCode;
                        errorMessage = errMsg;
                        if(resultCode == 49001){
                            NativeAd.this.retryFlag = 0;
                        }
                        // Channel failures from an earlier attempt are dropped so the report
                        // covers only this fetch error.
                        if(failedRequests != null)
                            failedRequests.clear();
                        requestActive.set(false);
                        reportFailure(reason);
                    }

                    if(monitor != null)
                        monitor.reportAdRequest(contextRef.get(), null,dspTime, AppConfig.getAppId(), requestConfig.getSlotId(),
                            errorMessage,errorCode,reason,NativeAd.this.resultCode);

                }
            };
            ConfigCache configCache = new ConfigCache();
            String cacheJson = configCache.getConfig(contextRef.get(),requestConfig.getSlotId());
            // Without cached config the fresh fetch is used and receives the retry flag; the
            // cached variant is called without it.
            if(TextUtils.isEmpty(cacheJson)) {
                cacheState = 0;
                StringUtils.fetchDspInfo(contextRef.get().getApplicationContext(), AppConfig.getAppId(), requestConfig.getSlotId(), request, cacheMode, retryFlag);
            }else {
                cacheState = 1;
                StringUtils.fetchDspInfoCached(contextRef.get().getApplicationContext(), AppConfig.getAppId(), requestConfig.getSlotId(), request, cacheMode);
            }
        }catch (Throwable e){
            notifyAdFailed(e.getMessage());
            Log.e(e);
        }
    }
    /**
     * This checks requestActive, not isDestroyed, so it also stops after a timeout or
     * stopAdRequest; the message records isDestroyed so a destroy can be told apart from other
     * stops.
     */
    private boolean abortIfDestroyed() {
        if (!requestActive.get()) {
            String error = "isAdDestroyed: " + isDestroyed;
            AdSlotInfo adSlotInfo = new AdSlotInfo(AppConfig.getAppId(), requestConfig.getSlotId(),
                    "STOP_REQUESTAD," + error, "FenveZoSDK");
            if (failedRequests == null) {
                failedRequests = new ArrayList<>();
            }
            failedRequests.add(adSlotInfo);
            reportResult(false);
            notifyAdFailed("The request was interrupted");
            return true;
        }
        return false;
    }
}
