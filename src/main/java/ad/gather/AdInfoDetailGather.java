/*
 * Applies the base reflective gather directly to an ATAdInfo and picks the class table from the
 * ad's own ad-source type instead of a fixed type number.
 */
package ad.gather;

import com.anythink.core.api.ATAdInfo;

import app.strings.StringDecoder;

import java.util.HashMap;
import java.util.List;

public class AdInfoDetailGather extends AdDetailGather<ATAdInfo> {
    @Override
    public String getKey() {
        return StringDecoder.decode("", "");
    }

    @Override
    public HashMap<Integer, List<Class>> getFirmClasses(ATAdInfo atAdInfo) {
        return AdClassRegistry.getAdClasses(atAdInfo.getAdSourceAdType());
    }

    @Override
    public ATAdInfo getAdInfo(ATAdInfo param) {
        // Passes the argument through unchanged, so a null ATAdInfo makes gather return null.
        return param;
    }
}
