/*
 * Immutable pair of a slot id and its config text, which is what ConfigStore.save takes for
 * storing.
 */
package com.fenvezo.polyunion;

/**
 * One stored slot config.
 */
public class ConfigEntry {
    private final String slotId;
    private final String configData;

    public ConfigEntry(String slotId, String configData) {
        this.slotId = slotId;
        this.configData = configData;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getConfigData() {
        return configData;
    }
}
