// Stand-in for com.anythink.network.ks.KSATRewardedVideoAdapter (TopOn's Kuaishou network adapter). Type only.
package com.anythink.network.ks;

public class KSATRewardedVideoAdapter {
}
