// Stand-in for com.qq.e.comm.pi.AdData (GDT SDK): the data bound to a native express ad view; here empty.
package com.qq.e.comm.pi;

public class AdData {
    public int getAdPatternType() { return 0; }

    public String getECPMLevel() { return ""; }

    public int getECPM() { return -1; }

    public String getTitle() { return ""; }

    public String getDesc() { return ""; }
}
