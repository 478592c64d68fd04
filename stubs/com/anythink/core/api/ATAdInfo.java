// Stand-in for com.anythink.core.api.ATAdInfo (TopOn SDK): the filled ad source; here empty.
package com.anythink.core.api;

import java.util.HashMap;
import java.util.Map;

public class ATAdInfo {
    public int getNetworkFirmId() { return 0; }

    public double getEcpm() { return 0; }

    public String getNetworkPlacementId() { return ""; }

    public Map<String, Object> getExtInfoMap() { return new HashMap<>(); }

    public int getAdSourceAdType() { return 0; }
}
