// Stand-in for com.anythink.nativead.api.ATNativePrepareInfo (TopOn SDK).
package com.anythink.nativead.api;

public class ATNativePrepareInfo {
}
