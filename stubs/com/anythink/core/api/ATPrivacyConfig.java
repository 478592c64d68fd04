// Stand-in for com.anythink.core.api.ATPrivacyConfig (TopOn SDK): device ids the app supplies.
package com.anythink.core.api;

public interface ATPrivacyConfig {
    String getDevImei();
    String getDevOaid();
    String getDevGaid();
}
