package ads.bidding;

import java.util.List;

/** Where a bid value sits in an ad object: the path of fields to its holder, and the field that holds it. */
public class ConfigItem {
    public List<String> fieldPath;
    public String fieldName;
}
