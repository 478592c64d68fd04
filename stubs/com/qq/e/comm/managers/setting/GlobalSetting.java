// Stand-in for com.qq.e.comm.managers.setting.GlobalSetting (GDT SDK).
package com.qq.e.comm.managers.setting;

public final class GlobalSetting {
    private static int personalizedState;

    private GlobalSetting() {}

    /**
     * Stored only; GDT applies it.
     */
    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }
}
