/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package app.filepath;

public final class AndroidId {
}
