/*
 * Returns one field value of the gathered object, located by a ConfigItem looked up by the switch
 * value. The best MatchFinder match replaces the input when there is one. The primary item is
 * tried first, then the alternate item. Each item resolves fieldPath through ReflectionWrapper and
 * reads fieldName. Null means no applicable item, an unresolved path or an exception.
 */
package ads.bidding;

import reflect.Gatherer;
import app.reflect.ReflectionWrapper;

/*
 * 字段值采集器
 * 负责根据配置采集对象字段值
 * 支持路径式访问和配置映射
 */
public class FieldValueGatherer implements Gatherer {
    /**
     * 执行字段值采集
     * @param gatherData 采集数据
     * @return 采集结果字符串
     */
    @Override
    public String gather(Object gatherData) {
        try {
            int switchValue = ConfigSwitch.getSwitchValue();
            // Only positive switch values are used here, whereas the other gatherers accept any
            // non-zero value.
            if (switchValue > 0) {
                MatchFinder.ScoredMatch scored = MatchFinder.findBestInFields(gatherData);
                Object resolvedTarget = scored.getValue();
                if (resolvedTarget != null) {
                    // Without a match, the caller's original object is searched.
                    gatherData = resolvedTarget;
                }
                if (ConfigManager.getInstance().getItemById(switchValue) != null) {
                    ConfigItem item = ConfigManager.getInstance().getItemById(switchValue);
                    ReflectionWrapper root = ReflectionWrapper.wrap(gatherData);
                    ReflectionWrapper targetField = ReflectionWrapper.resolvePath(root, item.fieldPath);
                    // A path that resolves to a null target does not end the method; the alternate
                    // item is still tried.
                    if (targetField.target != null) {
                        return targetField.getField(item.fieldName).getValue();
                    }
                }
                if (ConfigManager.getInstance().getAltItemById(switchValue) != null) {
                    ConfigItem item = ConfigManager.getInstance().getAltItemById(switchValue);
                    ReflectionWrapper root = ReflectionWrapper.wrap(gatherData);
                    ReflectionWrapper targetField = ReflectionWrapper.resolvePath(root, item.fieldPath);
                    if (targetField.target != null) {
                        return targetField.getField(item.fieldName).getValue();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Also reached when both items are missing or both paths resolve to null.
        return null;
    }
}
