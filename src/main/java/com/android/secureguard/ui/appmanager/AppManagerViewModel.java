/*
 * Loads recommended apps once per ViewModel and splits the valid results into an early batch of
 * ten and a later batch for the rest, each published through its own LiveData. Each result arrives
 * through a separate callback, and every callback appends to one growing list and posts that same
 * list again, so observers always get the whole batch so far.
 */
package com.android.secureguard.ui.appmanager;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.android.secureguard.libcommon.CommonNetConfig;
import com.android.secureguard.ui.appmanager.recommend.ApkDetailResponseBean;
import com.android.secureguard.ui.appmanager.recommend.RecommendApi;

import java.util.ArrayList;
import java.util.List;

public class AppManagerViewModel extends ViewModel {

    /**
     * Each LiveData holds the matching list below, not a copy, so every posted value is the same
     * object with more items.
     */
    private MutableLiveData<List<ApkDetailResponseBean>> laterBatchData = new MutableLiveData<>();
    private MutableLiveData<List<ApkDetailResponseBean>> earlyBatchData = new MutableLiveData<>();

    private List<ApkDetailResponseBean> laterBatch = new ArrayList<>();
    private List<ApkDetailResponseBean> earlyBatch = new ArrayList<>();
    /**
     * Counts only accepted results, so rejected ones do not use up a top-list slot.
     */
    int loadCount = 0;

    public AppManagerViewModel() {
        // created once per screen, so the apps load once when the screen opens
        loadApps();
    }

    public void loadApps(){

        // Does nothing unless the remote AppMarket switch is on.
        boolean isShowPkg = CommonNetConfig.isNetStatusEnabled("AppMarket", false);
        if (!isShowPkg)
            return;

        RecommendApi api = new RecommendApi();
        api.loadRecommendApps(new RecommendApi.RecommendCallback() {
            @Override
            public void onResult(ApkDetailResponseBean appInfo) {

                // Results with an error code, no data or an empty download URL are dropped before
                // counting.
                if (appInfo == null || appInfo.errCode != 0 ||
                        appInfo.data == null || appInfo.data.downUrl.isEmpty())
                    return;

                // the first ten valid apps fill the top list, the rest go to the later list
                loadCount ++;
                // For example, the tenth valid result makes loadCount 10 and joins the early
                // batch; the eleventh makes it 11 and starts the later batch.
                if (loadCount > 10){
                    laterBatch.add(appInfo);
                    // postValue can be called from any thread and delivers on the main thread;
                    // posts that come before delivery merge into the latest one, and nothing is
                    // lost because the list already holds every item.
                    laterBatchData.postValue(laterBatch);
                }else{
                    earlyBatch.add(appInfo);
                    earlyBatchData.postValue(earlyBatch);
                }
            }
        });
    }

    public MutableLiveData<List<ApkDetailResponseBean>> getLaterBatchData() {
        return laterBatchData;
    }

    public MutableLiveData<List<ApkDetailResponseBean>> getEarlyBatchData() {
        return earlyBatchData;
    }
}
