// Stand-in for com.anythink.splashad.api.ATSplashAdExtraInfo (TopOn SDK).
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
