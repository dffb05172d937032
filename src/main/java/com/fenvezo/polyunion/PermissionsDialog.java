/*
 * Shows a full-screen dialog that lists permission entries from a map, one numbered line per
 * entry, under a close icon. The constructor runs initViews once: it formats every entry into
 * items and then builds the views in code. The nested adapter reads items from the enclosing
 * dialog and binds each line into an inflated list row.
 */
package com.fenvezo.polyunion;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvezo.polyunion.util.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PermissionsDialog extends Dialog {

    private Map<String, String> permissions;

    private List<String> items = new ArrayList<>();

    private Context context;

    private int itemCount;

    private RecyclerView recyclerView;

    public PermissionsDialog(@NonNull Context context, Map<String, String> permissions) {
        super(context);
        this.context = context;
        this.permissions = permissions;
        initViews();
    }

    private void initViews() {
        // Entries are numbered from 1 in the map's iteration order, so {"CAMERA": "take photos"}
        // becomes "1.CAMERA: take photos"; itemCount ends equal to the number of entries.
        for (String key : permissions.keySet()) {
            itemCount+=1;
            items.add(itemCount+"."+key+": "+permissions.get(key));
        }

        // Window features must be requested before content is set, so this call has to stay ahead
        // of setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundColor(Color.WHITE);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                UIUtils.dp2px(context, 25), UIUtils.dp2px(context, 25));
        layoutParams.topMargin = UIUtils.dp2px(context, 10);
        layoutParams.leftMargin = UIUtils.dp2px(context, 10);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.fenvezo_union_ic_fenvezo_lp_title_close));
        layout.addView(imageView);

        recyclerView = new RecyclerView(context);
        layout.addView(recyclerView);
        setContentView(layout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The transparent window background and match-parent window size make the white layout the
        // only visible surface, covering the screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // A vertical LinearLayoutManager with a divider decoration shows the lines as one
        // scrolling column separated by rules.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
        PermissionAdapter adapter = new PermissionAdapter();
        recyclerView.setAdapter(adapter);

        // The close icon dismisses the dialog; this is the only dismiss action added here.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Count and text come straight from items, which is filled before the adapter is attached and
     * not changed afterwards, so no change notifications are sent.
     */
    public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.PermissionViewHolder> {

        @NonNull
        @Override
        public PermissionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(context).inflate(R.layout.permissions_list_item, viewGroup, false);
            return new PermissionViewHolder(v);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull PermissionViewHolder holder, int position) {
            holder.titleView.setText(items.get(position));
        }

        public class PermissionViewHolder extends RecyclerView.ViewHolder {

            public TextView titleView;

            public PermissionViewHolder(View itemView) {
                super(itemView);
                // Each row's text goes into the view with id feed_item_title inside the
                // permissions_list_item layout.
                titleView = itemView.findViewById(R.id.feed_item_title);
            }
        }

    }

}
