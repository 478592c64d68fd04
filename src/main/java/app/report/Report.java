/*
 * Holds one report document: meta, theme and layout objects plus an ordered list of rows, each row
 * a bundle of eleven string attributes. Every member is a public field whose getter and setter
 * only read or assign it. The model does no formatting, parsing or validation of its own and keeps
 * whatever reference it is given.
 */
package app.report;

import app.style.Layout;
import app.style.Theme;

import java.util.List;

/**
 * Report document model with metadata, theme, layout and rows.
 */
public class Report {

    public app.meta.Meta meta;
    public Theme theme;
    public Layout layout;
    /**
     * Rows keep the given list's order and are held by reference, so adding to the list that
     * getRows returns changes this report directly.
     */
    public List<Row> rows;

    public List<Row> getRows() { return rows; }

    public Layout getLayout() { return layout; }

    public app.meta.Meta getMeta() { return meta; }

    public Theme getTheme() { return theme; }

    public void setRows(List<Row> rows) { this.rows = rows; }
    public void setLayout(Layout layout) { this.layout = layout; }
    public void setMeta(app.meta.Meta meta) { this.meta = meta; }
    public void setTheme(Theme theme) { this.theme = theme; }

    public static class Row {
        public String code;
        public String name;
        public String kind;
        public String format;
        public String note;
        public String title;
        public String unit;
        /**
         * Width is stored as text, so a value such as 120 and one such as wide are held alike; any
         * numeric reading is left to the code that consumes the row.
         */
        public String width;
        public String align;
        public String color;
        public String footer;

        public String getCode() { return code; }
        public String getName() { return name; }
        public String getKind() { return kind; }
        public String getFormat() { return format; }
        public String getNote() { return note; }
        public String getTitle() { return title; }
        public String getUnit() { return unit; }
        public String getWidth() { return width; }
        public String getAlign() { return align; }
        public String getColor() { return color; }
        public String getFooter() { return footer; }

        public void setCode(String s) { code = s; }
        public void setName(String s) { name = s; }
        public void setKind(String s) { kind = s; }
        public void setFormat(String s) { format = s; }
        public void setNote(String s) { note = s; }
        public void setTitle(String s) { title = s; }
        public void setUnit(String s) { unit = s; }
        public void setWidth(String s) { width = s; }
        public void setAlign(String s) { align = s; }
        public void setColor(String s) { color = s; }
        public void setFooter(String s) { footer = s; }
    }
}
