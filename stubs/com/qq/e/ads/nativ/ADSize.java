/*
 * Stand-in for the GDT (Tencent) ad SDK's com.qq.e.ads.nativ.ADSize: the size (dp) an express ad is
 * asked for. The stand-in's views take their content's size.
 */
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
