// Stand-in for com.qq.e.ads.cfg.DownAPPConfirmPolicy (GDT SDK).
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default, NOConfirm
}
