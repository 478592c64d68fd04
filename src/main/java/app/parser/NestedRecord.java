package app.parser;

/** The splash gatherer's name for {@link ExtendedRecord}: the same reading of a Kuaishou AdInfo. */
public class NestedRecord extends ExtendedRecord {
}
