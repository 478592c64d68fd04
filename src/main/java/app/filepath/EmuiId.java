/*
 * Declares an empty final class with no fields or methods.
 */
package app.filepath;

public final class EmuiId {
}
