// Stand-in for com.alex.AlexGromoreBannerAdapter (TopOn's GroMore network adapter). Type only.
package com.alex;

public class AlexGromoreBannerAdapter {
}
