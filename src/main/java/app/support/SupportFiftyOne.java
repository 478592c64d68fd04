/*
 * A final class with no members, so its instances carry no state or behavior.
 */
package app.support;

public final class SupportFiftyOne {}
