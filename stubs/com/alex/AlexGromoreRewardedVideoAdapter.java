// Stand-in for com.alex.AlexGromoreRewardedVideoAdapter (TopOn's GroMore network adapter). Type only.
package com.alex;

public class AlexGromoreRewardedVideoAdapter {
}
