package ads.bidding;

import java.util.HashMap;
import java.util.Map;

/** The bid-gathering config items by id, and the alternative item tried for the same id. */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private final Map<Integer, ConfigItem> items = new HashMap<>();
    private final Map<Integer, ConfigItem> altItems = new HashMap<>();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public ConfigItem getItemById(int id) {
        return items.get(id);
    }

    public ConfigItem getAltItemById(int id) {
        return altItems.get(id);
    }
}
