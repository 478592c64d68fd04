/*
 * A final class with no members, so its instances carry no state or behavior.
 */
package app.input.mime;

public final class InputTwo {
}
