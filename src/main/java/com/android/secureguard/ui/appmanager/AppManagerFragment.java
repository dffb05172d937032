/*
 * Builds the app manager home screen: three entries that navigate to other graph destinations, and
 * two recommendation lists fed by the activity-scoped AppManagerViewModel. The first batch of apps
 * fills a horizontal top list and later ones a vertical list. The observers are attached to the
 * view's lifecycle, so they stop with the view and are added again whenever the view is recreated.
 * The toolbar becomes the activity's action bar, and its up arrow is handled by the hosting
 * activity.
 */
package com.android.secureguard.ui.appmanager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.secureguard.R;
import com.android.secureguard.base.BaseFragment;
import com.android.secureguard.ui.appmanager.recommend.ApkDetailResponseBean;
import com.android.secureguard.ui.appmanager.recommend.RecommendAppAdapter;
import com.android.secureguard.ui.appmanager.recommend.RecommendAppCompactAdapter;

import java.util.List;

public class AppManagerFragment extends BaseFragment {

    private RecyclerView topList;
    private RecyclerView recommendList;
    private RecommendAppCompactAdapter topAdapter;
    private RecommendAppAdapter recommendAdapter;
    private AppManagerViewModel viewModel;
    private LinearLayout apkManagerItem;
    private LinearLayout appUninstallItem;
    private LinearLayout apkDownloadItem;
    NavController navController;

    private void initViews(View view){
        TextView loadingText = view.findViewById(R.id.loading_text);

        // Scoped to the activity, so other fragments in the same nav host share this ViewModel and
        // its lists. Creating it starts the loading, once per screen.
        viewModel = new ViewModelProvider(getActivity()).get(AppManagerViewModel.class);
        // Later apps go to the vertical list below.
        viewModel.getLaterBatchData().observe(getViewLifecycleOwner(), new Observer<List<ApkDetailResponseBean>>() {
            @Override
            public void onChanged(List<ApkDetailResponseBean> appInfos) {
                // The loading text is hidden by the first non-empty batch and never shown again;
                // empty batches leave it as is.
                if (appInfos.size() > 0){
                    loadingText.setVisibility(View.GONE);
                }

                // The adapters are created further down in this method; LiveData delivers only
                // once the view lifecycle is started, after onCreateView returns, so by then they
                // exist.
                if (recommendAdapter != null) {
                    recommendAdapter.setItems(appInfos);
                }
            }
        });

        // The first apps go to the horizontal top list.
        viewModel.getEarlyBatchData().observe(getViewLifecycleOwner(), new Observer<List<ApkDetailResponseBean>>() {
            @Override
            public void onChanged(List<ApkDetailResponseBean> appInfos) {
                if (appInfos.size() > 0) {
                    loadingText.setVisibility(View.GONE);
                }

                if ((topAdapter != null)) {
                    topAdapter.setItems(appInfos);
                }
            }
        });

        // Looked up through the activity's nav host id rather than this fragment, so the same
        // controller serves every entry below.
        navController = Navigation.findNavController(getActivity(), R.id.host_app_manager);

        apkManagerItem = view.findViewById(R.id.apk_manager);
        apkManagerItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the activity destination whose intent type the hosting activity sets to
                // the APK MIME type.
                navController.navigate(R.id.navigation_apk_manager);
            }
        });

        apkDownloadItem = view.findViewById(R.id.apk_download);
        apkDownloadItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navController.navigate(R.id.navigation_download_manager);
            }
        });

        appUninstallItem = view.findViewById(R.id.app_uninstall);
        appUninstallItem.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                navController.navigate(R.id.navigation_uninstall);
            }
        });


        recommendList = view.findViewById(R.id.recommend_list);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // The cast requires the host activity to be an AppCompatActivity.
        AppCompatActivity activity = (AppCompatActivity) getActivity();

        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null) {
            // Shows the up arrow; the hosting activity's onSupportNavigateUp closes the screen
            // when it is tapped.
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setHomeButtonEnabled(true);
        }

        // Both adapters receive the shared ViewModel, the same one the observers above read from.
        recommendAdapter = new RecommendAppAdapter(getContext(), viewModel);
        recommendList.setAdapter(recommendAdapter);
        recommendList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        topList = view.findViewById(R.id.recommend_list_top);
        topAdapter = new RecommendAppCompactAdapter(getContext(), viewModel);
        topList.setAdapter(topAdapter);
        topList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here, because the fragment manager adds the returned view to the container.
        View view = inflater.inflate(R.layout.fragment_app_manager, container, false);
        initViews(view);
        return view;
    }

}
