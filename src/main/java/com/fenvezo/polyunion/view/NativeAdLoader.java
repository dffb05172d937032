/*
 * Loads one channel at a time and hands control back on failure. onChannelFailed, and any unknown
 * source, call requestNextDsp on the listener. A success stamps the search id on each ad, appends
 * the ads to mAdsResponses and reports the result. It may then remove duplicate titles. Finally it
 * either stores the ads with the parent package's NativeAdLoader.cacheAds or delivers them through
 * onAdReady.
 */
package com.fenvezo.polyunion.view;

import android.content.Context;

import com.fenvezo.polyunion.AdDeduplicator;
import com.fenvezo.polyunion.AdSlotInfo;
import com.fenvezo.polyunion.AdParams.AdChannel;
import com.fenvezo.polyunion.util.Log;

import java.util.ArrayList;

public class NativeAdLoader extends NativeAdBaseLoader{

    /**
     * Passes false for the base class's repeat flag, whereas the cached loader takes it as a
     * parameter.
     */
    public NativeAdLoader(Context context, NativeAd adListener, AdRequestConfig adRequest, boolean isInloop) {
        super(context, adListener, adRequest, false,isInloop);
    }

    @Override
    void loadByChannel(AdChannel reporter,int maxCacheIndex ,AdSlotInfo dictionary) {

        switch (reporter.getAdSource()) {
            case FENVEZO:
                loadFenvezoAd(reporter,dictionary,false,maxCacheIndex);
                break;
            case KUAISHOU:
                if (reporter.getChannelCode() == 1) {
                    loadKsFeedAd(reporter,dictionary,false,maxCacheIndex);
                } else {
                    loadKsNativeAd(reporter,dictionary,false,maxCacheIndex);
                }

                break;
            case TOUTIAO:
                if (reporter.getChannelCode() == 1) {
                    loadToutiaoFeedAd(reporter, dictionary,false, maxCacheIndex);
                } else {
                    loadToutiaoExpressAd(reporter,dictionary,false, maxCacheIndex);
                }
                break;
            case GDT:
                if (reporter.getChannelCode() == 1) {
                    loadGdtUnifiedAd(reporter,dictionary,false,maxCacheIndex);
                } else {
                    loadGdtExpressAd(reporter,dictionary,false,maxCacheIndex);
                }
                break;
            case BAIDU:

                if (reporter.getChannelCode() == 6) {
                    loadBaiduVideoAd(reporter, dictionary,false,maxCacheIndex);
                } else {
                    loadBaiduNativeAd(reporter,dictionary,false,maxCacheIndex);
                }

                break;
            case EC:
                loadEcAd(reporter,dictionary,false,maxCacheIndex);
                break;

            default:
                // An unknown source moves straight to the next dsp instead of waiting for a
                // callback.
                mAdsNativeAd.requestNextDsp("不可用的dsp广告位");
                break;
        }
    }

    @Override
    void onChannelFailed(AdSlotInfo dictionary,final String errorMessage) {
        mAdsNativeAd.requestNextDsp(errorMessage);
    }

    @Override
    void onChannelSuccess(AdSlotInfo dictionary,ArrayList<NativeAdsResponse> response,int type,AdChannel report ,int maxCacheIndex) {
        if(response.size()>0){
            for (int i = 0; i < response.size(); i++) {
                final NativeAdsResponse adsResponse = response.get(i);

                // 给每条广告设置searchid
                adsResponse.getCurrentChannel().setSearchId(report.getSearchId());
            }
        }
        mAdsResponses.addAll(response);
        // The success is reported before deduplication, so it counts even if filtering later
        // removes every ad.
        mAdsNativeAd.reportResult(true);

        Log.i("mAdsResponses===" + mAdsResponses.size());
        // Filters by title here, while the cached loader uses removeDuplicateAds.
        if (mAdRequest.isAdNeedRemoveDuplicates()) {
            mAdsResponses = AdDeduplicator.removeDuplicateTitles(mAdsResponses, mContext);
        }
        Log.i("过滤后===mAdsResponses===" + mAdsResponses.size());
        reportResponses(mAdsResponses);
        Log.i("isUseCacheAd===" + useCacheAd + mAdsResponses.size());
        if(useCacheAd){
            // This call goes to the class of the same name in the parent package, not to this
            // loader.
            new com.fenvezo.polyunion.NativeAdLoader().cacheAds(mAdRequest.getSlotId(), mAdsResponses);
        } else {
            if(mAdsNativeAd != null){
                mAdsNativeAd.onAdReady(mAdsResponses);
            }
        }
    }
}
