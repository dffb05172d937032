/*
 * Hosts the app manager navigation graph and adjusts it in code before installing it on the
 * controller.
 */
package com.android.secureguard.ui.appmanager;

import android.os.Bundle;

import androidx.navigation.ActivityNavigator;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.android.secureguard.R;
import com.tallalix.lite.ui.activity.BaseActivity;

public class AppManagerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manager);
        // The cast assumes the layout's host_app_manager fragment is a NavHostFragment; it fails
        // if the id is missing.
        NavHostFragment hostFragment = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.host_app_manager);
        NavController controller = hostFragment.getNavController();

        NavGraph graph = controller.getNavInflater().inflate(R.navigation.app_manager_navigation);
        // Set in code, so it replaces whatever start destination the graph resource declares.
        graph.setStartDestination(R.id.navigation_apk_del);
        // the APK picker's type, which a graph's activity destination can't declare
        ((ActivityNavigator.Destination) graph.findNode(R.id.navigation_apk_manager)).getIntent()
                .setType("application/vnd.android.package-archive");
        // Installed only after both edits, because the controller builds its back stack from the
        // graph at this call.
        controller.setGraph(graph);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // the toolbar's up arrow closes the screen
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
