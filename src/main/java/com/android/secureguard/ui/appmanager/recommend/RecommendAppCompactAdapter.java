/*
 * Keeps its own copy of the recommend details and binds each to a row inflated from the layout
 * chosen at construction. The public constructor picks the compact layout, while subclasses pass
 * their own. setItems replaces the whole list and redraws every row.
 */
package com.android.secureguard.ui.appmanager.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.secureguard.R;
import com.android.secureguard.ui.appmanager.AppManagerViewModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The top recommended apps, compact: icon and name.
 */
public class RecommendAppCompactAdapter extends RecyclerView.Adapter<RecommendAppCompactAdapter.ViewHolder> {
    protected final Context context;
    /**
     * Starts empty, so getItemCount is 0 until setItems is called.
     */
    protected List<ApkDetailResponseBean> items = new ArrayList<>();
    private final int layout;

    public RecommendAppCompactAdapter(Context context, AppManagerViewModel viewModel) {
        this(context, viewModel, R.layout.item_recommend_app_compact);
    }

    RecommendAppCompactAdapter(Context context, AppManagerViewModel viewModel, int layout) {
        this.context = context;
        this.layout = layout;
    }

    public void setItems(List<ApkDetailResponseBean> items) {
        // Copied, so later changes to the caller's list don't alter the rows without a notify.
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ApkDetailResponseBean appInfo = items.get(position);
        // Glide ties the load to the context's lifecycle and cancels an earlier load into the same
        // ImageView when a recycled row is bound again.
        Glide.with(context).load(appInfo.data.imgUrl).into(holder.icon);
        holder.name.setText(appInfo.data.name);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the icon and name views once per inflated row; the subclass still looks up the brief
     * and the button by id on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.app_icon);
            name = itemView.findViewById(R.id.app_name);
        }
    }
}
