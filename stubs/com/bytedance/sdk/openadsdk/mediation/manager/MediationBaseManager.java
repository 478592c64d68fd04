// Stand-in for the GroMore per-ad mediation manager (com.bytedance.sdk.openadsdk.mediation.manager):
// the shown ad's price info, express flag, destroy.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationBaseManager {
    private final MediationAdEcpmInfo ecpm = new MediationAdEcpmInfo();
    private final boolean express;

    public MediationBaseManager(boolean express) {
        this.express = express;
    }

    public MediationAdEcpmInfo getShowEcpm() { return ecpm; }

    public boolean isExpress() { return express; }

    public void destroy() {}
}
