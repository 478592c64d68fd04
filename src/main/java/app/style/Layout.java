package app.style;

/** A data model's layout section (the models in app.index and app.report hold it; no code reads into it). */
public class Layout {
}
