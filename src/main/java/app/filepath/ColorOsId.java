/*
 * Declares an empty final class that has no members at all.
 */
package app.filepath;

public final class ColorOsId {
}
