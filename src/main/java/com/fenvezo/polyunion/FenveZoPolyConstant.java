/*
 * Shared numeric constants of the SDK, here one network-type code.
 */
package com.fenvezo.polyunion;

public class FenveZoPolyConstant {

    public static final int NETWORK_TYPE_WIFI = 1;
}
