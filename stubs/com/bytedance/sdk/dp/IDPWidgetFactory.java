/* Stand-in for the news content SDK's widget factory (com.bytedance.sdk.dp.IDPWidgetFactory). */
package com.bytedance.sdk.dp;

public interface IDPWidgetFactory {
    IDPWidget createDraw(DPWidgetDrawParams params);

    IDPWidget createGrid(DPWidgetGridParams params);

    IDPWidget createNewsOneTab(DPWidgetNewsParams params);
}
