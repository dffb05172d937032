package com.fenvezo.polyunion.listener;

import com.fenvezo.polyunion.AdParams;

/**
 * Result of a slot's channel config fetch. serverCost is the fetch time in ms; searchId and
 * criteriaId are those of the config when one was parsed ("" and -99 otherwise).
 */
public interface DspInfoBack {

    void onDspInfosBack(AdParams adParams, long serverCost, int resultCode);

    void onError(String message, String searchId, int criteriaId, int resultCode, long serverCost);
}
