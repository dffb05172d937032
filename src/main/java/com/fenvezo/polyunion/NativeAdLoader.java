/*
 * Serves native ads from the cache in NativeCachedAdUtil, whose adsMap maps a slot id to a list of
 * cached batches. loadAd finds batches for the requested slot, or for a slot that lists it as
 * equivalent, and drops expired ads. It then hands the rest to the listener, consumes a batch,
 * asks NativeCachedAdUtil to refill and saves adsMap through StringUtils. cacheAds appends freshly
 * loaded ads to a slot's last batch, or removes entries left empty.
 */
package com.fenvezo.polyunion;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fenvezo.polyunion.listener.NativeListener;
import com.fenvezo.polyunion.util.Log;
import com.fenvezo.polyunion.view.NativeAdsResponse;
import com.fenvezo.polyunion.view.NativeCachedAdUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NativeAdLoader {

    public void loadAd(Context context, @NonNull String slotId, @NonNull NativeListener listener) {
        List<CachedAdBatch> cachedAdBatches = NativeCachedAdUtil.getInstance().adsMap.get(slotId);
        String adSlotId = slotId;

        // With no batches under the requested id, every cached slot is scanned for a batch whose
        // equivalent slots include it. A match replaces both the list and adSlotId, which later
        // selects the refill config.
        if (cachedAdBatches == null || cachedAdBatches.size() == 0) {
            Iterator<String> iterator = NativeCachedAdUtil.getInstance().adsMap.keySet().iterator();
            while (iterator.hasNext()) {
                String s = iterator.next();
                List<CachedAdBatch> batchList = NativeCachedAdUtil.getInstance().adsMap.get(s);
                if (batchList != null && batchList.size() > 0) {
                    for (int i = 0; i < batchList.size(); i++) {
                        for (int j = 0; j < batchList.get(i).getEquivalentSlots().size(); j++) {
                            if (slotId.equals(batchList.get(i).getEquivalentSlots().get(j))) {
                                adSlotId = batchList.get(i).getSlotId();
                                cachedAdBatches = batchList;
                                break;
                            }
                        }
                    }
                }
            }
        }
        //是无等价广告位
        if (cachedAdBatches == null || cachedAdBatches.size() == 0) {
            Log.i("The cache is empty");
            listener.onAdFailed(true, "The cache is empty");
        } else {
            List<NativeAdsResponse> adResponses = new ArrayList<>();
            List<String> equivalentSlots = null;
            // Only the first batch holding any ads contributes; equivalentSlots ends up as the
            // list of the last batch examined.
            for (int i = 0; i < cachedAdBatches.size(); i++) {
                adResponses.addAll(cachedAdBatches.get(i).getAds());
                equivalentSlots = cachedAdBatches.get(i).getEquivalentSlots();
                if (adResponses.size() > 0) {
                    break;
                }
            }
            // When no batch had ads, the first equivalent slot with cached batches is used. Its
            // list is looked up again by the slot id of its first batch, and that list's first
            // batch supplies the ads.
            if (adResponses.size() == 0 && equivalentSlots != null) {
                for (int j = 0; j < equivalentSlots.size(); j++) {
                    List<CachedAdBatch> batches = NativeCachedAdUtil.getInstance().adsMap.get(equivalentSlots.get(j));
                    if (batches != null && batches.size() > 0) {
                        adSlotId = equivalentSlots.get(j);
                        Log.i("等价广告位" + adSlotId);
                        cachedAdBatches = NativeCachedAdUtil.getInstance().adsMap.get(batches.get(0).getSlotId());
                        if (cachedAdBatches != null && cachedAdBatches.size() > 0) {
                            adResponses.addAll(cachedAdBatches.get(0).getAds());
                        }
                        break;
                    }
                }
            }
            //没有广告
            if (!(adResponses.size() > 0) || cachedAdBatches == null || cachedAdBatches.size() <= 0) {
                Log.i("There is no data for equivalent advertising");
                listener.onAdFailed(true, "There is no data for equivalent advertising");
                return;
            }

            //超时
            filterExpired(context,adResponses);

            // If every ad was expired, the first batch is dropped and the next one is tried once;
            // a second all-expired result fails.
            if (adResponses.size() <= 0) {
                //拿下一次
                cachedAdBatches.remove(0);
                if(cachedAdBatches.size()<=0){
                    Log.i("Advertising expires over time");
                    listener.onAdFailed(true, "Advertising expires over time");
                    return;
                }
                adResponses.addAll(cachedAdBatches.get(0).getAds());

                filterExpired(context,adResponses);
                if (adResponses.size() <= 0) {
                    Log.i("Advertising expires over time");
                    listener.onAdFailed(true, "Advertising expires over time");
                    return;
                }
            }
            // Each returned ad records the slot id the caller asked for, even when it was served
            // from an equivalent slot.
            for (int i = 0; i < adResponses.size(); i++){
                adResponses.get(i).getCurrentChannel().setRequestSlotId(slotId);
            }

            //使用了一次，删除
            cachedAdBatches.remove(0);

            listener.onAdReady(adResponses);

            // A refill runs only when a request config is recorded for adSlotId, the slot the ads
            // finally came from.
            if (NativeCachedAdUtil.getInstance().requestConfigs != null &&
                    NativeCachedAdUtil.getInstance().requestConfigs.get(adSlotId) != null) {
                //去缓存
                Log.i("To cache");
                NativeCachedAdUtil.getInstance().cacheAd(context, NativeCachedAdUtil.getInstance().requestConfigs.get(adSlotId));
            }
            if(NativeCachedAdUtil.getInstance().adsMap.size()>0){
               StringUtils.saveAdsMap(context,NativeCachedAdUtil.getInstance().adsMap);
            }

        }
    }

    /**
     * Sets the context on every ad, then uses the iterator's remove to drop each ad older than its
     * expiry, reporting the expiry first. For example, an ad loaded at 10,000 ms with 30 expire
     * seconds is dropped once the clock passes 40,000 ms. The 1000L keeps the multiplication in
     * long arithmetic.
     */
    private void filterExpired(Context context, List<NativeAdsResponse> adResponses){
        //过滤超时广告
        for (Iterator<NativeAdsResponse> iterator = adResponses.iterator(); iterator.hasNext(); ) {
            NativeAdsResponse resp = iterator.next();
            resp.setContext(context);
            AdParams.AdChannel ac = resp.getCurrentChannel();
            long timeMillis = System.currentTimeMillis();
            //当前时间大于了超时时间
            if (timeMillis - ac.getLoadTime() > ac.getExpireSeconds()*1000L) {
                ac.reportExpire(context, AdEventReporter.getAdInfo(resp.getAdObject()), timeMillis);
                iterator.remove();
            }
        }
    }

    /**
     * A missing or empty list removes the slot's key and returns, so these ads are discarded.
     * Non-empty ads join the last batch. An empty delivery removes the slot when its first batch
     * holds no ads.
     */
    public void cacheAds(@NonNull String slotId,List<NativeAdsResponse> nativeResponse){
        List<CachedAdBatch> cachedAdBatches = NativeCachedAdUtil.getInstance().adsMap.get(slotId);
        if(cachedAdBatches == null||cachedAdBatches.size() == 0){
            NativeCachedAdUtil.getInstance().adsMap.remove(slotId);
            Log.i("delete null Cache");
            return;
        }
        if (nativeResponse != null && nativeResponse.size() > 0) {
            cachedAdBatches.get(cachedAdBatches.size()-1).addAds(nativeResponse);
            Log.i("Cache Data");
        }else if(cachedAdBatches.get(0)!=null){
            List<NativeAdsResponse> nativeAdsResponses = cachedAdBatches.get(0).getAds();
            if(nativeAdsResponses == null||nativeAdsResponses.size() ==0) {
                NativeCachedAdUtil.getInstance().adsMap.remove(slotId);
                Log.i("delete null Cache");
            }
        }
    }
}
