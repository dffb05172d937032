/*
 * Asks the package manager whether an app with the given package name is installed.
 */
package com.fenvezo.polyunion;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class PackageUtil {

    /**
     * Any failure, including the lookup's exception for an absent app, yields false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean isInstalled = false;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            if (info != null) {
                if (packageName.equals(info.packageName)) {
                    isInstalled = true;
                }
            }
        } catch (Throwable throwable) {
        }
        return isInstalled;
    }

}
