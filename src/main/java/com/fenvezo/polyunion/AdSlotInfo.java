/*
 * Holds the description of one ad slot: its id, name, source and type, plus a priority and a retry
 * count. Both counters start at 0 and change only through their setters, and the source is the
 * only descriptive field that can be replaced after construction.
 */
package com.fenvezo.polyunion;

public class AdSlotInfo {
    private String adSlotId;
    private String slotName;
    private String adSource;
    private String adType;
    private int priority;
    private int retryCount;

    public AdSlotInfo(String adSlotId,String slotName,String adSource,String adType) {
        this.priority = 0;
        this.retryCount = 0;
        this.adSlotId = adSlotId;
        this.slotName = slotName;
        this.adSource = adSource;
        this.adType = adType;
    }
    public void setPriority( int powSlot ) {
        this.priority=powSlot;
    }

    public void setRetryCount( int retryCount ) {
        this.retryCount=retryCount;
    }

    public String getAdSlotId() {
        return adSlotId;
    }

    public String getSlotName() {
        return slotName;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

}
