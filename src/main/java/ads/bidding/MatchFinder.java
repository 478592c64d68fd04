package ads.bidding;

import app.reflect.ReflectionHelper;

import java.lang.reflect.Field;

/**
 * Finds the object held in a field of a bidding ad that carries the most data: the field value with the most
 * non-null fields, scored by that count and tagged with its class's package (the ad network it belongs to).
 */
public final class MatchFinder {
    private MatchFinder() {}

    public static ScoredMatch findBestInFields(Object source) {
        ScoredMatch best = new ScoredMatch(null, null, 0);
        if (source == null) {
            return best;
        }
        for (Field field : ReflectionHelper.getAllFields(source.getClass())) {
            if (field.getType().isPrimitive() || field.getType() == String.class) continue;
            try {
                field.setAccessible(true);
                Object value = field.get(source);
                if (value == null) continue;
                int score = 0;
                for (Field inner : ReflectionHelper.getAllFields(value.getClass())) {
                    inner.setAccessible(true);
                    if (inner.get(value) != null) score++;
                }
                if (score > best.score) {
                    best = new ScoredMatch(value, value.getClass().getPackage() == null ? "" : value.getClass().getPackage().getName(), score);
                }
            } catch (Exception ignored) {
            }
        }
        return best;
    }

    public static final class ScoredMatch {
        private final Object value;
        private final String tag;
        private final int score;

        ScoredMatch(Object value, String tag, int score) {
            this.value = value;
            this.tag = tag;
            this.score = score;
        }

        public Object getValue() { return value; }

        public String getTag() { return tag; }

        public int getScore() { return score; }
    }
}
