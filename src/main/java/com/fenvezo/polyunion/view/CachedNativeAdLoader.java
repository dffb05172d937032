/*
 * Loads ads from one or more channels and collects all results before handing anything on.
 * loadByChannel raises pendingCount for each load it dispatches. The success and failure callbacks
 * record the channel outcome in resultList and call disposeAllAd with the lowered count.
 * disposeAllAd merges only once: when the count reaches zero, or when the timer calls it with -1.
 * The merge joins the stored responses in index order and may remove duplicates. It then either
 * stores the ads through NativeAdLoader.cacheAds or delivers them with onAdReady.
 */
package com.fenvezo.polyunion.view;

import android.content.Context;

import com.fenvezo.polyunion.AdDeduplicator;
import com.fenvezo.polyunion.AdSlotInfo;
import com.fenvezo.polyunion.AdParams.AdChannel;
import com.fenvezo.polyunion.NativeAdLoader;
import com.fenvezo.polyunion.TimerScheduler;
import com.fenvezo.polyunion.listener.AdListener;
import com.fenvezo.polyunion.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/*
  带缓存的逻辑加载。
 */
public class CachedNativeAdLoader extends NativeAdBaseLoader implements AdListener {


    /**
     * Timeout in milliseconds before the round is forced to end. startTimeout replaces it with
     * 10000 when cached ads are in use.
     */
    private long remainingTime = 0l;
    List<AdSlotInfo> resultList = new ArrayList<>();
    /**
     * Set once the timer has fired; results that arrive afterwards are tagged as late in
     * resultList.
     */
    AtomicBoolean timedOut = new AtomicBoolean(false);
    /**
     * Guards disposeAllAd so the merge and delivery happen at most once per loader.
     */
    AtomicBoolean disposed = new AtomicBoolean(false);

    /**
     * Number of loads still outstanding. It is raised in loadByChannel before each load and
     * lowered in each callback.
     */
    int pendingCount = 0;
    /**
     * Holds responses keyed by channel index as a string. A second success with the same index
     * replaces the first list.
     */
    private final ConcurrentHashMap<String,ArrayList<NativeAdsResponse>> responseCache = new ConcurrentHashMap<>();
    private final int maxCacheIndex;

    /**
     * The timer starts here, before any channel load, so remainingTime counts from construction.
     */
    public CachedNativeAdLoader(Context context, NativeAd adListener, AdRequestConfig adRequest, boolean allowRepeat,long remainingTime, boolean isInloop,int maxCacheIndex) {
        super(context, adListener, adRequest, allowRepeat,isInloop);
        this.remainingTime = remainingTime;
        this.maxCacheIndex = maxCacheIndex;
        startTimeout();
        resultList.clear();
    }


