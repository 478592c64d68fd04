/*
 * Holds one index document as mutable state: layout, theme and meta objects alongside a list of
 * name/value keys and a list of label/text/type fields. Each member is a public field with a plain
 * getter and setter, so values can be read or replaced either way. No setter validates, copies or
 * rejects null.
 */
package app.index;

import app.style.Layout;
import app.style.Theme;

import java.util.List;

/**
 * Index document model.
 */
public class Index {

    public Layout layout;
    public app.meta.Meta meta;
    public List<Key> keys;
    public List<Field> fields;
    public Theme theme;

    public Layout getLayout() { return layout; }

    public app.meta.Meta getMeta() { return meta; }

    public Theme getTheme() { return theme; }

    public List<Key> getKeys() { return keys; }

    public List<Field> getFields() { return fields; }

    public void setLayout(Layout layout) { this.layout = layout; }
    public void setMeta(app.meta.Meta meta) { this.meta = meta; }
    public void setTheme(Theme theme) { this.theme = theme; }
    public void setKeys(List<Key> keys) { this.keys = keys; }
    public void setFields(List<Field> fields) { this.fields = fields; }

    /** Key/value pair. */
    public static class Key {
        public String name;
        public String value;
        public String getName() { return name; }
        public String getValue() { return value; }
        public void setName(String v) { this.name = v; }
        public void setValue(String v) { this.value = v; }
    }

    /**
     * Field keeps its type as a free String, and no set of allowed values is enforced here, so any
     * text, null included, passes through unchanged.
     */
    public static class Field {
        public String label;
        public String text;
        public String type;
        public String getLabel() { return label; }
        public String getText() { return text; }
        public String getType() { return type; }
        public void setLabel(String v) { this.label = v; }
        public void setText(String v) { this.text = v; }
        public void setType(String v) { this.type = v; }
    }

}
