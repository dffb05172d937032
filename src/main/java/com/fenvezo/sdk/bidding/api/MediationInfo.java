package com.fenvezo.sdk.bidding.api;

/**
 * One mediation platform added to FenvezoMediationConfig.
 */
public interface MediationInfo {
}
