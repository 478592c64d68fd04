package app.meta;

/** A data model's meta section (the models in app.index and app.report hold it; no code reads into it). */
public class Meta {
}
