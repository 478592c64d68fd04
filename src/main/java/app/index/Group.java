/*
 * Holds one group document as plain mutable state: a layout, a theme, a meta object, a list of
 * items and a list of summaries. Each is a public field with a matching getter and setter. Nothing
 * is computed or checked, and every field stays null until a setter or a direct assignment fills
 * it. Lists are kept by reference, so the caller who passes a list and this model share it.
 */
package app.index;

import app.style.Layout;
import app.style.Theme;

import java.util.List;

/**
 * Group document model with items and summary lines.
 */
public class Group {

    public Layout layout;
    public app.meta.Meta meta;
    public List<Item> items;
    public Theme theme;
    public List<Summary> summaries;

    public Layout getLayout() { return layout; }

    public app.meta.Meta getMeta() { return meta; }

    public List<Item> getItems() { return items; }

    public Theme getTheme() { return theme; }

    public List<Summary> getSummaries() { return summaries; }

    public void setLayout(Layout layout) { this.layout = layout; }
    public void setMeta(app.meta.Meta meta) { this.meta = meta; }
    public void setItems(List<Item> items) { this.items = items; }
    public void setTheme(Theme theme) { this.theme = theme; }
    public void setSummaries(List<Summary> list) { this.summaries = list; }

    /**
     * Item and Summary have the same kind, key and value fields, but they are separate nested
     * types. A list of one therefore cannot stand in for a list of the other without copying each
     * entry.
     */
    public static class Item {
        public String kind;
        public String key;
        public String value;

        public String getKind() { return kind; }
        public String getKey() { return key; }
        public String getValue() { return value; }

        public void setKind(String v) { kind = v; }
        public void setKey(String v) { key = v; }
        public void setValue(String v) { value = v; }
    }

    public static class Summary {
        public String kind;
        public String key;
        public String value;

        public String getKind() { return kind; }
        public String getKey() { return key; }
        public String getValue() { return value; }

        public void setKind(String v) { kind = v; }
        public void setKey(String v) { key = v; }
        public void setValue(String v) { value = v; }
    }
}
