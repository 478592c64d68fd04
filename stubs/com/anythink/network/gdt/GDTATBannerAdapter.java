// Stand-in for com.anythink.network.gdt.GDTATBannerAdapter (TopOn's GDT network adapter). Type only.
package com.anythink.network.gdt;

public class GDTATBannerAdapter {
}
