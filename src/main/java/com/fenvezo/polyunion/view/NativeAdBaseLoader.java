/*
 * Each load method builds its network's request from the AdRequestConfig and hands it as a
 * Runnable to start, which sets the network up through InitManager and runs the load only after
 * set-up succeeds. The network's callbacks end in loaded or failed. loaded turns each ad into a
 * NativeAdsResponse through a per-network factory, and failed reports the error on the channel.
 * Both pass the subclass callback to answer, which posts it to the main handler. The answered flag
 * is one per loader, not per channel, so without allowRepeat the first answer from any channel
 * shuts out every later one.
 */
package com.fenvezo.polyunion.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.fenvezo.polyunion.AdConstants;
import com.fenvezo.polyunion.AdEventReporter;
import com.fenvezo.polyunion.AdParams.AdChannel;
import com.fenvezo.polyunion.AdSlotInfo;
import com.fenvezo.polyunion.EcNativeResponse;
import com.fenvezo.polyunion.HttpClientProvider;
import com.fenvezo.polyunion.InitManager;
import com.fenvezo.polyunion.TaskExecutor;
import com.fenvezo.polyunion.UrlConfig;
import com.fenvezo.polyunion.listener.InitCallback;
import com.fenvezo.polyunion.util.Log;
import com.fenvezo.union.API;
import com.fenvezo.union.NativeVideoResponse;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads a channel's native ads from its network (after InitManager has set the network up) and
 * turns them into NativeAdsResponse. What follows is the subclass's: NativeAdLoader (serial) asks
 * for the next channel on a failure, CachedNativeAdLoader (parallel) gathers every channel's ads.
 * Answers reach onChannelSuccess and onChannelFailed on the main thread, after the load call has
 * returned. allowRepeat: a channel may answer more than once, else only its first answer counts;
 * isInloop: the ads are loaded for the native cache.
 */
public abstract class NativeAdBaseLoader {
    NativeAd mAdsNativeAd;
    ArrayList<NativeAdsResponse> mAdsResponses = new ArrayList<>();
    AdRequestConfig mAdRequest;
    Context mContext;
    /**
     * From isInloop; start passes it to each channel's setCacheMode before its load.
     */
    boolean useCacheAd;
    /**
     * Bound to the main looper, so every answer posted here runs on the main thread even when the
     * network, or the EC worker, called back elsewhere.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    private final boolean allowRepeat;
    /**
     * Set by the first answer when allowRepeat is false and never cleared, so the loader stays
     * closed for its whole life.
     */
    private boolean answered;

    NativeAdBaseLoader(Context context, NativeAd adListener, AdRequestConfig adRequest, boolean allowRepeat, boolean isInloop) {
        // The application context outlives any Activity, so the async callbacks that hold this
        // loader keep no screen alive.
        mContext = context.getApplicationContext();
        mAdsNativeAd = adListener;
        mAdRequest = adRequest;
        this.allowRepeat = allowRepeat;
        useCacheAd = isInloop;
    }

    /**
     * Loads the channel's ads. maxCacheIndex: the channel's place in the request, handed back with
     * its answer.
     */
    public void load(AdChannel channel, int maxCacheIndex, AdSlotInfo dictionary) {
        // Only forwards; which load method a channel gets is up to the subclass's loadByChannel.
        loadByChannel(channel, maxCacheIndex, dictionary);
    }

    abstract void loadByChannel(AdChannel channel, int maxCacheIndex, AdSlotInfo dictionary);

    abstract void onChannelFailed(AdSlotInfo dictionary, String errorMessage);

    /**
     * type: the channel's code (the kind of native ad it loads).
     */
    abstract void onChannelSuccess(AdSlotInfo dictionary, ArrayList<NativeAdsResponse> response, int type, AdChannel channel, int maxCacheIndex);

    /**
     * The ads that go to the host or the cache: each one's channel reports its load.
     */
    void reportResponses(ArrayList<NativeAdsResponse> responses) {
        // One report per ad, so a channel that returned three ads reports three request successes,
        // each with that ad's info.
        for (NativeAdsResponse response : responses) {
            response.getCurrentChannel().reportRequestSuccess(mContext, AdEventReporter.getAdInfo(response.getAdObject()), "");
        }
    }

