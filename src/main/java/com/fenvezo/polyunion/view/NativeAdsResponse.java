/*
 * Wraps one ad from one of several SDKs into a single object that the host reads for text, images,
 * app compliance data and views. The sources are FenveZo, GDT, Baidu, KUAISHOU, TOUTIAO and EC. A
 * static from* factory builds each instance: it copies fields, sets adSource, and sets style (1
 * for template ads, 0 for self-rendered ones, or the channel's ad style for Baidu native). Later,
 * registerNativeClickableView or render hooks that SDK's click, exposure, render, video and
 * download callbacks. Click, show, close and render events pass through this object's own listener
 * methods to the host's actionListener. Meanwhile channel receives show, click, dismiss and
 * visible reports, and AdEventReporter receives lifecycle events. Flags such as
 * impressionReported, downloadStartReported, renderDone and the per-SDK download states hold
 * reports down to one per transition.
 */
package com.fenvezo.polyunion.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenvezo.polyunion.AdDeduplicator;
import com.fenvezo.polyunion.AdConstants;
import com.fenvezo.polyunion.AdEventReporter;
import com.fenvezo.polyunion.DownloadConfirmDialog;
import com.fenvezo.polyunion.EcNativeResponse;
import com.fenvezo.polyunion.StringUtils;
import com.fenvezo.polyunion.ViewVisibilityTracker;
import com.fenvezo.polyunion.R;
import com.fenvezo.polyunion.bean.AdSource;
import com.fenvezo.polyunion.AdParams.AdChannel;
import com.fenvezo.polyunion.listener.KsApkDownloadListener;
import com.fenvezo.polyunion.listener.NativeAdsResponseListener;
import com.fenvezo.polyunion.util.Log;
import com.fenvezo.polyunion.util.UIUtils;
import com.fenvezo.sdk.bidding.mediation.listener.FenvezoBiddingDownloadListener;
import com.fenvezo.union.NativeVideoResponse;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.StyleParams;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 负责从各个广告平台获取的广告实体类，外面通过该类获取所有广告信息（点击、关闭等都通过NativeActionListener获取）
 */
public class NativeAdsResponse implements Serializable, NativeAdsResponseListener {
    /**
     * Values for style and selfRenderAdStyle. Every factory except Baidu native sets style to
     * LARGE_IMAGE (template, as isExpressAd tests) or NONE (self-rendered). selfRenderAdStyle gets
     * values 1 to 3 only from FenveZo native types 1 to 3.
     */
    public static final int NATIVE_AD_STYLE_LARGE_IMAGE = 1;   //大图
    public static final int NATIVE_AD_STYLE_SMALL_IMAGE = 2;   //小图
    public static final int NATIVE_AD_STYLE_GROUP_IMAGE = 3;   //组图
    /**
     * Marks a self-rendered ad; registerNativeClickableView rewraps the host container only when
     * style equals this value.
     */
    public static final int NATIVE_AD_STYLE_NONE = 0;

    /**  模板型渲染超时时长，默认5秒  */
    private static long expressRenderTimeOut = 5000L;
    /**
     * Created by setVisibility for the first registration, then destroyed and nulled by
     * releaseVisibilityTracker after the view is first seen, or in onDestroy.
     */
    private ViewVisibilityTracker visibilityTracker;

    /**
     * Private, so instances come only from the static from* factories. All three download states
     * start idle so that the first real transition compares as a change and is reported.
     */
    private NativeAdsResponse() {
        super();
        int initialState = AdConstants.DOWNLOAD_STATE_IDLE;
        appDownloadState = initialState;
        ksDownloadState = initialState;
        gdtDownloadState = initialState;
        showConfirmDialog = false;
        ctaText = "";
        this.renderDone = false;
    }

    /**
     * Values for selfRenderAdMediaType. It starts at -1, and each factory that accepts an ad sets
     * 0, 1 or 2; factories return null instead of an instance for material they do not map.
     */
    public static final int NATIVE_AD_MEDIA_TYPE_TEXT = 0;      ///< 纯文本广告
    public static final int NATIVE_AD_MEDIA_TYPE_IMAGE = 1;     ///< 图片广告
    public static final int NATIVE_AD_MEDIA_TYPE_VIDEO = 2;     ///< 视频广告
    public static final int NATIVE_AD_MEDIA_TYPE_UNKNOWN = -1;  ///< 未知媒体类型

    private String title;
    private String desc;
    private String packageName;
    private String imageUrl;
    private String logoUrl;
    /**
     * Starts at -1, but each factory overwrites it, so isExpressAd and the registration branches
     * always see the value the factory picked.
     */
    private int style = -1;
    private AdChannel channel;
    private Context context;
    /**
     * Each factory assigns this explicitly, and registerNativeClickableView dispatches on it, so
     * the default only matters if a factory forgot to set it.
     */
    private AdSource adSource = AdSource.FENVEZO;
    /**
     * Only the SDK object passed to the building factory is set, plus mediaView or videoOption for
     * GDT unified ads. Methods such as getAdObject, getVideoView and getExpressAdView pick the
     * first non-null one in their own fixed order.
     */
    private NativeVideoResponse fenvezoResponse;
    private NativeExpressADView gdtExpressResponse;
    private NativeUnifiedADData gdtUnifiedData;
    private MediaView mediaView;
    private VideoOption videoOption;
    private ExpressResponse baiduExpressResponse;
    private KsFeedAd ksFeedAd;
    private TTFeedAd ttFeedAd;
    private KsNativeAd ksNativeAd;
    private KsAdVideoPlayConfig ksVideoPlayConfig;
    private NativeResponse baiduNativeResponse;
    private EcNativeResponse ecNativeResponse;
    private TTNativeExpressAd ttExpressAd;
    /**
     * Set on the first show callback in most paths, and at registration time for FenveZo and EC.
     * Later exposures or re-registrations then skip both reportShow and the host's onAdShow.
     */
    private boolean impressionReported = false;

    /**
     * Filled by the factories; for GDT pattern 3 and for EC the field is replaced by the list
     * reference the SDK returned instead of being appended to.
     */
    private List<String> imageUrls = new ArrayList<>();
    private float appScore = 0f;
    private String appName = "";
    /**
     * -1 until a factory maps the SDK material; FenveZo, Baidu style 0, GDT unified, KS native and
     * TT feed set it.
     */
    private int selfRenderAdMediaType = -1;
    /**
     * Only fromFenvezoVideo changes this from NONE, for native types 1, 2 and 3.
     */
    private int selfRenderAdStyle = NATIVE_AD_STYLE_NONE;
    /**
     * Normalised by the factories: 2 wherever the SDK marks an app or download ad (FenveZo
     * isAppAd, Baidu complete app info, GDT isAppAd, KS type 1, TT type 4), 1 for other clickable
     * ads, 3 for TT type 5, 0 otherwise.
     */
    private int interactionType = 0;
    /**
     * Only written through setAdImpression and read through isAdImpression; the show reporting in
     * this class uses impressionReported instead.
     */
    private boolean adImpression = false;
    /**
     * Countdown seeded from channel.getClickCount() in setNativeActionListener and
     * decremented in onAdClick. Click callbacks call onAdClick before reportClick, so reportClick
     * receives the already decremented value. For example, a count of 3 gives reportClick 2 on the
     * first click.
     */
    private int clickSize = 0;
    /**
     * Once true, setVisibility returns at once, so channel.reportVisible fires at most once per
     * instance. It is set only when channel is non-null at the moment the view becomes visible.
     */
    private AtomicBoolean visibilityHandled = new AtomicBoolean(false);
    /**
     * Host listener. Each forwarding method null-checks it, so events that arrive before
     * setNativeActionListener are dropped rather than queued.
     */
    private NativeActionListener actionListener;
    /**
     * Notified from onAdClick when the click countdown runs out; see onAdClick for the condition.
     */
    private NativeClickRemoveListener clickRemoveListener;
    /**
     * Receives progress and state callbacks from the GDT, Baidu (self-render only), TT feed and KS
     * native download paths; the TT express path reports events but never calls it.
     */
    private FenvezoBiddingDownloadListener appDownloadListener;

    /**
     * Set only by the Baidu and GDT factories, so it is null for FenveZo, KS, TT and EC ads. Its
     * isShowDownloadConfirmDialog decides whether a download button goes into the SDK's creative
     * or custom click list.
     */
    private AdRequestConfig requestConfig;
    /**
     * Shared by the Baidu, GDT and KS native paths so APP_DOWNLOAD_START goes out once per
     * instance; the TT paths track start through appDownloadState instead.
     */
    private boolean downloadStartReported;
    /**
     * appDownloadState serves both TT listeners, ksDownloadState serves KS native, and
     * gdtDownloadState serves both the GDT and the Baidu status reporters through
     * isDownloadStateChanged.
     */
    private int appDownloadState;
    private int ksDownloadState;
    private int gdtDownloadState;

    public FenvezoBiddingDownloadListener getAppDownloadListener() {
        return appDownloadListener;
    }

    /**
     * Baidu native ads take style from the channel, so they can count as template ads too;
     * getExpressAdView then wraps them in a FeedNativeView.
     */
    public boolean isExpressAd() {

        return style == NATIVE_AD_STYLE_LARGE_IMAGE;
    }

    /**
     * Protected accessors for the raw SDK objects; each returns null unless this instance was
     * built from that SDK type.
     */
    protected NativeResponse getmBaiduResponse() {
        return baiduNativeResponse;
    }

    protected TTNativeExpressAd getmTTExpressResponse() {
        return ttExpressAd;
    }

    protected NativeExpressADView getmGdtResponse() {
        return gdtExpressResponse;
    }

    protected EcNativeResponse getmEcNativeResponse() {
        return ecNativeResponse;
    }

    protected KsFeedAd getmKsResponse() {
        return ksFeedAd;
    }

    protected KsNativeAd getmKsSelfRenderResponse() {
        return ksNativeAd;
    }

    protected TTFeedAd getmTTResponse() {
        return ttFeedAd;
    }

    /**
     * Host-facing alias of NativeAdsResponseListener; this class implements the parent interface
     * itself and relays to the instance set here.
     */
    public interface NativeActionListener extends NativeAdsResponseListener {
    }

    /**
     * Called only from onAdClick, on the host's listener thread of that click, when the channel's
     * click budget is used up.
     */
    public interface NativeClickRemoveListener {
        void onClickRemove();
    }

    /**
     * Set true when any render result or the fallback success arrives; nothing sets it back to
     * false, so after one result later timeouts for this instance stay silent.
     */
    boolean renderDone;
    /**
     * Main-looper handler created lazily in several places. It carries the fallback render
     * success, the render timeout, the delayed dialog-dismiss notice and the delayed GDT template
     * destroy, and onDestroy clears all of them.
     */
    Handler renderHandler;

    /**
     * 模板型渲染超时时长，默认5秒
     * @param renderTimeOut 超时时长（毫秒）
     */
    public static void setExpressRenderTimeOut(long renderTimeOut) {
        // The field is static, so the value applies to every instance's next startRenderTimeout
        // call; timeouts already posted keep their old delay.
        NativeAdsResponse.expressRenderTimeOut = renderTimeOut;
    }

    /**
     * 关闭广告
     */
    public void onCloseBtnClicked() {
        // Needs a channel. Template ads also need a context before reporting, while self-rendered
        // ads report even when context is null.
        if (channel != null) {
            if (!isExpressAd() || context != null) {
                channel.reportDismiss(context, null);
            }
        }
    }

    /**
     * Only GDT unified ads have a resume hook here; for every other source this does nothing.
     */
    public void onResume() {
        if (gdtUnifiedData != null) {
            gdtUnifiedData.resume();
        }
    }

    /**
     * 注册外部可以点击的View
     *
     * @param viewGroup 自渲染时传入的广告容器,也是点击块。不允许传空
     */
    public void registerNativeClickableView(ViewGroup viewGroup) {
        registerNativeClickableView(viewGroup, (View) null);
    }

    /**
     * 注册外部可以点击的View
     *
     * @param viewGroup 自渲染时传入的广告容器,也是点击块。不允许传空
     * @param btn       下载按钮，可为空
     */
    public void registerNativeClickableView(ViewGroup viewGroup, View btn) {
        // A null activity means registration uses the container's own context, falling back to the
        // stored context.
        registerNativeClickableView(viewGroup, null, btn);
    }

