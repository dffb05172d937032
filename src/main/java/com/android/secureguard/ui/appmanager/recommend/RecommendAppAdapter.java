/*
 * Reuses the parent's icon and name binding and passes its own row layout through the
 * package-level constructor. It adds only the brief and the download click.
 */
package com.android.secureguard.ui.appmanager.recommend;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.secureguard.R;
import com.android.secureguard.libcommon.SpHelper;
import com.android.secureguard.ui.appmanager.AppManagerViewModel;

import java.io.File;

import lib.download.manager.DownloadManager;
import lib.download.manager.task.DownloadTask;

/**
 * The recommended apps as rows: icon, name, brief and a download button. A download is recorded
 * under the app's package in the "download_manager" store, which the package-added receiver reads.
 */
public class RecommendAppAdapter extends RecommendAppCompactAdapter {

    public RecommendAppAdapter(Context context, AppManagerViewModel viewModel) {
        super(context, viewModel, R.layout.item_recommend_app);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // appInfo.data must not be null, because the parent's bind has already read it.
        final ApkDetailResponseBean appInfo = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.app_brief)).setText(appInfo.data.brief);
        // Each bind sets a new listener, so a recycled row downloads the app now at its position.
        holder.itemView.findViewById(R.id.app_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is named after the package, as in com.example.app.apk, so downloading
                // the same app again targets the same path.
                File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), appInfo.data.pName + ".apk");
                DownloadTask task = DownloadManager.getInstance().download(appInfo.data.downUrl, file, appInfo);
                // A later download of the same package overwrites the task id stored earlier.
                SpHelper.getNamedSpUtils("download_manager").put(appInfo.data.pName, task.info.taskId);
            }
        });
    }
}
