/*
 * Stand-in for the GDT (Tencent) ad SDK's com.qq.e.comm.pi.AdData: what an express ad shows.
 */
package com.qq.e.comm.pi;

public class AdData {
    private final String title;
    private final int adPatternType;

    public AdData(String title, int adPatternType) {
        this.title = title;
        this.adPatternType = adPatternType;
    }

    public String getTitle() {
        return title;
    }

    public int getAdPatternType() {
        return adPatternType;
    }
}