    private void startTimeout(){
        //启动超时定时器。
        //使用缓存时超时固定为10s
        if(useCacheAd){
            remainingTime = 10000L;
        }
        Log.i("remainingTime: "+ remainingTime);
        TimerScheduler.schedule(new TimerTask() {
            @Override
            public void run() {

                // The timeout work is posted to mainHandler, so it runs on that handler's thread
                // rather than on the timer thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        timedOut.set(true);
                        //超时的情况下不等待。
                        CachedNativeAdLoader.this.disposeAllAd(-1);
                    }
                });

            }
        },remainingTime);
    }

    /**
     * Synchronized because both the timer post and the channel callbacks call it. In non-cache
     * mode, the route list is reported when the count is exactly zero, even if the timeout already
     * disposed the loader. The merge below runs only on the first call with a count at or below
     * zero.
     */
    @Override
    public synchronized void disposeAllAd(int remainingCount) {

        if(!useCacheAd){
            //不使用缓存时，全部返回后汇报请求结果
            if(remainingCount == 0){
                remainingCount = remainingCount -1;
                mAdsNativeAd.reportResponses(resultList);
            }
        }

        if(disposed.get()){
            return;
        }

        //所有的加载已经完结，开始处理结果。
        if(remainingCount <= 0){
            disposed.set(true);
            // Indices run from 0 to maxCacheIndex inclusive, so maxCacheIndex 2 appends keys 0, 1
            // and 2 in that order, skipping any that are absent.
            for(int i =0;i<= maxCacheIndex;i++){

                ArrayList<NativeAdsResponse> temp =responseCache.get(Integer.toString(i));

                if(temp != null){

                    mAdsResponses.addAll(temp);
                }
            }
            Log.i("过滤前广告条数============" + mAdsResponses.size());
            if (mAdRequest.isAdNeedRemoveDuplicates()) {
                mAdsResponses =  AdDeduplicator.removeDuplicateAds(mAdsResponses, mContext);
            }
            Log.i("成功的广告条数============" + mAdsResponses.size());
            reportResponses(mAdsResponses);

            Log.i("isUseCacheAd===" + useCacheAd);
            // In cache mode, an empty merge reports failure for the slot; otherwise the ads are
            // stored instead of being delivered.
            if(useCacheAd){
                if (mAdsResponses.size() == 0) {
                    mAdsNativeAd.requestAdFailed(mAdRequest.getSlotId());
                } else {
                    new NativeAdLoader().cacheAds(mAdRequest.getSlotId(), mAdsResponses);
                    mAdsNativeAd.reportResponses(resultList);
                }
            } else {
                if(mAdsNativeAd != null){
                    mAdsNativeAd.onAdReady(mAdsResponses);
                }
            }

        }
    }

    @Override
    void loadByChannel(AdChannel reporter,int maxCacheIndex,AdSlotInfo dictionary) {

        // Only known sources raise pendingCount, so an unknown source is not waited for.
        switch (reporter.getAdSource()) {
            case FENVEZO:
                pendingCount ++;
                loadFenvezoAd(reporter,dictionary,true,maxCacheIndex);
                break;
            case KUAISHOU:
                pendingCount ++;
                if (reporter.getChannelCode() == 1) {
                    loadKsFeedAd(reporter,dictionary,true,maxCacheIndex);
                } else {
                    loadKsNativeAd(reporter,dictionary,true,maxCacheIndex);
                }
                break;
            case TOUTIAO:
                pendingCount ++;
                if (reporter.getChannelCode() == 1) {
                    loadToutiaoFeedAd(reporter, dictionary,true, maxCacheIndex);
                } else {
                    loadToutiaoExpressAd(reporter,dictionary,true, maxCacheIndex);
                }
                break;
            case GDT:
                pendingCount ++;
                if (reporter.getChannelCode() == 1) {
                    loadGdtUnifiedAd(reporter,dictionary,true, maxCacheIndex);
                } else {
                    loadGdtExpressAd(reporter,dictionary,true, maxCacheIndex);
                }
                break;
            case BAIDU:
                pendingCount ++;
                if (reporter.getChannelCode() == 6) {
                    loadBaiduVideoAd(reporter, dictionary,true, maxCacheIndex);
                } else {
                    loadBaiduNativeAd(reporter,dictionary,true, maxCacheIndex);
                }
                break;

            case EC:
                pendingCount ++;
                loadEcAd(reporter,dictionary,true, maxCacheIndex);
                break;

            default:
                break;
        }


    }

    @Override
    void onChannelFailed(AdSlotInfo dictionary, String errorMessage) {
        // A null record returns without lowering pendingCount.
        if(dictionary == null) return;
        // The failure reason is kept as the record's source, with a suffix added when the timer
        // had already fired.
        if(timedOut.get()){
            dictionary.setAdSource(errorMessage+ "_超时");
        } else {
            dictionary.setAdSource(errorMessage);
        }
        resultList.add(dictionary);
        disposeAllAd(--pendingCount);
    }

    @Override
    void onChannelSuccess(AdSlotInfo dictionary, ArrayList<NativeAdsResponse> response, int type, AdChannel report, int maxCacheIndex) {

        // Responses that arrive after disposal are dropped, but the channel record is still added
        // to resultList. Each ad gets the channel's search id before the list is stored.
        if(!disposed.get()){
            if(response.size() > 0){
                for (int i = 0; i < response.size(); i++) {
                    final NativeAdsResponse adsResponse = response.get(i);

                    // 给每条广告设置searchid
                    adsResponse.getCurrentChannel().setSearchId(report.getSearchId());

                }
                // Keyed by the callback's maxCacheIndex argument, which hides the field of the
                // same name.
                responseCache.put(Integer.toString(maxCacheIndex),response);
            }
        }

        if (dictionary == null) {
            disposeAllAd(--pendingCount);
            return;
        }

        // The record stores the response type as priority and the number of ads as retry count, so
        // 3 ads give 3.
        dictionary.setPriority(type);
        dictionary.setRetryCount(response.size());

        if(timedOut.get()){
            dictionary.setAdSource("success_超时");
        }else {
            dictionary.setAdSource("success");
        }

        resultList.add(dictionary);
        disposeAllAd(--pendingCount);
    }

}
