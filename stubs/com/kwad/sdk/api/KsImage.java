/*
 * Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsImage: an image of a self-rendered ad.
 */
package com.kwad.sdk.api;

public interface KsImage {
    String getImageUrl();
}
