/*
 * Stand-in for the GDT (Tencent) ad SDK's global settings, com.qq.e.comm.managers.setting.GlobalSetting.
 */
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    /** The stand-in's answers do not depend on it. */
    public static void setAgreePrivacyStrategy(boolean agree) {
    }
}
