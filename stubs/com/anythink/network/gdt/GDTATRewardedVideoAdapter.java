// Stand-in for com.anythink.network.gdt.GDTATRewardedVideoAdapter (TopOn's GDT network adapter). Type only.
package com.anythink.network.gdt;

public class GDTATRewardedVideoAdapter {
}
