/*
 * Sends ad monitoring data by two routes: tracking URLs passed to StringUtils.sendTrack from a
 * TaskExecutor task, and event maps passed to AdEventReporter. reportResMonitor first folds the
 * final outcome into the caller's resultList. It then builds two things from that same list: a RES
 * tracking URL with a route string and timing fields, and a result event with a matching JSON
 * array. reportReqMonitor sends only a REQ tracking URL. reportAdRequest sends only an AD_REQUEST
 * event with the load duration and the number of channels found. The work is wrapped in Throwable
 * catches that print the stack trace instead of passing it on.
 */
package com.fenvezo.polyunion.view;

import android.content.Context;
import android.text.TextUtils;

import com.fenvezo.polyunion.AdConstants;
import com.fenvezo.polyunion.AdEventReporter;
import com.fenvezo.polyunion.AdParams.AdChannel;
import com.fenvezo.polyunion.AdSlotInfo;
import com.fenvezo.polyunion.StringUtils;
import com.fenvezo.polyunion.TaskExecutor;
import com.fenvezo.polyunion.TrackingUrlUtil;
import com.fenvezo.polyunion.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdMonitorReporter {

    /**
     * Both the tracking task and the event report read resultList, so the outcome must be merged
     * into it first. The list belongs to the caller and is changed in place. A null context stops
     * everything, including the merge.
     */
    public void reportResMonitor(final Context context, final boolean isReturnAd, AdChannel reporter, final String appid,
                                 final String slotid, final String configTimeout, final String configError,
                                 final List<AdSlotInfo> dictionaryService,
                                 final List<AdSlotInfo> resultList, final AdSlotInfo adSlotInfo,
                                 final boolean isUseCacheAd, boolean isCacheAd,
                                 int isCacheConfig, int dspCode,final long callAdStart,final Long configEndTime, final long baseStartTime,
                                 final long preConfigTime, final long configStart, final long configHttpTime, final String sdkSearchId,final int criteriaId, final long configGetTime) {
        try {
            if (context == null) {
                Log.i("sendRealResMonitor context be recycled");
                return;
            }

            // When a cached ad is returned, every entry of dictionaryService is appended to the
            // route. When a fresh ad is returned, only adSlotInfo is appended, after being marked
            // success. When no ad is returned, resultList is left as the caller filled it.
            if (isUseCacheAd && isReturnAd) {
                if (dictionaryService != null && dictionaryService.size() != 0) {
                    resultList.addAll(dictionaryService);
                }
            } else if (!isUseCacheAd && isReturnAd && adSlotInfo != null) {
                adSlotInfo.setAdSource("success");
                resultList.add(adSlotInfo);
            }

            // The URL is built later on the executor, so it reads resultList as it stands when the
            // task runs.
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String reqUrl = TrackingUrlUtil.buildTrackUrl("RES", appid, slotid);
                        // Nothing is sent unless the built URL is non-empty and contains RES.
                        if (StringUtils.isNotEmpty(reqUrl) && reqUrl.contains("RES")) {
                            StringBuilder urlBuilder = new StringBuilder();
                            urlBuilder.append(reqUrl);
                            urlBuilder.append(TrackingUrlUtil.buildReqParams(context.getApplicationContext(), appid, slotid, isCacheAd));
                            urlBuilder.append("&isreturnad=").append(isReturnAd).append("&route=");

                            // Each entry becomes [adSlotId_slotName_adSource(adType)], joined by a
                            // double underscore. For example, two entries give
                            // [a_b_success(1)]__[c_d_err(2)]. An empty list leaves route= with no
                            // value.
                            for (int i = 0; resultList != null && i < resultList.size(); i++) {
                                AdSlotInfo adSlotInfo = resultList.get(i);
                                urlBuilder.append("[").append(adSlotInfo.getAdSlotId()).append("_")
                                        .append(adSlotInfo.getSlotName()).append("_")
                                        .append(adSlotInfo.getAdSource()).append("(").append(adSlotInfo.getAdType()).append(")").append("]");
                                if (i < resultList.size() - 1) {
                                    urlBuilder.append("__");
                                }
                            }
                            if (!TextUtils.isEmpty(configTimeout)) {
                                urlBuilder.append("&timeout=").append(configTimeout);
                            }

                            if (!TextUtils.isEmpty(configError)) {
                                urlBuilder.append("&strategyLinkError=").append(configError);
                            }
                            // Timing fields equal to -1 are sent with an empty value, and is_cache
                            // is 2 for a cached ad and 1 otherwise. initcalladdiff is callAdStart
                            // minus AdView.initTime, so 5200 and 5000 give 200; it is empty when
                            // initTime is null. configendfreqdiff is configEndTime minus
                            // baseStartTime, and is empty when configEndTime is null.
                            urlBuilder.append("&sdksearchid=").append(sdkSearchId)
                                    .append("&sdk_ver=").append(AdView.getSDKVersion())
                                    .append("&criteriaId=").append(criteriaId)
                                    .append("&dspCode=").append(dspCode)
                                    .append("&is_cache_config=").append(isCacheConfig)
                                    .append("&is_cache=").append(isCacheAd ? 2 : 1)
                                    .append("&calladstart=").append(callAdStart == -1 ?"":callAdStart)
                                    .append("&preconfigtime=").append(preConfigTime == -1 ?"":preConfigTime)
                                    .append("&configstart=").append(configStart == -1 ?"":configStart)
                                    .append("&confighttptime=").append(configHttpTime == -1 ?"":configHttpTime)
                                    .append("&configgettime=").append(configGetTime == -1 ?"":configGetTime)
                                    .append("&initcalladdiff=").append(AdView.initTime == null ?"":(callAdStart - AdView.initTime))
                                    .append("&configendfreqdiff=").append(configEndTime == null ? "":(configEndTime - baseStartTime));

                            StringUtils.sendTrack("RES", urlBuilder.toString());


                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            });
            // The event body is built on the calling thread, while the tracking task may still be
            // pending. The timeout and error keys are added only when they are non-empty.
            Map<String, String> evelBody = new HashMap<>();

            if (StringUtils.isNotEmpty(configTimeout)) {
                evelBody.put("config_timeout", configTimeout);
            }

            if (StringUtils.isNotEmpty(configError)) {
                evelBody.put("config_error", configError);
            }
            JSONArray jsonArray = null;

            // jsonArray stays null when there are no results. An entry whose JSON building throws
            // is skipped, and the rest are still added.
            if (resultList != null && !resultList.isEmpty()) {
                jsonArray = new JSONArray();
                for (AdSlotInfo slotInfo : resultList) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("third_appid", slotInfo.getAdSlotId());
                        jsonObject.put("third_slotid", slotInfo.getSlotName());
                        jsonObject.put("channel", slotInfo.getAdType());
                        jsonObject.put("result", slotInfo.getAdSource());
                        jsonArray.put(jsonObject);
                    } catch (Exception e) {

                    }
                }
            }

            // success reflects only isReturnAd, not whether resultList holds any success entries.
            evelBody.put("success", isReturnAd ? AdConstants.SUCCESS : AdConstants.FAIL);

            AdEventReporter.report(context.getApplicationContext(), reporter, evelBody, jsonArray);
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * The context null check and the URL building both happen inside the executor task, so this
     * method returns at once. isreturnad is fixed to is_return_sub, and errCode is sent as type.
     */
    public void reportReqMonitor(final Context context, final int errCode, final String appid, final String slotid,
                                 final boolean isCacheAd, final String sdkSearchId, final int criteriaId) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (context == null) {
                        Log.i("sendRealReqMonitor context be recycled");
                        return;
                    }
                    String trackingUrl = TrackingUrlUtil.buildTrackUrl("REQ", appid, slotid);
                    // Returns quietly when the REQ template is empty or lacks REQ.
                    if (!StringUtils.isNotEmpty(trackingUrl) || !trackingUrl.contains("REQ")) {
                        return;
                    }
                    Log.i("sendRealReqMonitor-----errCode= " + errCode + ",url= " + trackingUrl);
                    trackingUrl += TrackingUrlUtil.buildReqParams(context.getApplicationContext(), appid, slotid, isCacheAd) + "&isreturnad=is_return_sub";

                    StringUtils.sendTrack("REQ", trackingUrl + "&type=" + errCode + "&sdksearchid=" + sdkSearchId + "&is_cache=" + (isCacheAd ? 2 : 1) + "&sdk_ver=" + AdView.getSDKVersion()+"&criteriaId="+criteriaId);

                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }

    /**
     * A null or empty channel list is reported as a failure, with logMessage as err_msg. Otherwise
     * len carries the channel count, so 3 channels give len=3 plus success. duration is sent as
     * its decimal string.
     */
    public void reportAdRequest(Context context,List<AdChannel> sdkADInfos, long duration, String activitySlotId,
                                String uuid,String macAddress,int adType,String logMessage,int isCacheCfg){
        if(context == null) return;
        try {
            Map<String, String> evelBody = new HashMap<>();
            evelBody.put("duration", "" + duration);
            if (sdkADInfos == null || sdkADInfos.size() == 0) {
                evelBody.put("success", AdConstants.FAIL);
                evelBody.put("err_msg", logMessage);
            } else {
                evelBody.put("len", "" + sdkADInfos.size());
                evelBody.put("success", AdConstants.SUCCESS);
            }
            AdEventReporter.report(context.getApplicationContext(), "AD_REQUEST", activitySlotId, uuid, macAddress, adType, isCacheCfg, evelBody);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

}
