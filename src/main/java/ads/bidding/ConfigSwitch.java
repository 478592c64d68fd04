package ads.bidding;

/**
 * The bid-detail gathering switch: the id of the {@link ConfigItem} to gather by, 0 when off.
 * No config of this build turns it on.
 */
public final class ConfigSwitch {
    private static int switchValue;

    private ConfigSwitch() {}

    public static int getSwitchValue() {
        return switchValue;
    }
}
