/*
 * Hosts the bottom-navigation screens and holds ad and reporting setup behind a privacy-policy
 * dialog. While the show_policy preference is still true, a dialog that cannot be dismissed either
 * closes the activity or, on confirm, starts the ad SDK and posts the channel to the server. Once
 * the flag is false, onCreate posts the channel and builds the interstitial manager directly.
 * Remote switches read through CommonNetConfig decide whether the find tab exists and whether Back
 * opens a notice screen instead of leaving.
 */
package com.android.secureguard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.fenvezo.polyunion.view.AdView;
import com.fenvezo.polyunion.view.InitSDKConfig;
import com.tallalix.lite.ui.activity.BaseActivity;
import com.android.secureguard.libcommon.CommonNetConfig;
import com.android.secureguard.libcommon.SpHelper;
import com.android.secureguard.libcommon.StatusBarUtils;
import com.android.secureguard.libcommon.ad.InterstitialAdManager;
import com.android.secureguard.ui.ad.FenvezoWifiConnectNoticeActivity;
import com.android.secureguard.ui.find.FindFragment;
import com.android.secureguard.ui.my.PolicyDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity extends BaseActivity {

    private InterstitialAdManager adManager;

    /**
     * 向服务器上报渠道信息
     */
    private void uploadPhoneInfo() {
        // The channel is uppercased before posting. The server base comes from the
        // secureguard.server system property, with a built-in default when it is unset, and the
        // path is appended to it.
        String channelName = "yingyongbao".toUpperCase();
        String uploadUrl = System.getProperty("secureguard.server", "https://phonemgr.example")+"/phonemanager/info";
        CommonNetConfig.getInstance(this).postNetConfig(uploadUrl, channelName);
    }

    private void initFenvezoAd(Context context) {
        // This uses the same configuration as the application's ad SDK start. It is repeated here
        // because the application skips that start while the policy is not yet accepted.
        InitSDKConfig initSDKConfig = new InitSDKConfig.Builder()
                .AppId("YOUR_FENVEZO_APP_ID")
                .TTAppName("最美手机管家")
                .setHwAppName("最美手机管家")
                .TTAdLoadingPageTheme(0)
                .debug(false)
                .build();
        Log.d("FenveZo_ADS", "initFenvezoAd");
        AdView.initSDK(context, initSDKConfig);
    }

    private void createAdManager() {
        adManager = new InterstitialAdManager(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        StatusBarUtils.setTransparentStatusBar(this);

        BottomNavigationView navView = findViewById(R.id.nav_view);

        // The find tab stays only when the remote newsPage switch is on. Its default is off, so
        // without that config the tab is removed before navigation is wired up.
        if(!CommonNetConfig.isNetStatusEnabled("newsPage", false)) {
            navView.getMenu().removeItem(R.id.navigation_find);
        }

        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupWithNavController(navView, navController);

        // Because a reselect listener is set, tapping the tab that is already selected does
        // nothing instead of navigating again.
        navView.setOnNavigationItemReselectedListener(new BottomNavigationView.OnNavigationItemReselectedListener() {
            @Override
            public void onNavigationItemReselected(@NonNull MenuItem item) {
                // NO-OP
            }
        });

        boolean showPolicy = SpHelper.getSpUtils().getBoolean("show_policy", true);
        if (showPolicy) {
            PolicyDialog dialog = new PolicyDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel closes the activity without any ad or network setup.
                    if (v.getId() == R.id.cancel) {
                        MainActivity.this.finish();
                    }

                    // Confirm does not create adManager, so on this path it stays null for the
                    // life of this activity; onDestroy checks for that.
                    if (v.getId() == R.id.confirm) {
                        initFenvezoAd(MainActivity.this);
                        uploadPhoneInfo();
                    }
                }
            });

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        if(!showPolicy) {
            uploadPhoneInfo();
            createAdManager();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // FindFragment.release is called on every destroy, whether or not the find tab was shown.
        FindFragment.release();

        if(adManager != null) {
            adManager.destroy();
            adManager = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // When the remote backDialogAD switch is off Back behaves normally; its default is on.
            // Otherwise the notice activity starts in a new task and this activity is not closed.
            if(!CommonNetConfig.isNetStatusEnabled("backDialogAD", true)) {
                return super.onKeyDown(keyCode, event);
            }

            Intent intent = new Intent(this, FenvezoWifiConnectNoticeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        return true;
    }
}
