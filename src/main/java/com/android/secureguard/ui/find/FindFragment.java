package com.android.secureguard.ui.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.secureguard.R;
import com.bytedance.sdk.dp.IDPNewsListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.oblevel.sdk.news.utils.BytedanceDpUtils;

/**
 * The find tab: the single-channel news widget. The widget outlives the tab's views and is freed by
 * release() when the main screen is destroyed.
 */
public class FindFragment extends Fragment {

    private static IDPWidget newsWidget;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (newsWidget == null) {
            newsWidget = BytedanceDpUtils.INSTANCE.getNewsOneTabWidget(NewsConstants.NEWS_TAB, NewsConstants.NEWS_CHANNEL,
                    NewsConstants.NEWS_LIST_CODE_ID, NewsConstants.NEWS_DETAIL_CODE_ID,
                    NewsConstants.NEWS_FIRST_CODE_ID, NewsConstants.NEWS_SECOND_CODE_ID,
                    NewsConstants.VIDEO_FIRST_CODE_ID, NewsConstants.VIDEO_SECOND_CODE_ID,
                    new IDPNewsListener() {
                    });
        }
        // A restored tab holds the fragment of a widget that was released: show the current one.
        if (getChildFragmentManager().findFragmentById(R.id.news_container) != newsWidget.getFragment()) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.news_container, newsWidget.getFragment())
                    .commit();
        }
    }

    /**
     * Frees the news widget; the main screen calls it when it is destroyed.
     */
    public static void release() {
        if (newsWidget != null) {
            newsWidget.destroy();
            newsWidget = null;
        }
    }
}
