// Stand-in for com.kwad.sdk.api.BaseKSAd (Kuaishou SDK): the base type of an ad. Type only.
package com.kwad.sdk.api;

public interface BaseKSAd {
}
