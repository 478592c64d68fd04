package ads.bidding;

import app.reflect.ReflectionWrapper;

import java.util.HashMap;
import java.util.Map;

/** Reads the value the config item [id] points at out of an ad object; null when there is no such item or holder. */
public final class ObjectParser {
    private ObjectParser() {}

    public static Map parseObject(Object source, int id) {
        ConfigItem item = ConfigManager.getInstance().getItemById(id);
        if (item == null) {
            return null;
        }
        ReflectionWrapper holder = ReflectionWrapper.resolvePath(ReflectionWrapper.wrap(source), item.fieldPath);
        if (holder.target == null) {
            return null;
        }
        Map result = new HashMap();
        result.put(item.fieldName, holder.getField(item.fieldName).target);
        return result;
    }
}
