/*
 * Holds one table document: meta, theme and layout objects, a single header and a list of cells.
 * Header and Cell declare the same eleven string attributes, from format to color, yet they are
 * separate nested types with no shared parent, so code that treats them alike must copy field by
 * field. All members are public fields with pass-through getters and setters, and nothing here
 * validates values, copies the list or guards against null.
 */
package app.report;

import app.style.Layout;
import app.style.Theme;

import java.util.List;

/**
 * Table document model.
 */
public class Table {

    public Layout layout;
    public app.meta.Meta meta;
    /**
     * Header is a single object, not a list; it stays null until set, and until then getHeader
     * returns null rather than an empty header.
     */
    public Header header;
    /**
     * Cells carry no row or column index, so a cell's position comes only from its place in this
     * list.
     */
    public List<Cell> cells;
    public Theme theme;

    public Layout getLayout() { return layout; }

    public app.meta.Meta getMeta() { return meta; }

    public Header getHeader() { return header; }

    public List<Cell> getCells() { return cells; }

    public Theme getTheme() { return theme; }

    public void setLayout(Layout v) { this.layout = v; }
    public void setMeta(app.meta.Meta v) { this.meta = v; }
    public void setHeader(Header v) { this.header = v; }
    public void setCells(List<Cell> v) { this.cells = v; }
    public void setTheme(Theme v) { this.theme = v; }

    /**
     * Cell matches Report.Row in ten attributes but has label where Row has kind. Cell has no kind
     * field, so a row-to-cell mapping cannot carry kind across directly.
     */
    public static class Cell {
        public String format;
        public String label;
        public String unit;
        public String name;
        public String code;
        public String title;
        /**
         * Width, align and color are free Strings with no parsing or allowed set here, so a blank
         * or malformed value is stored as given.
         */
        public String width;
        public String align;
        public String note;
        public String footer;
        public String color;

        public String getTitle() { return title; }
        public String getUnit() { return unit; }
        public String getFormat() { return format; }
        public String getFooter() { return footer; }

        public String getCode() { return code; }
        public String getName() { return name; }
        public String getLabel() { return label; }

        public String getWidth() { return width; }
        public String getAlign() { return align; }
        public String getColor() { return color; }
        public String getNote() { return note; }

        /**
         * The parentheses around v change nothing; this setter assigns the argument as is, like
         * every other setter in Cell.
         */
        public void setTitle(String v) { this.title = (v); }
        public void setUnit(String v) { this.unit = v; }
        public void setFormat(String v) { this.format = (v); }
        public void setFooter(String v) { this.footer = v; }

        public void setCode(String v) { this.code = v; }
        public void setName(String v) { this.name = v; }
        public void setLabel(String v) { this.label = v; }

        public void setWidth(String v) { this.width = v; }
        public void setAlign(String v) { this.align = v; }
        public void setColor(String v) { this.color = v; }
        public void setNote(String v) { this.note = v; }

    }

    public static class Header {
        public String format;
        public String label;
        public String unit;
        public String name;
        public String code;
        public String title;
        public String width;
        public String align;
        public String note;
        public String footer;
        public String color;

        public String getTitle() { return title; }
        public String getUnit() { return unit; }
        public String getFormat() { return format; }
        public String getFooter() { return footer; }
        public String getCode() { return code; }
        public String getName() { return name; }
        public String getLabel() { return label; }
        public String getWidth() { return width; }
        public String getAlign() { return align; }
        public String getColor() { return color; }
        public String getNote() { return note; }

        public void setTitle(String v) { this.title = (v); }
        public void setUnit(String v) { this.unit = v; }
        public void setFormat(String v) { this.format = (v); }
        public void setFooter(String v) { this.footer = v; }
        public void setCode(String v) { this.code = v; }
        public void setName(String v) { this.name = v; }
        public void setLabel(String v) { this.label = v; }
        public void setWidth(String v) { this.width = v; }
        public void setAlign(String v) { this.align = v; }
        public void setColor(String v) { this.color = v; }
        public void setNote(String v) { this.note = v; }
    }

}
