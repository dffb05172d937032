/*
 * Stand-in for the direct-ad SDK's com.fenvezo.union.OaidProvider: the host's source of the device's
 * OAID, handed to AdView.preLoad. The stand-in asks it nothing.
 */
package com.fenvezo.union;

public interface OaidProvider {
}
