/*
 * Holds the numeric network firm ids that are compared with ATAdInfo.getNetworkFirmId to key the
 * class tables.
 */
package ad.gather;

public class NetworkFirmIds {
    /**
     * PANGLE_FIRM_ID 穿山甲
     */
    public static final int PANGLE_FIRM_ID = 15;
    public static final int GDT_FIRM_ID = 8;
    public static final int KUAISHOU_FIRM_ID = 28;
    public static final int BAIDU_FIRM_ID = 22;
    public static final int PANGLE_ALT_FIRM_ID = 46;

}
