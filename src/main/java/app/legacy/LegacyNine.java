/*
 * A final class with no members, so its instances carry no state or behavior.
 */
package app.legacy;

public final class LegacyNine {}
