/* Stand-in for the news content SDK's entry point (com.bytedance.sdk.dp.DPSdk): hands out the widget factory. */
package com.bytedance.sdk.dp;

public final class DPSdk {
    private DPSdk() {
    }

    public static IDPWidgetFactory factory() {
        return DPWidget.FACTORY;
    }
}