    /**
     * 注册外部可以点击的View
     *
     * @param viewGroup 自渲染时传入的广告容器,也是点击块。不允许传空（优先）
     * @param activity  优先级低于 viewGroup#getContext()
     * @param btn       下载按钮，可为空
     */
    public void registerNativeClickableView(ViewGroup viewGroup, Context activity, View btn) {
        // With no container there is nothing to track or bind, so no SDK listener is attached
        // either.
        if (viewGroup == null) {
            Log.e("registerNativeClickableView viewGroup can not be null");
            return;
        }

        Context viewContext = viewGroup.getContext();
        Log.d("registerNativeClickableView:getActivityInfo-getContext=" + viewContext);
        // Prefers the container's context. The activity argument wins only when the container's
        // context is not an Activity and the argument is one, for example a view built with the
        // application context. This matters because the KS native path casts the context to
        // Activity.
        if (!(viewContext instanceof Activity) && activity instanceof Activity) {
            viewContext = activity;
        }
        // Last fallback is the application context that each factory stored, or whatever
        // setContext put there.
        if (viewContext == null) {
            viewContext = context;
        }
        // Both contexts missing means the stored one was cleared by setContext(null); registration
        // is abandoned before any SDK call.
        if (viewContext == null) {
            Log.i("registerNativeClickableView context be recycled");
            return;
        }

        // Visibility is tracked on the host's outer container, which stays the same object after
        // wrapping, so the tracker keeps watching the right view.
        setVisibility(viewContext, viewGroup);

        // Only self-rendered ads are rewrapped. The GDT, TT, KS native and Baidu style-0
        // registrations then read child 0 of the outer container and need it to be the inner
        // container that this wrapping provides.
        if (style == NATIVE_AD_STYLE_NONE) {
            wrapSelfRenderContainer(viewGroup);
        }

        // Exactly one branch runs, chosen by the source set in the factory. FenveZo and EC also
        // get their show report and click listener below or inside their own method.
        if (adSource == AdSource.FENVEZO) {
            registerFenvezoImpression(viewGroup, viewContext);

        } else if (adSource == AdSource.GDT) {
            registerGdtSelfRender(viewContext, viewGroup, btn);

        } else if (adSource == AdSource.TOUTIAO) {
            registerTTSelfRender(viewGroup, btn);

        } else if (adSource == AdSource.KUAISHOU) {
            registerKsClickable(viewContext, viewGroup, btn);

        } else if (adSource == AdSource.BAIDU) {
            registerBaiduClickable(viewGroup, btn);

        } else if (adSource == AdSource.EC) {
            registerEcClickable(viewGroup);

        }
        // Set for Baidu native ads of any style; the callbacks only log and drive no reporting.
        if (baiduNativeResponse != null) {
            baiduNativeResponse.setAdPrivacyListener(new NativeResponse.AdDownloadWindowListener() {

                @Override
                public void onADPrivacyClick() {
                    Log.i("onADPrivacyClick");
                }

                @Override
                public void onADPermissionShow() {
                    Log.i("onADPermissionShow");
                }

                @Override
                public void onADPermissionClose() {
                    Log.i("onADPermissionClose");
                }

                @Override
                public void adDownloadWindowShow() {
                    Log.i("adDownloadWindowShow");
                }

                @Override
                public void adDownloadWindowClose() {
                    Log.i("adDownloadWindowClose");
                }
            });
        }
        // FenveZo ads report the show at registration time, not from an SDK exposure callback.
        // impressionReported keeps re-registration from reporting again.
        if (fenvezoResponse != null) {
            if (!impressionReported) {
                impressionReported = true;
                channel.reportShow(viewContext, null);
                getNativeActionListener().onAdShow();
            }
            // Replaces any click listener the host had on the outer container. setAdClick is given
            // the stored context, not viewContext, and its returned click data goes to the host.
            viewGroup.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (fenvezoResponse != null) {
                        String clickData = fenvezoResponse.setAdClick(context);
                        getNativeActionListener().onAdClick(clickData);
                        channel.reportClick(context, clickSize, null);

                    }
                }
            });
        }

    }

    /**
     * 控件进入可见范围后上报可见
     */
    public void setVisibility(Context viewContext, View view) {
        // Everything runs inside a catch-all, so a failure to build or attach the tracker only
        // prints a stack trace and the ad is never reported visible.
        try {
            if (visibilityHandled.get()) {
                return;
            }
            // The tracker gets the application context, so it does not keep the Activity alive.
            visibilityTracker = new ViewVisibilityTracker(viewContext.getApplicationContext());
            visibilityTracker.addView(view, 0, null);
            visibilityTracker.setVisibilityListener(new ViewVisibilityTracker.VisibilityListener() {
                @Override
                public void onVisibilityChanged(List<View> visibleViews, List<View> invisibleViews) {
                    if (visibleViews != null) {
                        try {
                            for (int i = 0; i < visibleViews.size(); i++) {
                                // Compares by reference with the exact view passed in, so only the
                                // registered container counts, not its children.
                                if (visibleViews.get(i) == view) {
                                    visibilityTracker.removeView(view);

                                    // With no channel the flag stays false, so a later
                                    // registration may build a new tracker and try again.
                                    if (channel != null) {
                                        visibilityHandled.set(true);
                                        channel.reportVisible(viewContext);
                                    }
                                    // The tracker is released as soon as the container has been
                                    // seen once, whether or not a report was made.
                                    releaseVisibilityTracker();
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        } catch (Throwable e) {

            e.printStackTrace();
        }

    }

    /**
     * Safe to call repeatedly; it is a no-op after the first call nulls the field.
     */
    private void releaseVisibilityTracker() {
        if (visibilityTracker != null) {
            visibilityTracker.destroy();
            visibilityTracker = null;
        }
    }

    /**
     * 将自渲染容器内的内容包进一层 NativeSelfRenderAdInnerContainer。
     * 已存在内层容器时，只保留带 "NativeAdsResponse" 标记的子视图。
     *
     * @param viewGroup
     */
    private void wrapSelfRenderContainer(ViewGroup viewGroup) {
        // Returns when the container is not a NativeSelfRenderAdContainer. Every path that
        // continues casts the container to NativeSelfRenderAdContainer.
        if (!(viewGroup instanceof NativeSelfRenderAdContainer)) {
            return;
        }
        NativeSelfRenderAdContainer outerContainer = (NativeSelfRenderAdContainer) viewGroup;
        // Search starts at the outer container and walks children depth-first, so an inner
        // container from an earlier registration is found even when nested, for example inside the
        // GDT NativeAdContainer.
        NativeSelfRenderAdInnerContainer innerContainer = findInnerContainer(viewGroup);
        // Re-registration case. Suppose the inner container holds A and B (tagged) and C
        // (untagged, added by an SDK). Then a fresh inner gets A and B, C is dropped, and the
        // outer container is cleared and holds only the fresh inner. Clearing the outer also drops
        // wrappers such as NativeAdContainer or the shake layout.
        if (innerContainer != null) {
            NativeSelfRenderAdInnerContainer newInner = new NativeSelfRenderAdInnerContainer(context);
            int childs = innerContainer.getChildCount();
            // Children are copied out first because removing them while indexing would shift the
            // positions and skip every other child.
            ArrayList<View> subViews = new ArrayList<>();
            for (int i = 0; i < childs; i++) {
                subViews.add(innerContainer.getChildAt(i));
            }
            for (View v : subViews) {
                innerContainer.removeView(v);
                if ("NativeAdsResponse".equals(v.getTag())) {
                    newInner.addView(v);
                }
            }
            outerContainer.removeAllViews();
            outerContainer.addView(newInner);
        } else {
            // First registration: every host child is moved into a new inner container and tagged,
            // so a later registration can tell host views from views that an SDK added.
            NativeSelfRenderAdInnerContainer newInner = new NativeSelfRenderAdInnerContainer(context);
            int childs = outerContainer.getChildCount();
            ArrayList<View> subViews = new ArrayList<>();
            for (int i = 0; i < childs; i++) {
                subViews.add(outerContainer.getChildAt(i));
            }
            for (View v : subViews) {
                outerContainer.removeView(v);
                v.setTag("NativeAdsResponse");
                newInner.addView(v);
            }
            // The outer container now has exactly one child at index 0, which is where the SDK
            // registration methods look for it.
            outerContainer.addView(newInner);
        }
    }

    /**
     * Returns the first match in depth-first child order. Any exception during the walk is
     * swallowed and treated as no match.
     */
    private NativeSelfRenderAdInnerContainer findInnerContainer(ViewGroup viewGroup) {
        try {
            if (viewGroup instanceof NativeSelfRenderAdInnerContainer) {
                return (NativeSelfRenderAdInnerContainer) viewGroup;
            } else if (viewGroup.getChildCount() > 0) {
                for (int i = 0, count = viewGroup.getChildCount(); i < count; i++) {
                    View child = viewGroup.getChildAt(i);
                    if (child instanceof ViewGroup) {
                        NativeSelfRenderAdInnerContainer ret = findInnerContainer((ViewGroup) child);
                        if (ret != null) {
                            return ret;
                        }
                    }

                }
            }
        } catch (Exception ex) {

        }
        return null;
    }

    /**
     * Like FenveZo, EC reports its show at registration time rather than from an SDK exposure
     * callback. Both the show and the click report need a non-null channel.
     */
    private void registerEcClickable(ViewGroup viewGroup) {
        if (ecNativeResponse != null) {
            if (!impressionReported) {
                impressionReported = true;
                channel.reportShow(context, AdEventReporter.getAdInfo(ecNativeResponse));
                getNativeActionListener().onAdShow();
            }
            viewGroup.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (ecNativeResponse != null) {
                        ecNativeResponse.onAdClick();
                        getNativeActionListener().onAdClick("");
                        channel.reportClick(context, clickSize, AdEventReporter.getAdInfo(ecNativeResponse));
                    }
                }
            });
        }
    }

    /**
     * Passes the channel's impression config and extra to the FenveZo SDK, so channel must be
     * non-null here.
     */
    private void registerFenvezoImpression(ViewGroup viewGroup, Context viewContext) {
        if (fenvezoResponse != null) {
            fenvezoResponse.setAdImpression(viewGroup, viewContext, channel.getImpressionConfig(), channel.getImpressionExtra());
        }
    }

    /**
     * Needs the unified ad and a context. The event listener is attached and the current download
     * status pushed before any view binding, so those two steps still happen when the container
     * layout is not the expected one.
     */
    private void registerGdtSelfRender(final Context viewContext, ViewGroup viewGroup, View btn) {
        if (gdtUnifiedData != null && viewContext != null) {
            gdtUnifiedData.setNativeAdEventListener(new NativeADEventListener() {

                @Override
                public void onADClicked() {
                    Log.d("GDT NativeSelfRender onADClicked");
                    getNativeActionListener().onAdClick("");
                    // Uses viewContext for the click report, while most other sources report with
                    // the stored context.
                    channel.reportClick(viewContext, clickSize, AdEventReporter.getAdInfo(gdtUnifiedData));
                }

                @Override
                public void onADError(AdError error) {
                    String msg = "GDT NativeSelfRender onADError: " + error.getErrorCode() + ", " + error.getErrorMsg();
                    Log.d(msg);
                    // The host learns about the error through onError as well as the AD_ERROR
                    // event; neither path marks the ad closed.
                    getNativeActionListener().onError(msg);

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("err_code", "" + error.getErrorCode());
                    params.put("err_msg", error.getErrorMsg());
                    AdEventReporter.reportEvent(viewContext, channel, "AD_ERROR", params, AdEventReporter.getAdInfo(gdtUnifiedData));
                }

                @Override
                public void onADExposed() {
                    Log.d("GDT NativeSelfRender onADExposed");
                    if (!impressionReported) {
                        impressionReported = true;
                        channel.reportShow(viewContext, AdEventReporter.getAdInfo(gdtUnifiedData));
                        getNativeActionListener().onAdShow();
                    }
                }

                @Override
                public void onADStatusChanged() {
                    // Each SDK status change re-reads the app status; dedup against
                    // gdtDownloadState happens inside reportGdtDownloadStatus.
                    reportGdtDownloadStatus(gdtUnifiedData);
                }
            });
            // Pushes the current state immediately so the host's download listener starts in sync,
            // for example onInstalled for an app that is already installed.
            reportGdtDownloadStatus(gdtUnifiedData);
            if (viewGroup instanceof NativeSelfRenderAdContainer) {
                NativeSelfRenderAdContainer nAdc = (NativeSelfRenderAdContainer) viewGroup;
                View view = nAdc.getChildAt(0);
                // Binding needs the inner container at child 0 of the outer one, which
                // wrapSelfRenderContainer guarantees for self-rendered ads.
                if (!(view instanceof NativeSelfRenderAdInnerContainer)) {
                    return;
                }
                NativeSelfRenderAdInnerContainer adContainer = (NativeSelfRenderAdInnerContainer) view;
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                // Falls back to full width and wrapped height when the inner container was added
                // without layout params.
                if (params == null) {
                    params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                NativeAdContainer container = new NativeAdContainer(viewContext);
                // The inner container must leave its current parent before NativeAdContainer can
                // take it, because a view can have only one parent.
                nAdc.removeView(adContainer);//复用innercontainer
                container.addView(adContainer, params);
                nAdc.addView(container);
                // Rebinding viewGroup to the new container means clickViews below are the
                // container's children, so only the inner container.
                viewGroup = container;
                List<View> clickViews = new ArrayList<View>();
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    clickViews.add(viewGroup.getChildAt(i));
                }
                List<View> customViews = new ArrayList<View>();
                // The button, or else the whole container, becomes a custom click view only when a
                // config exists and the confirm dialog is off. With the dialog on, or no config,
                // the list stays empty.
                if (requestConfig != null && !requestConfig.isShowDownloadConfirmDialog()) {
                    if (btn != null) {
                        customViews.add(btn);
                    } else {
                        customViews.add(container);
                    }
                }
                FrameLayout.LayoutParams mediaViewParams = new FrameLayout.LayoutParams(0, 0);

                gdtUnifiedData.bindAdToView(viewContext, container, mediaViewParams, clickViews, customViews);

                // Pattern 2 is the case where fromGdtUnifiedAd created the MediaView, so mediaView
                // is non-null here.
                if (gdtUnifiedData.getAdPatternType() == 2) {
                    gdtUnifiedData.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {

                        @Override
                        public void onVideoInit() {
                            AdEventReporter.reportEvent(viewContext, channel, "VIDEO_INIT", null, AdEventReporter.getAdInfo(gdtUnifiedData));
                        }

                        @Override
                        public void onVideoLoading() {
                            AdEventReporter.reportEvent(viewContext, channel, "VIDEO_LOADING", null, AdEventReporter.getAdInfo(gdtUnifiedData));
                        }

                        @Override
                        public void onVideoResume() {
                            AdEventReporter.reportEvent(viewContext, channel, "VIDEO_RESUME", null, AdEventReporter.getAdInfo(gdtUnifiedData));
                        }

                        @Override
                        public void onVideoClicked() {

                        }

                        @Override
                        public void onVideoReady() {
                            AdEventReporter.reportEvent(viewContext, channel, "VIDEO_READY", null, AdEventReporter.getAdInfo(gdtUnifiedData));
                        }

                        @Override
                        public void onVideoStart() {
                            AdEventReporter.reportEvent(viewContext, channel, "VIDEO_START", null, AdEventReporter.getAdInfo(gdtUnifiedData));
                        }

                        @Override
                        public void onVideoPause() {
                            AdEventReporter.reportEvent(viewContext, channel, "VIDEO_PAUSE", null, AdEventReporter.getAdInfo(gdtUnifiedData));
                        }

                        @Override
                        public void onVideoCompleted() {
                            AdEventReporter.reportEvent(viewContext, channel, "VIDEO_COMPLETE", null, AdEventReporter.getAdInfo(gdtUnifiedData));
                        }

                        @Override
                        public void onVideoError(AdError error) {
                            String msg = "unknown error";
                            Map<String, String> params = null;
                            // A null error still produces a VIDEO_ERROR event, with "unknown
                            // error" in the log and no params.
                            if (error != null) {
                                msg = error.getErrorCode() + "|" + error.getErrorMsg();

                                params = new HashMap<String, String>();
                                params.put("err_code", "" + error.getErrorCode());
                                params.put("err_msg", error.getErrorMsg());
                            }
                            Log.d("GDT NativeSelfRender onVideoError: " + msg);
                            AdEventReporter.reportEvent(viewContext, channel, "VIDEO_ERROR", params, AdEventReporter.getAdInfo(gdtUnifiedData));
                        }

                        @Override
                        public void onVideoLoaded(int videoDuration) {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("duration", String.valueOf(videoDuration));
                            // This callback always reports success, with the duration from the SDK
                            // as a string.
                            params.put("success", AdConstants.SUCCESS);

                            AdEventReporter.reportEvent(viewContext, channel, "VIDEO_LOAD_RESULT", params, AdEventReporter.getAdInfo(gdtUnifiedData));

                        }

                        @Override
                        public void onVideoStop() {
                            AdEventReporter.reportEvent(viewContext, channel, "VIDEO_STOP", null, AdEventReporter.getAdInfo(gdtUnifiedData));
                        }
                    });
                }
            }
        }
    }

    /**
     * For style 1 the host container itself is the clickable root. For style 0 it is the inner
     * container, found only when the outer one is a NativeSelfRenderAdContainer. For any
     * other style, clickableView stays null and is passed on as null.
     */
    private void registerBaiduClickable(ViewGroup viewGroup, View btn) {
        if (baiduNativeResponse == null) {
            return;
        }
        ViewGroup clickableView = null;
        if (style == NATIVE_AD_STYLE_LARGE_IMAGE) {
            clickableView = viewGroup;
        } else if (style == NATIVE_AD_STYLE_NONE) {
            View view = viewGroup.getChildAt(0);
            if (!(view instanceof NativeSelfRenderAdInnerContainer)) {
                return;
            }
            clickableView = (NativeSelfRenderAdInnerContainer) view;
        }
        // The outer container is always a click view. The button becomes a creative view only when
        // a config exists and the confirm dialog is off, so with the dialog on it is an ordinary
        // part of the clickable area at most.
        List<View> clickViews = new ArrayList<View>();
        List<View> creativeViews = new ArrayList<View>();
        if (btn != null) {
            if (requestConfig != null && !requestConfig.isShowDownloadConfirmDialog()) {
                creativeViews.add(btn);
            }
        }
        clickViews.add(viewGroup);
        // For a style other than 1 or 0, clickableView is still null at this call.
        baiduNativeResponse.registerViewForInteraction(clickableView, clickViews, creativeViews, new NativeResponse.AdInteractionListener() {

            @Override
            public void onAdClick() {
                Log.i("BaiduSDK NativeAd onAdClick");
                getNativeActionListener().onAdClick("");
                channel.reportClick(context, clickSize, AdEventReporter.getAdInfo(baiduNativeResponse));
            }

            @Override
            public void onAdUnionClick() {

            }

            @Override
            public void onADExposed() {
                Log.i("BaiduSDK NativeAd onADExposed");
                if (!impressionReported) {
                    impressionReported = true;
                    channel.reportShow(context, AdEventReporter.getAdInfo(baiduNativeResponse));
                    getNativeActionListener().onAdShow();
                }
            }

            @Override
            public void onADStatusChanged() {
                reportBaiduDownloadStatus();

            }

            @Override
            public void onADExposureFailed(int i) {

            }

        });
        // Pushes the current download state right after registration, the same way the GDT path
        // does.
        reportBaiduDownloadStatus();
    }

    /**
     * Only runs for app ads with complete app info. getDownloadStatus is read as a percentage from
     * 0 to 100, and the codes 101 to 104 are handled as finished, paused, installed and failed in
     * that order. Any other value tells the host idle. Host callbacks fire only for self-rendered
     * style.
     */
    private void reportBaiduDownloadStatus() {
        if (baiduNativeResponse != null && AdDeduplicator.isCompleteAppInfo(baiduNativeResponse)) {

            // 仅自渲染广告回调下载监听
            boolean refreshProgress = style == NATIVE_AD_STYLE_NONE;

            int progress = baiduNativeResponse.getDownloadStatus();
            // Progress updates reach the host on every call but are logged only at multiples of
            // ten: 40 is logged, 45 is not.
            if (progress >= 0 && progress <= 100) {
                if (refreshProgress && appDownloadListener != null) {
                    if (progress % 10 == 0) {
                        Log.i("bd download progress: " + progress);
                    }
                    appDownloadListener.onProgressUpdate(progress);
                }
                // The start event is sent with the first progress value seen, even 0, and never
                // again for this instance.
                if (!downloadStartReported) {
                    downloadStartReported = true;
                    AdEventReporter.reportEvent(context, channel, "APP_DOWNLOAD_START", null, AdEventReporter.getAdInfo(baiduNativeResponse));
                }
            } else if (progress == 101) {
                // Dedups against gdtDownloadState. Two calls in a row with 101 send one
                // APP_DOWNLOAD_RESULT, but the host's onDownloadFinished runs both times.
                if (isDownloadStateChanged(AdConstants.DOWNLOAD_STATE_FINISHED)) {
                    gdtDownloadState = AdConstants.DOWNLOAD_STATE_FINISHED;
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("success", AdConstants.SUCCESS);
                    AdEventReporter.reportEvent(context, channel, "APP_DOWNLOAD_RESULT", params, AdEventReporter.getAdInfo(baiduNativeResponse));
                }
                if (refreshProgress && appDownloadListener != null) {
                    Log.i("bd download success");
                    appDownloadListener.onDownloadFinished();
                }
            } else if (progress == 102) {
                if (isDownloadStateChanged(AdConstants.DOWNLOAD_STATE_PAUSED)) {
                    gdtDownloadState = AdConstants.DOWNLOAD_STATE_PAUSED;
                    AdEventReporter.reportEvent(context, channel, "APP_DOWNLOAD_PAUSE", null, AdEventReporter.getAdInfo(baiduNativeResponse));
                }
                if (refreshProgress && appDownloadListener != null) {
                    Log.i("bd download pause");
                    appDownloadListener.onDownloadPaused();
                }
            } else if (progress == 103) {
                if (isDownloadStateChanged(AdConstants.DOWNLOAD_STATE_INSTALLED)) {
                    gdtDownloadState = AdConstants.DOWNLOAD_STATE_INSTALLED;
                    AdEventReporter.reportEvent(context, channel, "APP_INSTALL_SUCCESS", null, AdEventReporter.getAdInfo(baiduNativeResponse));
                }
                if (refreshProgress && appDownloadListener != null) {
                    Log.i("bd download installed");
                    appDownloadListener.onInstalled();
                }
            } else if (progress == 104) {
                if (isDownloadStateChanged(AdConstants.DOWNLOAD_STATE_FAILED)) {
                    gdtDownloadState = AdConstants.DOWNLOAD_STATE_FAILED;
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("success", AdConstants.FAIL);
                    AdEventReporter.reportEvent(context, channel, "APP_DOWNLOAD_RESULT", params, AdEventReporter.getAdInfo(baiduNativeResponse));
                }
                if (refreshProgress && appDownloadListener != null) {
                    Log.i("bd download failed");
                    appDownloadListener.onDownloadFailed();
                }
            } else if (refreshProgress && appDownloadListener != null) {
                Log.i("bd download idle");
                appDownloadListener.onIdle();
            }
        }
    }

    /**
     * Ignores non-app ads. App status 1 is handled as installed, 4 as downloading, 8 as finished,
     * 16 as failed and 32 as paused, and anything else as idle. Events are deduped through
     * gdtDownloadState, while host callbacks fire on every call: status 4 twice gives one
     * APP_DOWNLOAD_START and two progress updates.
     */
    private void reportGdtDownloadStatus(NativeUnifiedADData data) {
        if (data == null || !data.isAppAd()) {
            return;
        }
        switch (data.getAppStatus()) {
            case 1:
                if (isDownloadStateChanged(AdConstants.DOWNLOAD_STATE_INSTALLED)) {
                    gdtDownloadState = AdConstants.DOWNLOAD_STATE_INSTALLED;
                    AdEventReporter.reportEvent(context, channel, "APP_INSTALL_SUCCESS", null, AdEventReporter.getAdInfo(data));
                }
                if (appDownloadListener != null) {
                    Log.i("gdt download installed");
                    appDownloadListener.onInstalled();
                }
                break;
            // The downloading state does not touch gdtDownloadState; the shared
            // downloadStartReported flag limits the start event to one.
            case 4:
                if (!downloadStartReported) {
                    downloadStartReported = true;
                    AdEventReporter.reportEvent(context, channel, "APP_DOWNLOAD_START", null, AdEventReporter.getAdInfo(data));
                }
                if (appDownloadListener != null) {
                    appDownloadListener.onProgressUpdate(data.getProgress());
                }
                break;
            case 8:
                if (isDownloadStateChanged(AdConstants.DOWNLOAD_STATE_FINISHED)) {
                    gdtDownloadState = AdConstants.DOWNLOAD_STATE_FINISHED;
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("success", AdConstants.SUCCESS);
                    AdEventReporter.reportEvent(context, channel, "APP_DOWNLOAD_RESULT", params, AdEventReporter.getAdInfo(data));
                }
                if (appDownloadListener != null) {
                    Log.i("gdt download success");
                    appDownloadListener.onDownloadFinished();
                }
                break;
            case 16:
                if (isDownloadStateChanged(AdConstants.DOWNLOAD_STATE_FAILED)) {
                    gdtDownloadState = AdConstants.DOWNLOAD_STATE_FAILED;
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("success", AdConstants.FAIL);
                    AdEventReporter.reportEvent(context, channel, "APP_DOWNLOAD_RESULT", params, AdEventReporter.getAdInfo(data));
                }
                if (appDownloadListener != null) {
                    Log.i("gdt download failed");
                    appDownloadListener.onDownloadFailed();
                }
                break;
            case 32:
                if (isDownloadStateChanged(AdConstants.DOWNLOAD_STATE_PAUSED)) {
                    gdtDownloadState = AdConstants.DOWNLOAD_STATE_PAUSED;
                    AdEventReporter.reportEvent(context, channel, "APP_DOWNLOAD_PAUSE", null, AdEventReporter.getAdInfo(data));
                }
                if (appDownloadListener != null) {
                    Log.i("gdt download pause");
                    appDownloadListener.onDownloadPaused();
                }
                break;
            // Unknown statuses tell the host idle but send no event and leave gdtDownloadState
            // unchanged.
            default:
                if (appDownloadListener != null) {
                    Log.i("gdt download idle");
                    appDownloadListener.onIdle();
                }
                break;
        }
    }

    /**
     * Compares only against gdtDownloadState and leaves the update to the caller. Only the last
     * state is remembered, so finished, failed, then finished again sends three events.
     */
    private boolean isDownloadStateChanged(int state) {
        return gdtDownloadState != state;
    }

    /**
     * 部分sdk依赖context来上报事件，此处需要注意
     *
     * @param context
     */
    public void setContext(Context context) {
        // Replaces the application context stored by the factory. This context is used for most
        // reports, for click handling, for the check in getExpressAdView, for the KS download
        // toast and for inflating the TT shake layout.
        this.context = context;
    }

    /**
     * Only GDT unified ads support binding a CTA view; for any other source nothing is bound and
     * false is returned.
     */
    public boolean bindCtaView(View viewClick) {
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(viewClick);
        if (gdtUnifiedData != null) {
            gdtUnifiedData.bindCTAViews(clickableViews);
            return true;
        }
        return false;
    }

    /**
     * Returns null unless the ad is a template ad and the stored context is set. Candidates are
     * checked in order: TT template, GDT template, KS feed, Baidu template, Baidu native. The
     * parameter, which shadows the field, is used only to build the Baidu FeedNativeView, with the
     * stored context as fallback.
     */
    public View getExpressAdView(Context context) {
        View view = null;
        if (isExpressAd()) {
            Context viewContext = this.context;
            if (viewContext != null) {
                if (ttExpressAd != null) {
                    view = ttExpressAd.getExpressAdView();
                } else if (gdtExpressResponse != null) {
                    view = gdtExpressResponse;
                } else if (ksFeedAd != null) {
                    view = ksFeedAd.getFeedView(viewContext);
                } else if (baiduExpressResponse != null) {
                    view = baiduExpressResponse.getExpressAdView();
                } else if (baiduNativeResponse != null) {
                    Context ctx = context;
                    if (ctx == null) {
                        ctx = viewContext;
                    }
                    // A new FeedNativeView is built on each call, so calling twice gives two
                    // separate views bound to the same Baidu response.
                    FeedNativeView mFeedNativeView = new FeedNativeView(ctx);
                    if(mFeedNativeView.getParent()!=null){
                        ((ViewGroup)mFeedNativeView.getParent()).removeView(mFeedNativeView);
                    }
                    mFeedNativeView.setAdData((XAdNativeResponse) baiduNativeResponse);
                    // The dialog frame follows the request's confirm-dialog setting; requestConfig
                    // comes from fromBaiduNative.
                    StyleParams build = new StyleParams.Builder().setShowDialogFrame(requestConfig.isShowDownloadConfirmDialog()).build();
                    mFeedNativeView.changeViewLayoutParams(build);
                    ((XAdNativeResponse) baiduNativeResponse).setAdDislikeListener(new NativeResponse.AdDislikeListener() {
                        @Override
                        public void onDislikeClick() {
                            onDislikeSelected(AdEventReporter.getAdInfo(baiduNativeResponse), "");
                        }
                    });
                    view = mFeedNativeView;
                }
            }
        }
        return view;
    }

    public NativeVideoResponse getFenveZoResponse() {
        return fenvezoResponse;
    }

    /***************************辅助方法 *******************************/
    public String getTitle() {
        // Returns an empty string instead of null when no title was set; getDesc and getImageUrl
        // return their fields as they are, possibly null.
        String str = "";
        if (!StringUtils.isEmpty(title)) {
            str = title;
        }
        return str;
    }

    public String getDesc() {
        return desc;
    }

    public String getPackageName() {
        // Same empty-string fallback as getTitle, so callers can compare package names without a
        // null check.
        String str = "";
        if (!StringUtils.isEmpty(packageName)) {
            str = packageName;
        }
        return str;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * Calling it again resets the countdown to the channel's current click count, discarding
     * clicks already counted.
     */
    public void setNativeActionListener(NativeActionListener actionListener) {
        this.actionListener = actionListener;
        if (channel != null) {
            clickSize = channel.getClickCount();
        }
    }

    public void setNativeClickRemoveListener(NativeClickRemoveListener listener) {
        clickRemoveListener = listener;
    }

    /**
     * Returns this object, not the host listener, so SDK callbacks run through the overrides
     * below, which do the click counting before forwarding.
     */
    public NativeAdsResponseListener getNativeActionListener() {
        return this;
    }

    public AdSource getAdSource() {
        return adSource;
    }

    @Override
    public void onAdClose(String reason) {

        if (actionListener != null) {
            actionListener.onAdClose(reason);
        }
    }

    /**
     * Counts only while a host listener is set. With a click count of 2, the first click leaves 1,
     * the second leaves 0 and fires onClickRemove, and a third leaves -1 and fires it again. A
     * channel count of 0 never fires, and the counter simply goes negative.
     */
    @Override
    public void onAdClick(String clickData) {

        if (actionListener != null) {
            actionListener.onAdClick(clickData);
            clickSize--;
            if (channel != null) {
                int clickRemove = channel.getClickCount();
                if (clickRemove != 0 && clickSize <= 0 && clickRemoveListener != null) {
                    clickRemoveListener.onClickRemove();
                }
            }
        }
    }

    @Override
    public void onAdShow() {

        if (actionListener != null) {
            actionListener.onAdShow();
        }
    }

    @Override
    public void onError(String errMsg) {

        if (actionListener != null) {
            actionListener.onError(errMsg);
        }
    }

    @Override
    public void onDownloadConfirmDialogDismissed() {
        if (actionListener != null) {
            actionListener.onDownloadConfirmDialogDismissed();
        }
    }

    @Override
    public void onExpressRenderFail(String errReason) {

        if (actionListener != null) {
            actionListener.onExpressRenderFail(errReason);
        }
    }

    @Override
    public void onExpressRenderSuccess(View view, float expressAdViewWidth, float expressAdViewHeight) {

        if (actionListener != null) {
            actionListener.onExpressRenderSuccess(view, expressAdViewWidth, expressAdViewHeight);
        }
    }

    @Override
    public void onExpressRenderTimeout() {
        if (actionListener != null) {
            actionListener.onExpressRenderTimeout();
        }

    }

    @Override
    public void onDislikeDialogShow() {

        if (actionListener != null) {
            actionListener.onDislikeDialogShow();
        }
    }

    /**
     * Starts rendering for the template type that is present: TT, GDT or Baidu. For any other ad,
     * including KS feed and self-rendered ads, it posts a success with a null view and -1 sizes
     * after 200 ms. Each call also posts a new render timeout.
     */
    public void render() {
        if (ttExpressAd != null) {
            // Replaces the listener that fromTTExpressAd attached through
            // registerTTExpressListener; the two handle every event the same way apart from the
            // extra click log here.
            ttExpressAd.render();
            ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                @Override
                public void onAdClicked(View view, int type) {
                    Log.i("mTTExpressResponse onAdClicked");
                    getNativeActionListener().onAdClick("");
                    channel.reportClick(context, clickSize, AdEventReporter.getAdInfo(ttExpressAd));
                }

                @Override
                public void onAdShow(View view, int type) {
                    Log.i("mTTExpressResponse onAdShow");
                    if (!impressionReported) {
                        impressionReported = true;
                        channel.reportShow(context, AdEventReporter.getAdInfo(ttExpressAd));
                        getNativeActionListener().onAdShow();
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    Log.i("mTTExpressResponse onRenderFail: " + code + msg);
                    renderDone = true;
                    getNativeActionListener().onExpressRenderFail("code: " + code + " msg: " + msg);
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("err_code", "" + code);
                    params.put("err_msg", msg);
                    params.put("success", AdConstants.FAIL);
                    AdEventReporter.reportEvent(context, channel, "AD_RENDER_RESULT", params, AdEventReporter.getAdInfo(ttExpressAd));
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    Log.i("mTTExpressResponse onRenderSuccess--w: " + width + " h: " + height);
                    renderDone = true;
                    getNativeActionListener().onExpressRenderSuccess(view, width, height);
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("success", AdConstants.SUCCESS);
                    AdEventReporter.reportEvent(context, channel, "AD_RENDER_RESULT", params, AdEventReporter.getAdInfo(ttExpressAd));
                }
            });
        } else if (gdtExpressResponse != null) {
            // The video listener is attached only for bound-data pattern 2, the pattern that
            // fromGdtUnifiedAd also treats as video.
            if (gdtExpressResponse.getBoundData().getAdPatternType() == 2) {
                gdtExpressResponse.setMediaListener(new NativeExpressMediaListener() {
                    @Override
                    public void onVideoCached(NativeExpressADView view) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("success", AdConstants.SUCCESS);
                        AdEventReporter.reportEvent(context, channel, "VIDEO_LOAD_RESULT", params, AdEventReporter.getAdInfo(gdtExpressResponse));
                    }

                    @Override
                    public void onVideoComplete(NativeExpressADView view) {
                        AdEventReporter.reportEvent(context, channel, "VIDEO_COMPLETE", null, AdEventReporter.getAdInfo(gdtExpressResponse));
                    }

                    @Override
                    public void onVideoError(NativeExpressADView view, AdError error) {
                        Map<String, String> params = null;
                        if (error != null) {
                            params = new HashMap<String, String>();
                            params.put("err_code", "" + error.getErrorCode());
                            params.put("err_msg", error.getErrorMsg());
                        }
                        AdEventReporter.reportEvent(context, channel, "VIDEO_ERROR", params, AdEventReporter.getAdInfo(gdtExpressResponse));
                    }

                    @Override
                    public void onVideoInit(NativeExpressADView view) {
                        AdEventReporter.reportEvent(context, channel, "VIDEO_INIT", null, AdEventReporter.getAdInfo(gdtExpressResponse));
                    }

                    @Override
                    public void onVideoLoading(NativeExpressADView view) {
                        AdEventReporter.reportEvent(context, channel, "VIDEO_LOADING", null, AdEventReporter.getAdInfo(gdtExpressResponse));
                    }

                    @Override
                    public void onVideoPageClose(NativeExpressADView view) {
                        AdEventReporter.reportEvent(context, channel, "VIDEO_PAGE_CLOSE", null, AdEventReporter.getAdInfo(gdtExpressResponse));
                    }

                    @Override
                    public void onVideoPageOpen(NativeExpressADView view) {
                        AdEventReporter.reportEvent(context, channel, "VIDEO_PAGE_OPEN", null, AdEventReporter.getAdInfo(gdtExpressResponse));
                    }

                    @Override
                    public void onVideoPause(NativeExpressADView view) {
                        AdEventReporter.reportEvent(context, channel, "VIDEO_PAUSE", null, AdEventReporter.getAdInfo(gdtExpressResponse));
                    }

                    @Override
                    public void onVideoReady(NativeExpressADView view, long duration) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("duration", "" + duration);
                        AdEventReporter.reportEvent(context, channel, "VIDEO_READY", params, AdEventReporter.getAdInfo(gdtExpressResponse));
                    }

                    @Override
                    public void onVideoStart(NativeExpressADView view) {
                        AdEventReporter.reportEvent(context, channel, "VIDEO_START", null, AdEventReporter.getAdInfo(gdtExpressResponse));
                    }
                });
            }
            // The render result comes through the loader's NativeExpressAD listener
            // (NativeAdBaseLoader), which sets renderDone.
            gdtExpressResponse.render();
        } else if (baiduExpressResponse != null) {
            baiduExpressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                @Override
                public void onAdClick() {
                    Log.i("BaiduSDK ExpressAd onAdClick");
                    getNativeActionListener().onAdClick("");
                    channel.reportClick(context, clickSize, AdEventReporter.getAdInfo(baiduExpressResponse));
                }

                @Override
                public void onAdExposed() {
                    Log.i("BaiduSDK ExpressAd onAdExposed");
                    channel.reportShow(context, AdEventReporter.getAdInfo(baiduExpressResponse));
                    getNativeActionListener().onAdShow();
                }

                @Override
                public void onAdRenderFail(View view, String msg, int code) {
                    Log.i("BaiduSDK ExpressAd onAdRenderFail");
                    setRenderDone(true);
                    // The host gets the SDK's code and message joined after a fixed prefix; the
                    // event itself carries only the failure flag.
                    getNativeActionListener().onExpressRenderFail("BaiduSDK ExpressAd onAdRenderFailed\uff1a" + code + msg);
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("success", AdConstants.FAIL);
                    AdEventReporter.reportEvent(context, channel, "AD_RENDER_RESULT", params, AdEventReporter.getAdInfo(baiduExpressResponse));
                }

                @Override
                public void onAdRenderSuccess(View view, float width, float height) {
                    Log.i("BaiduSDK ExpressAd onAdRenderSuccess");
                    setRenderDone(true);
                    // Sends the Baidu template's own view and -1.0 for both sizes, not the view
                    // and sizes from this callback.
                    getNativeActionListener().onExpressRenderSuccess(baiduExpressResponse.getExpressAdView(), -1.0F, -1.0F);
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("success", AdConstants.SUCCESS);
                    AdEventReporter.reportEvent(context, channel, "AD_RENDER_RESULT", params, AdEventReporter.getAdInfo(baiduExpressResponse));
                }

                @Override
                public void onAdUnionClick() {
                    Log.i("BaiduSDK ExpressAd onAdUnionClick");
                }
            });
            baiduExpressResponse.setAdPrivacyListener(new ExpressResponse.ExpressAdDownloadWindowListener() {
                @Override
                public void adDownloadWindowClose() {
                    Log.i("BaiduSDK ExpressAd adDownloadWindowClose");
                }

                @Override
                public void adDownloadWindowShow() {
                    Log.i("BaiduSDK ExpressAd adDownloadWindowShow");
                }

                @Override
                public void onADPermissionClose() {
                    Log.i("BaiduSDK ExpressAd onADPermissionClose");
                }

                @Override
                public void onADPermissionShow() {
                    Log.i("BaiduSDK ExpressAd onADPermissionShow");
                }

                @Override
                public void onADPrivacyClick() {
                    Log.i("BaiduSDK ExpressAd onADPrivacyClick");
                }
            });
            baiduExpressResponse.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
                @Override
                public void onDislikeItemClick(String reason) {
                    Log.i("BaiduSDK ExpressAd onDislikeItemClick");
                    // A dislike item choice closes the ad for the host, with the chosen reason.
                    onDislikeSelected(AdEventReporter.getAdInfo(baiduExpressResponse), reason);
                }

                @Override
                public void onDislikeWindowClose() {
                    Log.i("BaiduSDK ExpressAd onDislikeWindowClose");
                }

                @Override
                public void onDislikeWindowShow() {
                    Log.i("BaiduSDK ExpressAd onDislikeWindowShow");
                    getNativeActionListener().onDislikeDialogShow();
                }
            });
            // When the ad is not available, render is skipped and no result arrives, so the
            // timeout posted below reports onExpressRenderTimeout after the configured delay.
            if (baiduExpressResponse.isAdAvailable()) {
                baiduExpressResponse.render();
            }
        } else {
            // Fallback path: renderDone turns true after 200 ms, long before the default 5000 ms
            // timeout, so these ads never see a timeout.
            if (renderHandler == null) {
                renderHandler = new Handler(Looper.getMainLooper());
            }
            renderHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    renderDone = true;
                    getNativeActionListener().onExpressRenderSuccess(null, -1.0F, -1.0F);
                }
            }, 200L);
        }
        // Posted for every path, even those that signal success synchronously, so it relies on
        // renderDone having been set in the meantime.
        startRenderTimeout();
    }

    /**
     * 超时后仍未收到渲染结果时回调 onExpressRenderTimeout
     */
    private void startRenderTimeout() {
        // Fires after expressRenderTimeOut ms and reports only for template ads with no result
        // yet. With the default of 5000, a TT render success at 800 ms sets renderDone, and the
        // check at 5000 ms does nothing.
        if (renderHandler == null) {
            renderHandler = new Handler(Looper.getMainLooper());
        }
        renderHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!renderDone && isExpressAd()) {
                    getNativeActionListener().onExpressRenderTimeout();
                }
            }
        }, expressRenderTimeOut);
    }

    void setRenderDone(boolean done) {
        renderDone = done;
    }

    /**
     * adType 1 targets the GDT template ad and 0 the unified ad. Either way the confirm dialog
     * must be enabled in requestConfig, which the GDT factories always set. The listener shows
     * this module's dialog and notifies the host 200 ms after it is dismissed.
     */
    protected void setGDTDownloadConfirmDialogDismissListener(int adType) {
        DownloadConfirmListener confirmListener = new DownloadConfirmListener() {
            @Override
            public void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack) {
                // With no Activity, or one that is finishing, no dialog is shown and the host gets
                // no dismissal notice.
                if (activity != null && !activity.isFinishing()) {
                    DownloadConfirmDialog dialog = new DownloadConfirmDialog(activity, infoUrl, callBack);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            if (renderHandler == null) {
                                renderHandler = new Handler(Looper.getMainLooper());
                            }
                            renderHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getNativeActionListener().onDownloadConfirmDialogDismissed();
                                }
                            }, 200L);
                        }
                    });
                    dialog.show();
                }
            }
        };
        if (adType == 1 && gdtExpressResponse != null && requestConfig.isShowDownloadConfirmDialog()) {
            gdtExpressResponse.setDownloadConfirmListener(confirmListener);
        } else if (adType == 0 && gdtUnifiedData != null && requestConfig.isShowDownloadConfirmDialog()) {
            gdtUnifiedData.setDownloadConfirmListener(confirmListener);
        }
    }

    private void registerTTSelfRender(ViewGroup viewGroup, View btn) {
        // Needs the wrapped outer container with the inner one at child 0; any other container
        // leaves TT self-render ads unbound and without download tracking.
        if (ttFeedAd != null && viewGroup instanceof NativeSelfRenderAdContainer) {
            View view = ((NativeSelfRenderAdContainer) viewGroup).getChildAt(0);
            if (!(view instanceof NativeSelfRenderAdInnerContainer)) {
                return;
            }
            // For channel ad style 8 the shake layout is added to the outer container, beside the
            // inner one. Because it is untagged, the next wrapSelfRenderContainer call drops it
            // when it clears the outer container.
            if (channel.getAdStyle() == 8) {
                viewGroup.addView(LayoutInflater.from(context).inflate(R.layout.fenvezo_poly_native_shake, null, false));
            }
            NativeSelfRenderAdInnerContainer adInnerContainer = (NativeSelfRenderAdInnerContainer) view;
            List<View> clickViews = new ArrayList<View>();
            clickViews.add(adInnerContainer);
            List<View> creativeViews = new ArrayList<View>();
            // The button becomes a creative view only when the confirm dialog is off; otherwise
            // only the inner container is clickable.
            if (btn != null) {
                if (requestConfig != null && !requestConfig.isShowDownloadConfirmDialog()) {
                    creativeViews.add(btn);
                }
            }
            ttFeedAd.registerViewForInteraction(adInnerContainer, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    Log.d("TT NativeAd onAdClick");
                    getNativeActionListener().onAdClick("");
                    channel.reportClick(context, clickSize, AdEventReporter.getAdInfo(ttFeedAd));
                }

                // Creative clicks count and report exactly like ordinary clicks, so each
                // decrements clickSize.
                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    Log.d("TT NativeAd onAdCreativeClick");
                    getNativeActionListener().onAdClick("");
                    channel.reportClick(context, clickSize, AdEventReporter.getAdInfo(ttFeedAd));
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    Log.d("TT NativeAd onAdShow");
                    if (!impressionReported) {
                        impressionReported = true;
                        channel.reportShow(context, AdEventReporter.getAdInfo(ttFeedAd));
                        getNativeActionListener().onAdShow();
                    }
                }
            });
            // Download tracking is attached only after a successful bind; it further requires TT
            // interaction type 4.
            registerTTFeedDownload();
        }
    }

    /**
     * KS feed ads only get a listener here, because their view comes from getExpressAdView. KS
     * native ads bind the inner container with an interaction map and need viewContext to be an
     * Activity, which the Activity preference in registerNativeClickableView tries to ensure.
     */
    private void registerKsClickable(Context viewContext, ViewGroup viewGroup, View btn) {
        if (ksFeedAd != null) {
            ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {

                @Override
                public void onDislikeClicked() {
                    // Dislike from the KS feed view closes the ad through onDislikeSelected with
                    // an empty reason.
                    onDislikeSelected(AdEventReporter.getAdInfo(ksFeedAd), "");
                }

                @Override
                public void onAdClicked() {
                    Log.i("mKsResponse onAdClicked");
                    getNativeActionListener().onAdClick("");
                    channel.reportClick(context, clickSize, AdEventReporter.getAdInfo(ksFeedAd));
                }

                @Override
                public void onAdShow() {
                    Log.i("mKsResponse onAdShow");
                    if (!impressionReported) {
                        impressionReported = true;
                        channel.reportShow(context, AdEventReporter.getAdInfo(ksFeedAd));
                        getNativeActionListener().onAdShow();
                    }
                }

                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }
            });
        } else if (ksNativeAd != null) {
            View view = viewGroup.getChildAt(0);
            if (!(view instanceof NativeSelfRenderAdInnerContainer)) {
                return;
            }
            NativeSelfRenderAdInnerContainer adInnerContainer = (NativeSelfRenderAdInnerContainer) view;
            Map<View, Integer> viewInteractionTypeMap = new HashMap<View, Integer>();
            KsNativeAd.AdInteractionListener itemClickListener = new KsNativeAd.AdInteractionListener() {
                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }

                @Override
                public void onAdClicked(View view, KsNativeAd ad) {
                    Log.i("mKsSelfRenderResponse onAdClicked");
                    getNativeActionListener().onAdClick("");
                    channel.reportClick(context, clickSize, AdEventReporter.getAdInfo(ksNativeAd));
                }

                @Override
                public void onAdShow(KsNativeAd ad) {
                    Log.i("mKsSelfRenderResponse onAdShow");
                    if (!impressionReported) {
                        impressionReported = true;
                        channel.reportShow(context, AdEventReporter.getAdInfo(ksNativeAd));
                        getNativeActionListener().onAdShow();
                    }
                }

                @Override
                public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                    return false;
                }
            };

            // Both the outer container and the button get value 1 when a button is given and the
            // confirm dialog is off, and value 2 otherwise; the button entry is added even when it
            // is null.
            if (btn != null && requestConfig != null && !requestConfig.isShowDownloadConfirmDialog()) {
                viewInteractionTypeMap.put(viewGroup, 1);
                viewInteractionTypeMap.put(btn, 1);
            } else {
                viewInteractionTypeMap.put(viewGroup, 2);
                viewInteractionTypeMap.put(btn, 2);
            }
            ksNativeAd.registerViewForInteraction((Activity) viewContext, adInnerContainer, viewInteractionTypeMap, itemClickListener);
            registerKsDownload();
        }
    }

    /**
     * Only for TT interaction type 4, the one the factory maps to app interactionType 2. Host
     * callbacks fire on every SDK call, while each event is sent only when appDownloadState
     * changes.
     */
    private void registerTTFeedDownload() {
        if (ttFeedAd != null && ttFeedAd.getInteractionType() == 4) {
            ttFeedAd.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                    Log.i("tt download idle");
                    if (appDownloadListener != null) {
                        appDownloadListener.onIdle();
                    }
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                    if (appDownloadListener != null && totalBytes != 0) {
                        // Host progress uses float math, for example 3,000,000 of 12,000,000 bytes
                        // gives 25. Zero totals skip the update, and negative results are raised
                        // to 0.
                        int progress = (int) (currBytes * 100.0f / totalBytes);
                        if (progress < 0) {
                            progress = 0;
                        }
                        appDownloadListener.onProgressUpdate(progress);
                    }
                    // Only the first active callback after a different state sends the event, so
                    // active, paused, active sends APP_DOWNLOAD_START twice, each with the
                    // progress at that moment.
                    if (appDownloadState != AdConstants.DOWNLOAD_STATE_ACTIVE) {
                        appDownloadState = AdConstants.DOWNLOAD_STATE_ACTIVE;
                        Map<String, String> params = new HashMap<String, String>();
                        if (totalBytes > 0) {
                            // Whole-number percentage in long math, sent only when the total is
                            // positive: 3,000,000 of 12,000,000 gives "25".
                            int progress = (int) (currBytes * 100 / totalBytes);
                            params.put("app_progress", String.valueOf(progress));
                        }
                        params.put("app_name", appName);
                        AdEventReporter.reportEvent(context, channel, "APP_DOWNLOAD_START", params, AdEventReporter.getAdInfo(ttFeedAd));
                    }
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.i("tt download failed");
                    if (appDownloadListener != null) {
                        appDownloadListener.onDownloadFailed();
                    }
                    if (appDownloadState != AdConstants.DOWNLOAD_STATE_FAILED) {
                        appDownloadState = AdConstants.DOWNLOAD_STATE_FAILED;
                        Map<String, String> params = new HashMap<String, String>();
                        if (totalBytes > 0) {
                            int progress = (int) (currBytes * 100 / totalBytes);
                            params.put("app_progress", String.valueOf(progress));
                        }
                        params.put("app_name", appName);
                        params.put("success", AdConstants.FAIL);
                        AdEventReporter.reportEvent(context, channel, "APP_DOWNLOAD_RESULT", params, AdEventReporter.getAdInfo(ttFeedAd));
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    if (appDownloadListener != null) {
                        Log.i("tt download pause");
                        appDownloadListener.onDownloadPaused();
                    }
                    if (appDownloadState != AdConstants.DOWNLOAD_STATE_PAUSED) {
                        appDownloadState = AdConstants.DOWNLOAD_STATE_PAUSED;
                        Map<String, String> params = new HashMap<String, String>();
                        if (totalBytes > 0) {
                            int progress = (int) (currBytes * 100 / totalBytes);
                            params.put("app_progress", String.valueOf(progress));
                        }
                        params.put("app_name", appName);
                        AdEventReporter.reportEvent(context, channel, "APP_DOWNLOAD_PAUSE", params, AdEventReporter.getAdInfo(ttFeedAd));
                    }
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    Log.i("tt download success");
                    if (appDownloadListener != null) {
                        appDownloadListener.onDownloadFinished();
                    }
                    if (appDownloadState != AdConstants.DOWNLOAD_STATE_FINISHED) {
                        appDownloadState = AdConstants.DOWNLOAD_STATE_FINISHED;
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("app_name", appName);
                        params.put("success", AdConstants.SUCCESS);
                        AdEventReporter.reportEvent(context, channel, "APP_DOWNLOAD_RESULT", params, AdEventReporter.getAdInfo(ttFeedAd));
                    }
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    Log.i("tt download installed");
                    if (appDownloadListener != null) {
                        appDownloadListener.onInstalled();
                    }
                    if (appDownloadState != AdConstants.DOWNLOAD_STATE_INSTALLED) {
                        appDownloadState = AdConstants.DOWNLOAD_STATE_INSTALLED;
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("app_name", appName);
                        AdEventReporter.reportEvent(context, channel, "APP_INSTALL_SUCCESS", params, AdEventReporter.getAdInfo(ttFeedAd));
                    }
                }
            });
        }
    }

    /**
     * Only for image modes 5 and 15; progress updates are ignored, and the other video callbacks
     * become AdEventReporter events.
     */
    private void registerTTFeedVideo() {
        if (ttFeedAd != null && (ttFeedAd.getImageMode() == 5 || ttFeedAd.getImageMode() == 15)) {
            ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                @Override
                public void onVideoAdComplete(TTFeedAd ad) {
                    AdEventReporter.reportEvent(context, channel, "VIDEO_COMPLETE", null, AdEventReporter.getAdInfo(ttFeedAd));
                }

                @Override
                public void onVideoAdContinuePlay(TTFeedAd ad) {
                    AdEventReporter.reportEvent(context, channel, "VIDEO_RESUME", null, AdEventReporter.getAdInfo(ttFeedAd));
                }

                @Override
                public void onVideoAdPaused(TTFeedAd ad) {
                    AdEventReporter.reportEvent(context, channel, "VIDEO_PAUSE", null, AdEventReporter.getAdInfo(ttFeedAd));
                }

                @Override
                public void onVideoAdStartPlay(TTFeedAd ad) {
                    AdEventReporter.reportEvent(context, channel, "VIDEO_START", null, AdEventReporter.getAdInfo(ttFeedAd));
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("err_code", String.valueOf(errorCode));
                    params.put("err_msg", String.valueOf(extraCode));
                    AdEventReporter.reportEvent(context, channel, "VIDEO_ERROR", params, AdEventReporter.getAdInfo(ttFeedAd));
                }

                @Override
                public void onVideoLoad(TTFeedAd ad) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("success", AdConstants.SUCCESS);
                    AdEventReporter.reportEvent(context, channel, "VIDEO_LOAD_RESULT", params, AdEventReporter.getAdInfo(ttFeedAd));
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                }
            });
        }
    }

    /**
     * Events only: unlike the TT feed path, this listener never calls appDownloadListener, so the
     * host sees no download progress for TT template ads.
     */
    private void registerTTExpressDownload() {
        if (ttExpressAd != null && ttExpressAd.getInteractionType() == 4) {
            ttExpressAd.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                    if (appDownloadState != AdConstants.DOWNLOAD_STATE_ACTIVE) {
                        appDownloadState = AdConstants.DOWNLOAD_STATE_ACTIVE;
                        Map<String, String> params = new HashMap<String, String>();
                        if (totalBytes > 0) {
                            int progress = (int) (currBytes * 100 / totalBytes);
                            params.put("app_progress", String.valueOf(progress));
                        }
                        params.put("app_name", appName);
                        AdEventReporter.reportEvent(context, channel, "APP_DOWNLOAD_START", params, AdEventReporter.getAdInfo(ttExpressAd));
                    }
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    if (appDownloadState != AdConstants.DOWNLOAD_STATE_FAILED) {
                        appDownloadState = AdConstants.DOWNLOAD_STATE_FAILED;
                        Map<String, String> params = new HashMap<String, String>();
                        if (totalBytes > 0) {
                            int progress = (int) (currBytes * 100 / totalBytes);
                            params.put("app_progress", String.valueOf(progress));
                        }
                        params.put("app_name", appName);
                        params.put("success", AdConstants.FAIL);
                        AdEventReporter.reportEvent(context, channel, "APP_DOWNLOAD_RESULT", params, AdEventReporter.getAdInfo(ttExpressAd));
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    if (appDownloadState != AdConstants.DOWNLOAD_STATE_PAUSED) {
                        appDownloadState = AdConstants.DOWNLOAD_STATE_PAUSED;
                        Map<String, String> params = new HashMap<String, String>();
                        if (totalBytes > 0) {
                            int progress = (int) (currBytes * 100 / totalBytes);
                            params.put("app_progress", String.valueOf(progress));
                        }
                        params.put("app_name", appName);
                        AdEventReporter.reportEvent(context, channel, "APP_DOWNLOAD_PAUSE", params, AdEventReporter.getAdInfo(ttExpressAd));
                    }
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    if (appDownloadState != AdConstants.DOWNLOAD_STATE_FINISHED) {
                        appDownloadState = AdConstants.DOWNLOAD_STATE_FINISHED;
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("app_name", appName);
                        params.put("success", AdConstants.SUCCESS);
                        AdEventReporter.reportEvent(context, channel, "APP_DOWNLOAD_RESULT", params, AdEventReporter.getAdInfo(ttExpressAd));
                    }
                }

                @Override
                public void onInstalled(String fileName, String appName) {

                    if (appDownloadState != AdConstants.DOWNLOAD_STATE_INSTALLED) {
                        appDownloadState = AdConstants.DOWNLOAD_STATE_INSTALLED;
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("app_name", appName);
                        AdEventReporter.reportEvent(context, channel, "APP_INSTALL_SUCCESS", params, AdEventReporter.getAdInfo(ttExpressAd));
                    }
                }
            });
        }

    }

    /**
     * Attached by fromTTExpressAd so that clicks, shows and render results are handled even before
     * render is called; render later swaps in an equivalent listener.
     */
    private void registerTTExpressListener() {
        if (ttExpressAd == null) {
            return;
        }
        ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

            @Override
            public void onAdClicked(View view, int type) {
                getNativeActionListener().onAdClick("");
                channel.reportClick(context, clickSize, AdEventReporter.getAdInfo(ttExpressAd));
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.i("mTTExpressResponse onAdShow");
                if (!impressionReported) {
                    impressionReported = true;
                    channel.reportShow(context, AdEventReporter.getAdInfo(ttExpressAd));
                    getNativeActionListener().onAdShow();
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.i("mTTExpressResponse onRenderFail: " + code + msg);
                renderDone = true;
                getNativeActionListener().onExpressRenderFail("code: " + code + " msg: " + msg);
                Map<String, String> params = new HashMap<String, String>();
                params.put("err_code", "" + code);
                params.put("err_msg", msg);
                params.put("success", AdConstants.FAIL);
                AdEventReporter.reportEvent(context, channel, "AD_RENDER_RESULT", params, AdEventReporter.getAdInfo(ttExpressAd));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.i("mTTExpressResponse onRenderSuccess--w: " + width + " h: " + height);
                renderDone = true;
                getNativeActionListener().onExpressRenderSuccess(view, width, height);
                Map<String, String> params = new HashMap<String, String>();
                params.put("success", AdConstants.SUCCESS);
                AdEventReporter.reportEvent(context, channel, "AD_RENDER_RESULT", params, AdEventReporter.getAdInfo(ttExpressAd));

            }
        });
    }

    /**
     * Registers only for image modes 5 and 15, the video ones.
     */
    private void registerTTExpressVideo() {
        if (ttExpressAd != null && (ttExpressAd.getImageMode() == 5 || ttExpressAd.getImageMode() == 15)) {
            ttExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                @Override
                public void onVideoAdStartPlay() {
                    AdEventReporter.reportEvent(context, channel, "VIDEO_START", null, AdEventReporter.getAdInfo(ttExpressAd));
                }

                @Override
                public void onVideoAdPaused() {
                    AdEventReporter.reportEvent(context, channel, "VIDEO_PAUSE", null, AdEventReporter.getAdInfo(ttExpressAd));
                }

                @Override
                public void onVideoAdContinuePlay() {
                    AdEventReporter.reportEvent(context, channel, "VIDEO_RESUME", null, AdEventReporter.getAdInfo(ttExpressAd));
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                }

                @Override
                public void onClickRetry() {
                    // VIDEO_RETRY is sent only by this TT template video path.
                    AdEventReporter.reportEvent(context, channel, "VIDEO_RETRY", null, AdEventReporter.getAdInfo(ttExpressAd));
                }

                @Override
                public void onVideoAdComplete() {
                    AdEventReporter.reportEvent(context, channel, "VIDEO_COMPLETE", null, AdEventReporter.getAdInfo(ttExpressAd));
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("err_code", String.valueOf(errorCode));
                    params.put("err_msg", String.valueOf(extraCode));
                    AdEventReporter.reportEvent(context, channel, "VIDEO_ERROR", params, AdEventReporter.getAdInfo(ttExpressAd));
                }

                @Override
                public void onVideoLoad() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("success", AdConstants.SUCCESS);
                    AdEventReporter.reportEvent(context, channel, "VIDEO_LOAD_RESULT", params, AdEventReporter.getAdInfo(ttExpressAd));
                }
            });
        }
    }

    /**
     * The dislike report needs both channel and context. The host's onAdClose always runs with the
     * given reason, even when the report was skipped.
     */
    void onDislikeSelected(JSONObject data, String reason) {
        if (channel != null && context != null) {
            channel.reportDislike(context, data, reason);
        }
        Log.i("dislike dialog clicked");
        getNativeActionListener().onAdClose(reason);
    }

    /**
     * Only for KS interaction type 1, the one the factory maps to app interactionType 2. Start and
     * pause callbacks are ignored; the first progress update stands in for the start event.
     */
    private void registerKsDownload() {
        if (ksNativeAd != null && ksNativeAd.getInteractionType() == 1) {
            ksNativeAd.setDownloadListener(new KsApkDownloadListener() {

                @Override
                public void onDownloadFailed() {
                    // Events are deduped through ksDownloadState, while the host callback below
                    // runs on every call.
                    if (ksDownloadState != AdConstants.DOWNLOAD_STATE_FAILED) {
                        ksDownloadState = AdConstants.DOWNLOAD_STATE_FAILED;
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("success", AdConstants.FAIL);
                        AdEventReporter.reportEvent(context, channel, "APP_DOWNLOAD_RESULT", params, AdEventReporter.getAdInfo(ksNativeAd));
                    }
                    if (appDownloadListener != null) {
                        Log.i("ks download failed");
                        appDownloadListener.onDownloadFailed();
                    }


                }

                @Override
                public void onDownloadFinished() {
                    if (ksDownloadState != AdConstants.DOWNLOAD_STATE_FINISHED) {
                        ksDownloadState = AdConstants.DOWNLOAD_STATE_FINISHED;
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("success", AdConstants.SUCCESS);
                        AdEventReporter.reportEvent(context, channel, "APP_DOWNLOAD_RESULT", params, AdEventReporter.getAdInfo(ksNativeAd));
                    }
                    if (appDownloadListener != null) {
                        Log.i("ks download success");
                        appDownloadListener.onDownloadFinished();
                    }

                }

                @Override
                public void onDownloadStarted() {
                }

                @Override
                public void onIdle() {
                    if (appDownloadListener != null) {
                        Log.i("ks download idle");
                        appDownloadListener.onIdle();
                    }

                }

                @Override
                public void onInstalled() {
                    if (ksDownloadState != AdConstants.DOWNLOAD_STATE_INSTALLED) {
                        ksDownloadState = AdConstants.DOWNLOAD_STATE_INSTALLED;
                        AdEventReporter.reportEvent(context, channel, "APP_INSTALL_SUCCESS", null, AdEventReporter.getAdInfo(ksNativeAd));
                    }
                    if (appDownloadListener != null) {
                        Log.i("ks download success");
                        appDownloadListener.onInstalled();
                    }

                }

                @Override
                public void onPaused(int progress) {
                }

                @Override
                public void onProgressUpdate(int progress) {
                    // Without a context the start toast and event are skipped and retried on the
                    // next update, since the flag stays false.
                    if (!downloadStartReported && context != null) {
                        downloadStartReported = true;
                        Toast.makeText(context, "开始下载 " + ksNativeAd.getAppName(), Toast.LENGTH_SHORT).show();
                        AdEventReporter.reportEvent(context, channel, "APP_DOWNLOAD_START", null, AdEventReporter.getAdInfo(ksNativeAd));
                    }
                    if (appDownloadListener != null) {
                        appDownloadListener.onProgressUpdate(progress);
                    }

                }
            });
        }

    }

    public AdRequestConfig getRequestConfig() {
        return requestConfig;
    }

    /**
     * 获取开发者名称(developerName)
     */
    public String getDeveloperName() {
        return developerName;
    }

    /**
     * 获取app版本信息(appVersion)
     */
    public String getAppVersion() {
        return appVersion;
    }

    /**
     * 获取app隐私政策链接(privacyUrl)
     */
    public String getPrivacyUrl() {
        return privacyUrl;
    }

    /**
     * 获取设备权限信息列表(permissionsMap)
     */
    public Map<String, String> getPermissionsMap() {

        return permissionsMap;
    }

    /**
     * 获取CSJ广告logo
     */
    public Bitmap getCSJAdLogo() {
        return csjAdLogo;
    }

    /**
     * 获取DSP logo地址
     */
    public String getDspLogoUrl() {
        // Returns the stored DSP logo URL, or null when none was set; only the Baidu style-0 and
        // KS native factories set it.
        String dspLogo = null;
        if (dspLogoUrl != null) {
            dspLogo = dspLogoUrl;
        }
        return dspLogo;
    }

    public String getDownloadAppName() {
        return downloadAppName;
    }

    public String getDownloadCountsDes() {
        return downloadCountsDes;
    }

    public boolean isAdImpression() {
        return adImpression;
    }

    public void setAdImpression(boolean imp) {
        this.adImpression = imp;
    }

    /**
     * 设置下载监听
     *
     * @param appDownloadListener
     */
    public void setAppDownloadListener(FenvezoBiddingDownloadListener appDownloadListener) {
        this.appDownloadListener = appDownloadListener;

    }

    /**
     * Sizes the tag image at the bitmap's pixel size divided by 1.5, treated as dp: a 60 by 30
     * bitmap gives dp2px(40) by dp2px(20).
     */
    public ImageView getAdIcon(Context context) {
        ImageView signIv = new ImageView(context);
        Bitmap decodeResponse = loadAdTagBitmap(context);
        signIv.setImageBitmap(decodeResponse);
        int width = UIUtils.dp2px(context, (float) (decodeResponse.getWidth() / 1.5));
        int height = UIUtils.dp2px(context, (float) (decodeResponse.getHeight() / 1.5));
        signIv.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return signIv;
    }

    /**
     * Checks TT feed, then GDT unified, then KS native. For GDT this is the MediaView, which
     * exists only for pattern 2 and is otherwise null; KS builds its video view with the stored
     * context and play config.
     */
    public View getVideoView() {
        View videoView = null;
        if (ttFeedAd != null) {
            videoView = ttFeedAd.getAdView();
        } else if (gdtUnifiedData != null) {
            videoView = mediaView;
        } else if (ksNativeAd != null) {
            videoView = ksNativeAd.getVideoView(context, ksVideoPlayConfig);
        }
        return videoView;
    }

    public String getAppName() {
        return appName;
    }

    public String getCtaText() {
        return ctaText;
    }

    public float getAppScore() {
        return appScore;
    }

    public int getStyle() {
        return style;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getPermissionInfoUrl() {
        return permissionInfoUrl;
    }

    private String developerName;
    private String privacyUrl;
    private Map<String, String> permissionsMap;
    private String appVersion;

    private Bitmap csjAdLogo;
    private String dspLogoUrl;
    private String downloadAppName;
    private String downloadCountsDes;
    private String brandName;
    private String permissionInfoUrl;
    private boolean showConfirmDialog;
    private String ctaText;

    public AdSource getmAdSource() {
        return adSource;
    }

    public NativeUnifiedADData getGDTSelfRenderAdResponse() {
        return gdtUnifiedData;
    }

    public TTNativeExpressAd getTTExpressAdResponse() {
        return ttExpressAd;
    }

    protected ExpressResponse getBaiduResponse() {
        return baiduExpressResponse;
    }

    /**
     * Returns the first SDK object set, in this fixed order; FenveZo and Baidu template ads are
     * not among the candidates, so they return null.
     */
    public Object getAdObject() {
        Object musObject = null;
        if (gdtExpressResponse != null) {
            musObject = gdtExpressResponse;
        } else if (ecNativeResponse != null) {
            musObject = ecNativeResponse;
        } else if (gdtUnifiedData != null) {
            musObject = gdtUnifiedData;
        } else if (ttFeedAd != null) {
            musObject = ttFeedAd;
        } else if (ksFeedAd != null) {
            musObject = ksFeedAd;
        } else if (ksNativeAd != null) {
            musObject = ksNativeAd;
        } else if (baiduNativeResponse != null) {
            musObject = baiduNativeResponse;
        } else if (ttExpressAd != null) {
            musObject = ttExpressAd;
        }
        return musObject;
    }

    /**
     * GDT unified and TT template ads are destroyed right away, and the other SDK references are
     * dropped. The GDT template view is destroyed 200 ms later on the main thread, and then every
     * pending runnable on renderHandler is cleared.
     */
    public void onDestroy() {
        if (gdtUnifiedData != null) {
            gdtUnifiedData.destroy();
        }
        if (mediaView != null) {
            mediaView = null;
        }
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }
        if (ksFeedAd != null) {
            ksFeedAd = null;
        }
        if (baiduExpressResponse != null) {
            baiduExpressResponse = null;
        }
        if (ttFeedAd != null) {
            ttFeedAd = null;
        }
        if (renderHandler == null) {
            renderHandler = new Handler(Looper.getMainLooper());
        }
        renderHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (gdtExpressResponse != null) {
                    gdtExpressResponse.destroy();
                }
                // Clearing the handler also cancels any pending render timeout, fallback render
                // success or delayed dialog-dismiss notice for this instance.
                renderHandler.removeCallbacksAndMessages(null);
            }
        }, 200);

        releaseVisibilityTracker();
    }

    /**
     * Returns null when decoding throws, and getAdIcon uses the result without a null check.
     */
    private Bitmap loadAdTagBitmap(Context context) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.fenvezo_poly_ad_tag3);

        } catch (Throwable e) {

        }
        return bitmap;
    }

    public boolean isShowConfirmDialog() {
        return showConfirmDialog;
    }

    /**
     * 设置百度及CSJ信息流模板的默认dislike弹窗
     */
    public void setTTDefaultDislikeDialog(Activity activity) {
        // Baidu template ads only get the Activity bound. TT template ads get a dislike callback:
        // showing it notifies the host, choosing an item closes the ad with that item's text, and
        // cancelling does nothing.
        if (activity == null) {
            Log.e("setTTDefaultDislikeDialog需要传入上下文为空");
            return;
        }
        //百度

        if (baiduExpressResponse != null) {
            baiduExpressResponse.bindInteractionActivity(activity);
        }

        //CSJ
        if (ttExpressAd != null) {
            ttExpressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {
                    getNativeActionListener().onDislikeDialogShow();
                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    onDislikeSelected(AdEventReporter.getAdInfo(ttExpressAd), value);

                }

                @Override
                public void onCancel() {

                }
            });
        }


    }

    public int getInteractionType() {

        return interactionType;
    }

    /**
     * Remaining click countdown, already reduced by each click that reached a host listener; it
     * can be zero or negative.
     */
    public int getClickSize() {
        return clickSize;
    }

    public int getSelfRenderAdMediaType() {
        return selfRenderAdMediaType;
    }

    public int getSelfRenderAdStyle() {
        return selfRenderAdStyle;
    }

    public AdChannel getCurrentChannel() {
        return channel;
    }

    /*************************************************具体实现**************************************************************************/
    static NativeAdsResponse fromFenvezoVideo(Context context, NativeVideoResponse nativeVideoResponse, AdChannel channel) {

        // A null response gives null. The stored context is the application context of the
        // argument, which must be non-null. Native types 0 to 5 set media type and style, and any
        // other type returns null.
        if (nativeVideoResponse == null) {
            return null;
        }
        NativeAdsResponse nativeAdsResponse = new NativeAdsResponse();
        nativeAdsResponse.fenvezoResponse = nativeVideoResponse;
        nativeAdsResponse.adSource = AdSource.FENVEZO;
        nativeAdsResponse.channel = channel;
        nativeAdsResponse.context = context.getApplicationContext();
        nativeAdsResponse.style = NATIVE_AD_STYLE_NONE;
        nativeAdsResponse.imageUrl = nativeVideoResponse.getImg_url();
        nativeAdsResponse.desc = nativeVideoResponse.getDesc();
        nativeAdsResponse.logoUrl = nativeVideoResponse.getLogo_url();
        if (!StringUtils.isEmpty(nativeVideoResponse.getTitle())) {
            nativeAdsResponse.title = nativeVideoResponse.getTitle().trim();
        }

        // FenveZo app ads map to interactionType 2 and all others to 1.
        nativeAdsResponse.interactionType = nativeVideoResponse.isAppAd() ? 2 : 1;
        int fenvezoNativetype = nativeVideoResponse.getNative_type();
        switch (fenvezoNativetype) {
            case 0:
                nativeAdsResponse.selfRenderAdMediaType = NATIVE_AD_MEDIA_TYPE_TEXT;
                break;
            case 1:
                nativeAdsResponse.selfRenderAdMediaType = NATIVE_AD_MEDIA_TYPE_IMAGE;
                nativeAdsResponse.selfRenderAdStyle = NATIVE_AD_STYLE_LARGE_IMAGE;
                break;
            case 2:
                nativeAdsResponse.selfRenderAdMediaType = NATIVE_AD_MEDIA_TYPE_IMAGE;
                nativeAdsResponse.selfRenderAdStyle = NATIVE_AD_STYLE_SMALL_IMAGE;
                break;
            case 3:
                nativeAdsResponse.selfRenderAdMediaType = NATIVE_AD_MEDIA_TYPE_IMAGE;
                nativeAdsResponse.selfRenderAdStyle = NATIVE_AD_STYLE_GROUP_IMAGE;
                break;
            case 4:
                nativeAdsResponse.selfRenderAdMediaType = NATIVE_AD_MEDIA_TYPE_VIDEO;
                break;
            case 5:
                nativeAdsResponse.selfRenderAdMediaType = NATIVE_AD_MEDIA_TYPE_IMAGE;
                break;
            default:
                return null;
        }
        // Only image types gather URLs: the JSON array's non-empty entries, or else the single
        // image URL. Type 2 with ["a", "", "b"] gives a small-image ad with imageUrls [a, b],
        // while text and video types leave the list empty.
        if (nativeAdsResponse.selfRenderAdMediaType == NATIVE_AD_MEDIA_TYPE_IMAGE) {
            JSONArray imgUrls = nativeVideoResponse.getImgUrls();
            if (imgUrls != null && imgUrls.length() > 0) {
                for (int i = 0; i < imgUrls.length(); i++) {
                    String imgUrl = imgUrls.optString(i);
                    if (StringUtils.isNotEmpty(imgUrl)) {
                        nativeAdsResponse.imageUrls.add(imgUrl);
                    }
                }
            } else if (StringUtils.isNotEmpty(nativeVideoResponse.getImg_url())) {
                nativeAdsResponse.imageUrls.add(nativeVideoResponse.getImg_url());
            }
        }


        return nativeAdsResponse;
    }

    /*********************百度部分**************************/
    static NativeAdsResponse fromBaiduNative(Context context, NativeResponse nativeAd, AdChannel channel, AdRequestConfig requestConfig) {
        // Style comes from the channel's ad style. Compliance fields are always copied, but
        // titles, images and media type are read only for style 0. For style 0, HTML material
        // returns null, NORMAL becomes an image ad, VIDEO becomes a video ad, and any other
        // material returns null.
        if (nativeAd == null) {
            return null;
        }
        NativeAdsResponse response = new NativeAdsResponse();
        response.baiduNativeResponse = nativeAd;
        response.adSource = AdSource.BAIDU;
        response.channel = channel;
        response.context = context.getApplicationContext();
        response.style = channel.getAdStyle();
        response.requestConfig = requestConfig;
        response.appName = nativeAd.getBrandName();
        response.downloadAppName = nativeAd.getBrandName();
        response.appVersion = nativeAd.getAppVersion();
        response.developerName = nativeAd.getPublisher();
        response.privacyUrl = nativeAd.getAppPrivacyLink();
        response.permissionInfoUrl = nativeAd.getAppPermissionLink();
        // Counts as an app ad only when AdDeduplicator finds complete app info, which is the same
        // test reportBaiduDownloadStatus applies.
        response.interactionType = AdDeduplicator.isCompleteAppInfo(nativeAd) ? 2 : 1;

        if (channel.getAdStyle() == 0) {
            if (!StringUtils.isEmpty(nativeAd.getTitle())) {
                response.title = nativeAd.getTitle().trim();
            }
            if (!StringUtils.isEmpty(nativeAd.getAppPackage())) {
                response.packageName = nativeAd.getAppPackage().trim();
            }

            response.desc = nativeAd.getDesc();
            response.logoUrl = nativeAd.getIconUrl();
            response.dspLogoUrl = nativeAd.getBaiduLogoUrl();
            response.brandName = nativeAd.getBrandName();

            response.imageUrl = nativeAd.getImageUrl();
            String type = nativeAd.getAdMaterialType();
            // HTML material cannot be self-rendered, so no response is built for it.
            if (NativeResponse.MaterialType.HTML == NativeResponse.MaterialType.parse(type)) {

                return null;
            }
            switch (NativeResponse.MaterialType.parse(type)) {
                case NORMAL: {

                    response.selfRenderAdMediaType = NATIVE_AD_MEDIA_TYPE_IMAGE;

                    // The main image comes first and then each non-empty multi-picture URL: main
                    // "x" with extras ["y", "z"] gives [x, y, z].
                    String imageUrl = nativeAd.getImageUrl();
                    if (StringUtils.isNotEmpty(imageUrl)) {
                        response.imageUrls.add(imageUrl);
                    }
                    List<String> mulitPictureList = nativeAd.getMultiPicUrls();
                    if (mulitPictureList != null) {
                        for (String url : mulitPictureList) {
                            if (StringUtils.isNotEmpty(url)) {
                                response.imageUrls.add(url);
                            }
                        }
                    }
                }
                break;
                case VIDEO: {
                    response.selfRenderAdMediaType = NATIVE_AD_MEDIA_TYPE_VIDEO;

                }
                break;
                default:
                    return null;
            }
        }
        return response;
    }

    /**
     * Always a template ad, so getExpressAdView and render handle it. requestConfig must be
     * non-null, because its dialog setting is read here.
     */
    static NativeAdsResponse fromBaiduExpress(Context context, ExpressResponse expressAd, AdChannel channel, AdRequestConfig requestConfig) {
        if (expressAd == null) {
            return null;
        }
        NativeAdsResponse response = new NativeAdsResponse();
        response.baiduExpressResponse = expressAd;
        response.requestConfig = requestConfig;
        response.adSource = AdSource.BAIDU;
        response.channel = channel;
        response.context = context.getApplicationContext();
        response.style = NATIVE_AD_STYLE_LARGE_IMAGE;
        response.showConfirmDialog = requestConfig.isShowDownloadConfirmDialog();
        return response;
    }

    /*********************广点通部分**************************/
    static NativeAdsResponse fromGdtExpressAd(Context context, AdRequestConfig requestConfig, NativeExpressADView gdtExpressAd, AdChannel channel) {
        // Title comes from the bound ad data, and the package name is parsed from the APK info
        // URL; a failed parse leaves packageName unset, and getPackageName then returns an empty
        // string.
        if (gdtExpressAd == null) {
            return null;
        }
        NativeAdsResponse response = new NativeAdsResponse();
        response.gdtExpressResponse = gdtExpressAd;
        response.requestConfig = requestConfig;
        response.adSource = AdSource.GDT;
        response.channel = channel;
        response.context = context.getApplicationContext();
        response.style = NATIVE_AD_STYLE_LARGE_IMAGE;

        response.showConfirmDialog = requestConfig.isShowDownloadConfirmDialog();


        if (!StringUtils.isEmpty(gdtExpressAd.getBoundData().getTitle())) {
            response.title = gdtExpressAd.getBoundData().getTitle().trim();
        }

        if (!StringUtils.isEmpty(gdtExpressAd.getApkInfoUrl())) {
            String name = AdDeduplicator.getPkgName(gdtExpressAd.getApkInfoUrl());
            if (!StringUtils.isEmpty(name)) {
                response.packageName = name.trim();
            }
        }

        return response;
    }

    /**
     * Always self-rendered. Pattern 2 becomes video and gets a MediaView, pattern 3 takes the
     * SDK's image list, patterns 1 and 4 take the single image, and any other pattern returns
     * null. mConfig must be non-null, because its dialog setting is read below.
     */
    static NativeAdsResponse fromGdtUnifiedAd(Context context, AdRequestConfig mConfig, NativeUnifiedADData gdtUnifiedData, VideoOption videoOption, AdChannel channel) {
        if (gdtUnifiedData == null) {
            return null;
        }
        NativeAdsResponse response = new NativeAdsResponse();
        response.gdtUnifiedData = gdtUnifiedData;
        response.videoOption = videoOption;

        response.adSource = AdSource.GDT;
        response.channel = channel;
        response.context = context.getApplicationContext();
        response.style = NATIVE_AD_STYLE_NONE;
        response.requestConfig = mConfig;
        response.ctaText = gdtUnifiedData.getCTAText();
        response.imageUrl = gdtUnifiedData.getImgUrl();
        response.logoUrl = gdtUnifiedData.getIconUrl();

        response.desc = gdtUnifiedData.getDesc();

        if (!StringUtils.isEmpty(gdtUnifiedData.getTitle())) {
            response.title = gdtUnifiedData.getTitle().trim();
        }

        if (!StringUtils.isEmpty(gdtUnifiedData.getApkInfoUrl())) {
            String name = AdDeduplicator.getPkgName(gdtUnifiedData.getApkInfoUrl());
            if (!StringUtils.isEmpty(name)) {
                response.packageName = name.trim();
            }
        }

        // App name, version, developer, privacy and permission links come from the compliance info
        // only when it is present; otherwise these stay null.
        NativeUnifiedADAppMiitInfo miitInfo = gdtUnifiedData.getAppMiitInfo();
        if (miitInfo != null) {

            response.appVersion = miitInfo.getVersionName();
            response.developerName = miitInfo.getAuthorName();

            response.permissionInfoUrl = miitInfo.getPermissionsUrl();
            response.privacyUrl = miitInfo.getPrivacyAgreement();
            response.downloadAppName = miitInfo.getAppName();
            response.appName = miitInfo.getAppName();
        }

        response.appScore = gdtUnifiedData.getAppScore();
        response.style = 0;

        response.showConfirmDialog = mConfig.isShowDownloadConfirmDialog();
        Log.v("GDT_mLogoUrl: " + response.logoUrl);
        Log.v("GDT_mImageUrls: " + response.getImageUrls());
        Log.v("GDT_mDesc: " + response.desc);
        Log.v("GDT_mTitle: " + response.title);
        Log.v("GDT_AdPatternType: " + gdtUnifiedData.getAdPatternType());

        response.interactionType = gdtUnifiedData.isAppAd() ? 2 : 1;
        switch (gdtUnifiedData.getAdPatternType()) {
            case 2: {
                response.selfRenderAdMediaType = NATIVE_AD_MEDIA_TYPE_VIDEO;
                // Built with the application context; registerGdtSelfRender binds it with
                // videoOption and getVideoView returns it.
                MediaView mediaView = new MediaView(response.context);
                response.mediaView = mediaView;
            }
            break;
            case 3: {
                response.selfRenderAdMediaType = NATIVE_AD_MEDIA_TYPE_IMAGE;
                response.imageUrls = gdtUnifiedData.getImgList();
            }
            break;
            case 1:
            case 4: {
                response.imageUrls.add(gdtUnifiedData.getImgUrl());
                response.selfRenderAdMediaType = NATIVE_AD_MEDIA_TYPE_IMAGE;
            }
            break;
            default:
                return null;
        }

        return response;
    }

    /*********************快手部分**************************/
    static NativeAdsResponse fromKsFeedAd(Context context, KsFeedAd ksFeedAd, AdChannel channel) {
        // Always a template ad; its view comes from getFeedView in getExpressAdView, and render
        // gives it the 200 ms fallback success.
        if (ksFeedAd == null) {
            return null;
        }
        NativeAdsResponse response = new NativeAdsResponse();
        response.ksFeedAd = ksFeedAd;
        response.adSource = AdSource.KUAISHOU;
        response.channel = channel;
        response.context = context.getApplicationContext();
        response.style = NATIVE_AD_STYLE_LARGE_IMAGE;
        return response;
    }

    /**
     * No null check on the KS ad, so a null argument fails at the first field read. Interaction
     * type 1 maps to 2, type 2 maps to 1, and anything else to 0. Material type 1 is video, 2 and
     * 3 are images, and other types return null.
     */
    static NativeAdsResponse fromKsNativeAd(Context context, KsNativeAd ksNativeAd, KsAdVideoPlayConfig videoPlayConfig, AdChannel channel) {
        NativeAdsResponse response = new NativeAdsResponse();
        response.ksVideoPlayConfig = videoPlayConfig;
        response.ksNativeAd = ksNativeAd;

        response.adSource = AdSource.KUAISHOU;
        response.channel = channel;
        response.context = context.getApplicationContext();

        response.developerName = ksNativeAd.getCorporationName();
        response.permissionInfoUrl = ksNativeAd.getPermissionInfoUrl();
        response.privacyUrl = ksNativeAd.getAppPrivacyUrl();
        response.downloadAppName = ksNativeAd.getAppName();

        response.appVersion = ksNativeAd.getAppVersion();
        response.dspLogoUrl = ksNativeAd.getAdSourceLogoUrl(1);
        response.desc = ksNativeAd.getAdDescription();
        response.brandName = ksNativeAd.getAdSource();
        response.logoUrl = ksNativeAd.getAppIconUrl();
        response.appName = ksNativeAd.getAppName();
        response.downloadCountsDes = ksNativeAd.getAppDownloadCountDes();
        response.appScore = ksNativeAd.getAppScore();
        if (!StringUtils.isEmpty(ksNativeAd.getProductName())) {
            response.title = ksNativeAd.getProductName().trim();
        }

        if (!StringUtils.isEmpty(ksNativeAd.getAppPackageName())) {
            response.packageName = ksNativeAd.getAppPackageName().trim();
        }

        response.style = NATIVE_AD_STYLE_NONE;
        switch (ksNativeAd.getInteractionType()) {
            case 1:
                response.interactionType = 2;
                break;
            case 2:
                response.interactionType = 1;
                break;
            default:
                response.interactionType = 0;
        }
        switch (ksNativeAd.getMaterialType()) {
            case 1: {
                response.selfRenderAdMediaType = NATIVE_AD_MEDIA_TYPE_VIDEO;
                ksNativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                    @Override
                    public void onVideoPlayStart() {
                        // These video events use the caller's context captured from the factory
                        // argument, not the stored application context.
                        AdEventReporter.reportEvent(context, channel, "VIDEO_START", null, AdEventReporter.getAdInfo(ksNativeAd));
                    }

                    @Override
                    public void onVideoPlayPause() {
                        AdEventReporter.reportEvent(context, channel, "VIDEO_PAUSE", null, AdEventReporter.getAdInfo(ksNativeAd));
                    }

                    @Override
                    public void onVideoPlayResume() {
                        AdEventReporter.reportEvent(context, channel, "VIDEO_RESUME", null, AdEventReporter.getAdInfo(ksNativeAd));
                    }

                    @Override
                    public void onVideoPlayComplete() {
                        AdEventReporter.reportEvent(context, channel, "VIDEO_COMPLETE", null, AdEventReporter.getAdInfo(ksNativeAd));
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        String msg = "code=" + code + ",extra=" + extra;
                        Log.e("KS selfrender video play error: " + msg);
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("err_code", "" + code);
                        params.put("err_msg", "" + extra);
                        AdEventReporter.reportEvent(context, channel, "VIDEO_ERROR", params, AdEventReporter.getAdInfo(ksNativeAd));
                    }

                    @Override
                    public void onVideoPlayReady() {
                        AdEventReporter.reportEvent(context, channel, "VIDEO_READY", null, AdEventReporter.getAdInfo(ksNativeAd));
                    }
                });

            }
            break;
            case 2:
            case 3: {
                response.selfRenderAdMediaType = NATIVE_AD_MEDIA_TYPE_IMAGE;
                List<KsImage> imageList = ksNativeAd.getImageList();
                if (imageList != null && !imageList.isEmpty()) {
                    // imageUrl is the first image's URL, while imageUrls collects every non-empty
                    // URL in list order, including that first one.
                    KsImage imageData = imageList.get(0);
                    if (imageData != null) {
                        response.imageUrl = imageData.getImageUrl();
                    }
                    for (int i = 0; i < imageList.size(); i++) {
                        String imageUrl = imageList.get(i).getImageUrl();
                        if (StringUtils.isNotEmpty(imageUrl)) {
                            response.imageUrls.add(imageUrl);
                        }
                    }
                }
            }
            break;
            default:
                return null;
        }

        return response;
    }

    /*********************头条部分**************************/
    static NativeAdsResponse fromTTFeedAd(Context context, TTFeedAd ttFeedAd, AdChannel channel) {
        // Image modes 5, 15 and -1 are rejected before any field is read, so no instance is built
        // for them.
        int imageMode = ttFeedAd.getImageMode();
        if (imageMode == 5 || imageMode == 15 || imageMode == -1) {
            Log.i("NativeAdsResponse CSJ VIDEO============");
            return null;
        }
        NativeAdsResponse response = new NativeAdsResponse();
        response.ttFeedAd = ttFeedAd;
        response.adSource = AdSource.TOUTIAO;
        response.channel = channel;
        response.context = context.getApplicationContext();
        response.csjAdLogo = ttFeedAd.getAdLogo();
        response.desc = ttFeedAd.getDescription();
        ComplianceInfo complianceInfo = ttFeedAd.getComplianceInfo();
        if (complianceInfo != null) {
            response.downloadAppName = complianceInfo.getAppName();
            response.appVersion = complianceInfo.getAppVersion();
            response.developerName = complianceInfo.getDeveloperName();
            response.privacyUrl = complianceInfo.getPrivacyUrl();//合规信息
            response.permissionsMap = complianceInfo.getPermissionsMap();//合规信息
        }


        if (!StringUtils.isEmpty(ttFeedAd.getTitle())) {
            response.title = ttFeedAd.getTitle().trim();
        }


        String packageName = AdDeduplicator.getAdPackageName(ttFeedAd);
        if (!StringUtils.isEmpty(packageName)) {
            response.packageName = packageName.trim();
        }


        response.brandName = ttFeedAd.getSource();
        response.style = NATIVE_AD_STYLE_NONE;
        // TT interaction types 2 and 3 map to 1, type 4 maps to 2, type 5 maps to 3, and anything
        // else maps to 0.
        switch (ttFeedAd.getInteractionType()) {
            case 2:
            case 3:
                response.interactionType = 1;
                break;
            case 4:
                response.interactionType = 2;
                break;
            case 5:
                response.interactionType = 3;
                break;
            default:
                response.interactionType = 0;

        }
        // Image modes 2, 3, 4 and 16 become image ads, with imageUrl set from the first image and
        // imageUrls holding every non-empty URL. Unlisted modes return null.
        switch (imageMode) {
            case 2:
            case 3:
            case 4:
            case 16:
                response.selfRenderAdMediaType = NATIVE_AD_MEDIA_TYPE_IMAGE;
                List<TTImage> imageList = ttFeedAd.getImageList();
                if (imageList != null && !imageList.isEmpty()) {
                    TTImage imageData = imageList.get(0);
                    if (imageData != null) {
                        response.imageUrl = imageData.getImageUrl();
                    }
                    for (int i = 0; i < imageList.size(); i++) {
                        TTImage image = imageList.get(i);
                        if (image != null) {
                            String imageUrl = image.getImageUrl();
                            if (StringUtils.isNotEmpty(imageUrl)) {
                                response.imageUrls.add(imageUrl);
                            }
                        }
                    }
                }
                break;

            case 5:
            case 15:
                response.selfRenderAdMediaType = NATIVE_AD_MEDIA_TYPE_VIDEO;
                break;
            default:
                return null;
        }
        TTImage adLogoUrl = ttFeedAd.getIcon();
        if (adLogoUrl != null) {
            response.logoUrl = adLogoUrl.getImageUrl();
        }
        // Runs before returning, so the video listener is in place before the host gets the
        // instance.
        response.registerTTFeedVideo();
        return response;
    }

    /**
     * Always a template ad. The click, show and render listener, the download listener and the
     * video listener are all attached here, so events are caught from the start.
     */
    static NativeAdsResponse fromTTExpressAd(Context context, TTNativeExpressAd expressAd, AdChannel channel) {
        NativeAdsResponse response = new NativeAdsResponse();
        response.ttExpressAd = expressAd;
        response.adSource = AdSource.TOUTIAO;
        response.channel = channel;
        response.context = context.getApplicationContext();

        response.style = NATIVE_AD_STYLE_LARGE_IMAGE;

        String packageName = AdDeduplicator.getAdPackageName(expressAd);
        if (!StringUtils.isEmpty(packageName)) {
            response.packageName = packageName.trim();
        }
        // Same interaction mapping as TT feed ads: 2 and 3 become 1, 4 becomes 2, 5 becomes 3, and
        // anything else becomes 0.
        switch (expressAd.getInteractionType()) {
            case 2:
            case 3:
                response.interactionType = 1;
                break;
            case 4:
                response.interactionType = 2;
                break;
            case 5:
                response.interactionType = 3;
                break;
            default:
                response.interactionType = 0;
        }

        response.registerTTExpressListener();

        response.registerTTExpressDownload();
        response.registerTTExpressVideo();
        return response;
    }

    /*********************亿创部分**************************/
    static NativeAdsResponse fromEcResponse(Context context, EcNativeResponse ecNativeResponse, AdChannel channel) {
        // No null check on the EC response. imageUrls takes the SDK's list as is, and imageUrl is
        // its first entry when the list is non-empty.
        NativeAdsResponse response = new NativeAdsResponse();
        response.ecNativeResponse = ecNativeResponse;
        response.adSource = AdSource.EC;
        response.channel = channel;
        response.context = context.getApplicationContext();


        response.desc = ecNativeResponse.getDesc();
        if (!StringUtils.isEmpty(ecNativeResponse.getTitle())) {
            response.title = ecNativeResponse.getTitle().trim();
        }

        List<String> urls = ecNativeResponse.getImageUrls();
        response.imageUrls = urls;
        if(urls !=null && !urls.isEmpty()) {
            response.imageUrl = urls.get(0);
        }
        response.style = NATIVE_AD_STYLE_NONE;

        return response;
    }
}
