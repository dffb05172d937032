/*
 * Replaces the ListView's one click listener with a fixed dispatcher that calls the internal
 * listener first and the host's second, so each tap reaches both in that order.
 */
package com.fenvezo.polyunion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * The reason list of a host's CSJ dislike dialog (FenvezoTTDislikeDialogAbstract), declared in the
 * dialog's layout. A tap goes first to the dialog's own listener, then to the host's.
 */
public class FenvezoTTDislikeListView extends ListView {
    private AdapterView.OnItemClickListener internalItemClickListener;
    private AdapterView.OnItemClickListener itemClickListener;

    public FenvezoTTDislikeListView(Context context) {
        this(context, null);
    }

    public FenvezoTTDislikeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Goes to super because this class's override only stores a listener; through the override
        // the list would get no real listener.
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (internalItemClickListener != null) {
                    internalItemClickListener.onItemClick(parent, view, position, id);
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // Only the host's slot changes. null stops host callbacks while the internal listener
        // keeps running, and the dispatcher set in the constructor stays.
        itemClickListener = listener;
    }

    public void setInternalItemClickListener(AdapterView.OnItemClickListener listener) {
        internalItemClickListener = listener;
    }
}