    void loadFenvezoAd(final AdChannel channel, final AdSlotInfo dictionary, boolean parallel, final int maxCacheIndex) {
        start(channel, dictionary, parallel, () -> {
            // The API is built inside the Runnable, so it is made only once the channel's network
            // set-up has succeeded.
            API api = new API(channel.getDspId(), channel.getAppId(), channel.getSlotId(), channel.getAppKey(), channel.getExtra());
            new com.fenvezo.union.NativeAd(api).loadAd(mAdRequest.getRequestCount(), new com.fenvezo.union.NativeAd.NativeAdListener() {
                @Override
                public void onAdReady(List<NativeVideoResponse> ads) {
                    // Each NativeVideoResponse goes through fromFenvezoVideo; one it can't make
                    // comes back null and loaded drops it.
                    loaded(channel, dictionary, maxCacheIndex, ads, ad -> NativeAdsResponse.fromFenvezoVideo(mContext, ad, channel));
                }

                @Override
                public void onAdFailed(String message) {
                    // With no code the reason has two spaces before the message: a message of
                    // timeout gives "onError:  timeout".
                    failed(channel, dictionary, "", message);
                }
            });
        });
    }

    void loadKsFeedAd(final AdChannel channel, final AdSlotInfo dictionary, boolean parallel, final int maxCacheIndex) {
        // ksScene runs inside the Runnable, so a slot id that isn't a number throws within start's
        // try rather than escaping.
        start(channel, dictionary, parallel, () -> KsAdSDK.getLoadManager().loadFeedAd(ksScene(channel), new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                failed(channel, dictionary, String.valueOf(code), msg);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> ads) {
                loaded(channel, dictionary, maxCacheIndex, ads, ad -> NativeAdsResponse.fromKsFeedAd(mContext, ad, channel));
            }
        }));
    }

    void loadKsNativeAd(final AdChannel channel, final AdSlotInfo dictionary, boolean parallel, final int maxCacheIndex) {
        start(channel, dictionary, parallel, () -> {
            // One play config per load, shared by every ad of it. dataFlowAutoStart is true only
            // under ALWAYS, so WIFI and NEVER both give false.
            final KsAdVideoPlayConfig playConfig = new KsAdVideoPlayConfig.Builder()
                    .videoSoundEnable(mAdRequest.isVideoVoiceOn())
                    .dataFlowAutoStart(mAdRequest.getVideoAutoPlayPolicy() == AdRequestConfig.VideoAutoPlayPolicy.ALWAYS)
                    .build();
            KsAdSDK.getLoadManager().loadNativeAd(ksScene(channel), new KsLoadManager.NativeAdListener() {
                @Override
                public void onError(int code, String msg) {
                    failed(channel, dictionary, String.valueOf(code), msg);
                }

                @Override
                public void onNativeAdLoad(List<KsNativeAd> ads) {
                    loaded(channel, dictionary, maxCacheIndex, ads, ad -> NativeAdsResponse.fromKsNativeAd(mContext, ad, playConfig, channel));
                }
            });
        });
    }

    /**
     * A slot id that is not a number throws here, which fails the channel.
     */
    private KsScene ksScene(AdChannel channel) {
        // adNum asks KS for requestCount ads.
        return new KsScene.Builder(Long.parseLong(channel.getSlotId())).adNum(mAdRequest.getRequestCount()).build();
    }

    void loadToutiaoFeedAd(final AdChannel channel, final AdSlotInfo dictionary, boolean parallel, final int maxCacheIndex) {
        start(channel, dictionary, parallel, () -> {
            // The feed request's accepted image size is the pixel size; both are 0 when the host
            // set none.
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(channel.getSlotId())
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(mAdRequest.getWidthPx(), mAdRequest.getHeightPx())
                    .setAdCount(mAdRequest.getRequestCount())
                    .build();
            // A new TTAdNative per load, from the application context.
            TTAdSdk.getAdManager().createAdNative(mContext).loadFeedAd(slot, new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    failed(channel, dictionary, String.valueOf(code), message);
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> ads) {
                    loaded(channel, dictionary, maxCacheIndex, ads, ad -> NativeAdsResponse.fromTTFeedAd(mContext, ad, channel));
                }
            });
        });
    }

    void loadToutiaoExpressAd(final AdChannel channel, final AdSlotInfo dictionary, boolean parallel, final int maxCacheIndex) {
        start(channel, dictionary, parallel, () -> {
            // Unlike the feed load, the express load sizes by dp.
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(channel.getSlotId())
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(mAdRequest.getWidthDp(), mAdRequest.getHeightDp())
                    .setAdCount(mAdRequest.getRequestCount())
                    .build();
            TTAdSdk.getAdManager().createAdNative(mContext).loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    failed(channel, dictionary, String.valueOf(code), message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    loaded(channel, dictionary, maxCacheIndex, ads, ad -> NativeAdsResponse.fromTTExpressAd(mContext, ad, channel));
                }
            });
        });
    }

    void loadGdtUnifiedAd(final AdChannel channel, final AdSlotInfo dictionary, boolean parallel, final int maxCacheIndex) {
        start(channel, dictionary, parallel, () -> {
            // Muted unless the request turned voice on.
            final VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(!mAdRequest.isVideoVoiceOn())
                    .setAutoPlayPolicy(gdtAutoPlayPolicy())
                    .build();
            new NativeUnifiedAD(mContext, channel.getSlotId(), new NativeADUnifiedListener() {
                @Override
                public void onADLoaded(List<NativeUnifiedADData> ads) {
                    loaded(channel, dictionary, maxCacheIndex, ads, ad -> {
                        // A response the factory couldn't make is null and skipped; only a made
                        // one gets the download dialog listener.
                        NativeAdsResponse response = NativeAdsResponse.fromGdtUnifiedAd(mContext, mAdRequest, ad, videoOption, channel);
                        if (response != null) {
                            response.setGDTDownloadConfirmDialogDismissListener(0);
                        }
                        return response;
                    });
                }

                @Override
                public void onNoAD(AdError error) {
                    failed(channel, dictionary, String.valueOf(error.getErrorCode()), error.getErrorMsg());
                }
            }).loadData(mAdRequest.getRequestCount());
        });
    }

    private int gdtAutoPlayPolicy() {
        // ALWAYS and NEVER map to GDT's own values, and WIFI falls to default. A null policy
        // throws on the switch, inside start's try, which fails the channel.
        switch (mAdRequest.getVideoAutoPlayPolicy()) {
            case ALWAYS:
                return VideoOption.AutoPlayPolicy.ALWAYS;
            case NEVER:
                return VideoOption.AutoPlayPolicy.NEVER;
            default:
                return VideoOption.AutoPlayPolicy.WIFI;
        }
    }

    /**
     * A GDT express ad's render, show, click and close come through the loader's listener, which
     * passes them to the ad's response (and ends its render timeout).
     */
    void loadGdtExpressAd(final AdChannel channel, final AdSlotInfo dictionary, boolean parallel, final int maxCacheIndex) {
        start(channel, dictionary, parallel, () -> {
            // One map per load call, keyed by the ad's view. The later render, exposure, click and
            // close callbacks give only the view, and a view without an entry, whose response
            // couldn't be made, is ignored.
            final Map<NativeExpressADView, NativeAdsResponse> responses = new HashMap<>();
            // A dp size of 0 falls back: widthDp 320 and heightDp 0 give an ADSize 320 wide with
            // AUTO_HEIGHT, and width 0 gives FULL_WIDTH.
            ADSize size = new ADSize(mAdRequest.getWidthDp() > 0 ? mAdRequest.getWidthDp() : ADSize.FULL_WIDTH,
                    mAdRequest.getHeightDp() > 0 ? mAdRequest.getHeightDp() : ADSize.AUTO_HEIGHT);
            new NativeExpressAD(mContext, size, channel.getSlotId(), new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onNoAD(AdError error) {
                    failed(channel, dictionary, String.valueOf(error.getErrorCode()), error.getErrorMsg());
                }

                @Override
                public void onADLoaded(List<NativeExpressADView> ads) {
                    loaded(channel, dictionary, maxCacheIndex, ads, ad -> {
                        NativeAdsResponse response = NativeAdsResponse.fromGdtExpressAd(mContext, mAdRequest, ad, channel);
                        if (response != null) {
                            response.setGDTDownloadConfirmDialogDismissListener(1);
                            // Mapped inside the factory, so the view is findable as soon as
                            // loaded's loop has run, before the subclass gets its answer.
                            responses.put(ad, response);
                        }
                        return response;
                    });
                }

                @Override
                public void onRenderSuccess(NativeExpressADView view) {
                    // Both render outcomes go through gdtRendered, which ignores views that have
                    // no response.
                    gdtRendered(responses.get(view), view, true);
                }

                @Override
                public void onRenderFail(NativeExpressADView view) {
                    gdtRendered(responses.get(view), view, false);
                }

                @Override
                public void onADExposure(NativeExpressADView view) {
                    NativeAdsResponse response = responses.get(view);
                    if (response != null) {
                        // Exposure is reported on the channel before the host's listener hears of
                        // it.
                        response.getCurrentChannel().reportShow(mContext, AdEventReporter.getAdInfo(view));
                        response.getNativeActionListener().onAdShow();
                    }
                }

                @Override
                public void onADClicked(NativeExpressADView view) {
                    NativeAdsResponse response = responses.get(view);
                    if (response != null) {
                        response.getNativeActionListener().onAdClick("");
                        // A click reaches the host's listener first, then is reported with the
                        // response's click size.
                        response.getCurrentChannel().reportClick(mContext, response.getClickSize(), AdEventReporter.getAdInfo(view));
                    }
                }

                @Override
                public void onADClosed(NativeExpressADView view) {
                    NativeAdsResponse response = responses.get(view);
                    if (response != null) {
                        // GDT's close is handled as a dislike with an empty reason.
                        response.onDislikeSelected(AdEventReporter.getAdInfo(view), "");
                    }
                }
            }).loadAD(mAdRequest.getRequestCount());
        });
    }

    private void gdtRendered(NativeAdsResponse response, View view, boolean success) {
        // No response means a view this load didn't map; it is dropped without a report.
        if (response == null) {
            return;
        }
        // Marked done before the listener runs, whether the render succeeded or failed.
        response.setRenderDone(true);
        if (success) {
            response.getNativeActionListener().onExpressRenderSuccess(view, -1.0F, -1.0F);
        } else {
            response.getNativeActionListener().onExpressRenderFail("GDT NativeExpressAD onRenderFail");
        }
        Map<String, String> params = new HashMap<String, String>();
        // Every mapped render, success or failure, sends one AD_RENDER_RESULT event.
        params.put("success", success ? AdConstants.SUCCESS : AdConstants.FAIL);
        AdEventReporter.reportEvent(mContext, response.getCurrentChannel(), "AD_RENDER_RESULT", params, AdEventReporter.getAdInfo(view));
    }

    /**
     * Baidu's video channel (code 6) loads its express ads.
     */
    void loadBaiduVideoAd(final AdChannel channel, final AdSlotInfo dictionary, boolean parallel, final int maxCacheIndex) {
        start(channel, dictionary, parallel, () -> new BaiduNativeManager(mContext, channel.getSlotId())
                .loadExpressAd(new RequestParameters.Builder().build(), new BaiduNativeManager.ExpressAdListener() {
                    @Override
                    public void onNativeLoad(List<ExpressResponse> ads) {
                        loaded(channel, dictionary, maxCacheIndex, ads, ad -> NativeAdsResponse.fromBaiduExpress(mContext, ad, channel, mAdRequest));
                    }

                    @Override
                    public void onNoAd(int code, String msg) {
                        failed(channel, dictionary, String.valueOf(code), msg);
                    }
                }));
    }

    void loadBaiduNativeAd(final AdChannel channel, final AdSlotInfo dictionary, boolean parallel, final int maxCacheIndex) {
        start(channel, dictionary, parallel, () -> new BaiduNativeManager(mContext, channel.getSlotId())
                .loadFeedAd(new RequestParameters.Builder().build(), new BaiduNativeManager.FeedAdListener() {
                    @Override
                    public void onNativeLoad(List<NativeResponse> ads) {
                        loaded(channel, dictionary, maxCacheIndex, ads, ad -> NativeAdsResponse.fromBaiduNative(mContext, ad, channel, mAdRequest));
                    }

                    @Override
                    public void onNoAd(int code, String msg) {
                        failed(channel, dictionary, String.valueOf(code), msg);
                    }
                }));
    }

    /**
     * This SDK's own e-commerce ads come from the EC server ({"ads": [{"title", "desc", "imageUrls",
     * "url"}]}), fetched in the background.
     */
    void loadEcAd(final AdChannel channel, final AdSlotInfo dictionary, boolean parallel, final int maxCacheIndex) {
        // TaskExecutor runs the fetch off the calling thread, so start's try only covers
        // scheduling it. The inner catch turns any failure of the fetch or the parse into failed.
        start(channel, dictionary, parallel, () -> TaskExecutor.execute(() -> {
            // slotId 123 and requestCount 2 give the EC URL followed by ?slotId=123&count=2.
            String url = UrlConfig.getEcAdUrl() + "?slotId=" + channel.getSlotId() + "&count=" + mAdRequest.getRequestCount();
            // try-with-resources closes the HTTP response on both paths, after parsing or on a
            // throw.
            try (Response response = HttpClientProvider.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
                // A body that is not JSON, or has no "ads" array, throws JSONException here and
                // fails the whole channel.
                JSONArray jsonAds = new JSONObject(response.body().string()).getJSONArray("ads");
                List<EcNativeResponse> ads = new ArrayList<>();
                for (int i = 0; i < jsonAds.length(); i++) {
                    JSONObject ad = jsonAds.getJSONObject(i);
                    List<String> imageUrls = new ArrayList<>();
                    // A missing imageUrls leaves the list empty; a missing title, desc or url
                    // becomes an empty string through optString.
                    JSONArray images = ad.optJSONArray("imageUrls");
                    for (int j = 0; images != null && j < images.length(); j++) {
                        imageUrls.add(images.optString(j));
                    }
                    ads.add(new EcNativeResponse(mContext, ad.optString("title"), ad.optString("desc"), imageUrls, ad.optString("url")));
                }
                // Still on the worker thread here; answer's post moves the subclass callback to
                // the main thread.
                loaded(channel, dictionary, maxCacheIndex, ads, ad -> NativeAdsResponse.fromEcResponse(mContext, ad, channel));
            } catch (Exception e) {
                Log.e(e);
                failed(channel, dictionary, "", e.toString());
            }
        }));
    }

    /**
     * Sets the channel's network up, then runs its load. A failed set-up or load call fails the
     * channel.
     */
    private void start(final AdChannel channel, final AdSlotInfo dictionary, boolean parallel, final Runnable load) {
        // Written only in a debuggable app, through Log.i.
        Log.i("native load " + channel.getAdSource() + " " + channel.getSlotId() + (parallel ? " (parallel)" : ""));
        // Marked before set-up, so a channel whose set-up fails has still been marked.
        channel.markRequestStart();
        // Set on every start, so a channel carries the cache mode of the loader that started it
        // last.
        channel.setCacheMode(useCacheAd);
        InitManager.getInstance(mContext).initAdSource(channel.getAdSource(), channel.getAppId(), channel.getAppKey(), new InitCallback() {
            @Override
            public void success() {
                try {
                    // Catches what building the request throws at once, such as a bad KS slot id.
                    // Errors inside network callbacks come later and are not caught here.
                    load.run();
                } catch (Exception e) {
                    Log.e(e);
                    failed(channel, dictionary, "", e.toString());
                }
            }

            @Override
            public void fail(int code, String msg) {
                // A set-up failure reports its code and message like a load failure.
                failed(channel, dictionary, String.valueOf(code), msg);
            }
        });
    }

    private void failed(AdChannel channel, final AdSlotInfo dictionary, String code, String message) {
        // Code 40001 and message no fill give "onError: 40001 no fill"; this reason goes both to
        // the subclass and into the report.
        final String reason = "onError: " + code + " " + message;
        // Logged only in a debuggable app.
        Log.i(channel.getAdSource() + " native " + reason);
        // Reported before answer, so the channel's failure is recorded even when answered drops
        // the callback.
        channel.reportRequestFailed(mContext, code, message, reason);
        answer(() -> onChannelFailed(dictionary, reason));
    }

    /**
     * The network's ads as responses; an ad the factory can't show is left out, and no ads at all
     * fail the channel.
     */
    private <T> void loaded(final AdChannel channel, final AdSlotInfo dictionary, final int maxCacheIndex, List<T> ads, ResponseFactory<T> factory) {
        // A null or empty list fails the channel with "no ad returned" and an empty code.
        if (ads == null || ads.isEmpty()) {
            failed(channel, dictionary, "", "no ad returned");
            return;
        }
        final ArrayList<NativeAdsResponse> responses = new ArrayList<>();
        for (T ad : ads) {
            NativeAdsResponse response = factory.create(ad);
            if (response != null) {
                responses.add(response);
            }
        }
        // type is the channel's code; maxCacheIndex comes back unchanged from load.
        answer(() -> onChannelSuccess(dictionary, responses, channel.getChannelCode(), channel, maxCacheIndex));
    }

    /**
     * synchronized keeps the check and set of answered in one step, since answers arrive from
     * network threads and the EC worker.
     */
    private synchronized void answer(Runnable answer) {
        // With allowRepeat true the flag is never read or set, and every answer is posted.
        if (!allowRepeat) {
            if (answered) {
                return;
            }
            answered = true;
        }
        // Posting rather than calling means the subclass never runs inside the load call or a
        // network's callback stack.
        mainHandler.post(answer);
    }

    /**
     * Returns null for an ad it can't turn into a response, and loaded leaves that ad out.
     */
    private interface ResponseFactory<T> {
        NativeAdsResponse create(T ad);
    }
}
