// Stand-in for com.anythink.network.baidu.BaiduATRewardedVideoAdapter (TopOn's Baidu network adapter). Type only.
package com.anythink.network.baidu;

public class BaiduATRewardedVideoAdapter {
}
