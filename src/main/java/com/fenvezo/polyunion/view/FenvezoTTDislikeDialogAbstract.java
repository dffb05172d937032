/*
 * Connects the dislike list view in a subclass layout to the filter words passed at construction.
 * onCreate finds the view and installs a click listener that turns a row position into a word
 * name, sends it to ReasonCallback and dismisses the dialog. The dialog also dismisses itself
 * whenever its window loses focus.
 */
package com.fenvezo.polyunion.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;

import com.fenvezo.polyunion.util.Log;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

import java.util.ArrayList;
import java.util.List;

/**
 * A dislike dialog that passes the name of the tapped FilterWord, matched by row position, to
 * reasonCallback. The layout must expose exactly one list view ID, and that view must be an
 * FenvezoTTDislikeListView, or onCreate throws IllegalArgumentException.
 */
public abstract class FenvezoTTDislikeDialogAbstract extends TTDislikeDialogAbstract {
    /**
     * The constructor replaces this with the caller's list, and row positions are looked up in
     * that same list object.
     */
    private List<FilterWord> filterWords = new ArrayList<>();
    /**
     * While null, taps on rows are ignored and the dialog stays open.
     */
    private ReasonCallback reasonCallback;

    public FenvezoTTDislikeDialogAbstract(@NonNull Context context, @NonNull List<FilterWord> filterWords) {
        // Delegates with padding 0.
        this(context, filterWords, 0);
    }

    public FenvezoTTDislikeDialogAbstract(@NonNull Context context, @NonNull List<FilterWord> filterWords, int padding) {
        super(context, padding);
        this.filterWords = filterWords;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dismiss does not return from onCreate, so the list-view lookup below still runs for an
        // empty list.
        if (filterWords == null || filterWords.isEmpty()) {
            //直接dismiss自定义负反馈弹窗就行
            dismiss();
        }
        int[] listViewIds = getTTDislikeListViewIds();
        if (listViewIds!= null && listViewIds.length==1) {
            View listView = findViewById(listViewIds[0]);
            if (listView instanceof FenvezoTTDislikeListView) {
                FenvezoTTDislikeListView dislikeListView = (FenvezoTTDislikeListView) listView;
                dislikeListView.setInternalItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, @NonNull View view, int position, long id) {
                        if (reasonCallback == null) {
                            return;
                        }
                        // Example: with three words, position 2 reports the third word's name and
                        // position 3 reports "Unknown Reason".
                        if (position >= 0 && position < filterWords.size()) {
                            FilterWord selectedReason = filterWords.get(position);
                            reasonCallback.onReasonSelected(selectedReason.getName());
                        } else {
                            // 如果索引超出范围，使用“未知原因”
                            reasonCallback.onReasonSelected("Unknown Reason");
                        }
                        dismiss();
                    }
                });
            } else {
                Log.e("自定义Dislike框仅支持AdroiTTDislikeListView列表");
                throw new IllegalArgumentException("自定义Dislike框仅支持AdroiTTDislikeListView列表");
            }
        } else {
            Log.e("自定义Dislike框未配置列表组件");
            throw new IllegalArgumentException("自定义Dislike框未配置列表组件");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus, such as another window coming to the front, closes the dialog.
        if (!hasFocus) {
            dismiss();
        }
    }
    /**
     * Receives the name of the chosen FilterWord, or "Unknown Reason" for a row outside the list.
     */
    public interface ReasonCallback {
        void onReasonSelected(String reason);
    }
}
