/*
 * Shows whether this app's accessibility service is enabled and sends the user to the system
 * accessibility settings to change it. The status text is refreshed in onCreate, on every resume,
 * and whenever the system reports an accessibility state change. The listener registered in
 * onCreate is removed in onDestroy, so those two calls must stay paired.
 */
package com.android.accessibilityservicemodule.activities;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.accessibilityservicemodule.R;
import com.android.secureguard.libcommon.StatusBarUtils;

import java.util.List;

public class MainActivity extends AppCompatActivity implements AccessibilityManager.AccessibilityStateChangeListener {

    private TextView statusText;
    private AccessibilityManager accessibilityManager;

    /**
     * 是否辅助功能服务已经开启
     */
    private boolean isServiceEnabled() {
        // Only services with generic feedback are listed. The service counts as enabled when an
        // entry's id equals the package name, a slash and the full service class name, so moving
        // or renaming that class means changing this string.
        List<AccessibilityServiceInfo> accessibilityServices =
                accessibilityManager.getEnabledAccessibilityServiceList(
                        AccessibilityServiceInfo.FEEDBACK_GENERIC);
        for (AccessibilityServiceInfo info : accessibilityServices) {
            if (info.getId().equals(getPackageName() + "/com.android.accessibilityservicemodule.services.HongbaoService")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 按服务开启状态更新按钮文字
     */
    private void updateServiceStatus() {
        // This is called from several lifecycle points, so it queries the manager each time rather
        // than keeping a cached state.
        if(isServiceEnabled()) {
            statusText.setText(R.string.service_off);
        } else {
            statusText.setText(R.string.service_on);
        }
    }

    @Override
    public void onAccessibilityStateChanged(boolean enabled) {
        // The enabled flag is ignored and the service list is read again, because accessibility
        // being on overall says nothing about this particular service.
        updateServiceStatus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_main2);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        statusText = findViewById(R.id.open_btn_text2);
        statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAccessibilitySettings();
            }
        });
        // The manager must be assigned before updateServiceStatus runs, because isServiceEnabled
        // reads it.
        accessibilityManager = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
        accessibilityManager.addAccessibilityStateChangeListener(this);
        updateServiceStatus();

    }

    @Override
    protected void onDestroy() {
        accessibilityManager.removeAccessibilityStateChangeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 在这里处理点击事件
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow acts like Back, and the event is still passed on to the superclass
            // afterwards.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 界面的显示
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the settings screen is a resume, so this is where a change made there
        // shows up in the text.
        updateServiceStatus();
    }

    public void openAccessibilitySettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.turn_on_error_toast), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
