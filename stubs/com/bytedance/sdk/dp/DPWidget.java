/*
 * Stand-in for the news content SDK's widgets (what its factory creates behind IDPWidget): no
 * network; its fragment lists items made from the request (category or code id) and one ad of the
 * request's slot, and drives the listeners it was given: request start and success, item click,
 * ad request, show and click. destroy() empties the list.
 */
package com.bytedance.sdk.dp;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class DPWidget implements IDPWidget {
    static final IDPWidgetFactory FACTORY = new IDPWidgetFactory() {
        @Override
        public IDPWidget createDraw(DPWidgetDrawParams params) {
            return new DPWidget("draw", params.adCodeId, params.listener, params.adListener);
        }

        @Override
        public IDPWidget createGrid(DPWidgetGridParams params) {
            return new DPWidget("grid", params.adGridCodeId, params.listener, params.adListener);
        }

        @Override
        public IDPWidget createNewsOneTab(DPWidgetNewsParams params) {
            return new DPWidget(params.channelCategory, params.newsListCodeId, params.listener, params.adListener);
        }
    };

    private static final int ITEM_COUNT = 3;

    private final String category;
    private final String adCodeId;
    private final Object listener;
    private final IDPAdListener adListener;
    private final DPWidgetFragment fragment = new DPWidgetFragment();
    private boolean destroyed;

    private DPWidget(String category, String adCodeId, Object listener, IDPAdListener adListener) {
        this.category = category;
        this.adCodeId = adCodeId;
        this.listener = listener;
        this.adListener = adListener;
        fragment.widget = this;
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public void destroy() {
        destroyed = true;
        if (fragment.getView() instanceof ViewGroup) {
            ((ViewGroup) fragment.getView()).removeAllViews();
        }
    }

    /** Fills the fragment's list on the main thread: the request's items, then its ad. */
    void fill(LinearLayout list) {
        if (destroyed) {
            return;
        }
        // All of this runs synchronously inside onCreateView, so the request start and success
        // callbacks and the ad callbacks reach the host before the fragment's view is returned;
        // the content SDK reports them later, after its network request.
        Map<String, Object> request = new HashMap<>();
        request.put("category", category);
        if (listener instanceof IDPNewsListener) {
            ((IDPNewsListener) listener).onDPRequestStart(request);
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = 1; i <= ITEM_COUNT; i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("group_id", category + "_" + i);
            item.put("title", category + " " + i);
            items.add(item);
            row(list, category + " " + i).setOnClickListener(v -> click(item));
        }
        if (listener instanceof IDPNewsListener) {
            ((IDPNewsListener) listener).onDPRequestSuccess(items);
        }
        if (adListener != null) {
            loadAd(list);
        }
    }

    /**
     * For a draw widget a row's click stands for its video starting (onDPVideoPlay); the content
     * SDK's draw feed plays its videos as they come into view, without a click.
     */
    private void click(Map<String, Object> item) {
        if (listener instanceof IDPNewsListener) {
            ((IDPNewsListener) listener).onDPNewsItemClick(item);
        } else if (listener instanceof IDPGridListener) {
            ((IDPGridListener) listener).onDPGridItemClick(item);
        } else if (listener instanceof IDPDrawListener) {
            ((IDPDrawListener) listener).onDPVideoPlay(item);
        }
    }

    /** An ad for a non-empty code id, the failure callback otherwise. */
    private void loadAd(LinearLayout list) {
        Map<String, Object> ad = new HashMap<>();
        ad.put("ad_id", adCodeId);
        adListener.onDPAdRequest(ad);
        if (adCodeId == null || adCodeId.isEmpty()) {
            adListener.onDPAdRequestFail(-1, "empty ad code id", ad);
            return;
        }
        Map<String, Object> loaded = new HashMap<>(ad);
        loaded.put("ad_count", 1);
        adListener.onDPAdRequestSuccess(loaded);
        ad.put("open_ad_tag_id", category);
        row(list, "Ad " + adCodeId).setOnClickListener(v -> adListener.onDPAdClicked(ad));
        adListener.onDPAdShow(ad);
    }

    private static TextView row(LinearLayout list, String text) {
        TextView view = new TextView(list.getContext());
        view.setText(text);
        view.setPadding(32, 32, 32, 32);
        list.addView(view);
        return view;
    }
}
