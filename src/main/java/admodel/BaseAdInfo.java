package admodel;

import reflect.DeviceInfo;

/** The ad details a native ad's JSON fills ({@link DeviceInfo}), with the ad's screen orientation. */
public class BaseAdInfo extends DeviceInfo {
    public int orientation;
}
