/*
 * Declares an empty final class, holding no fields or methods.
 */
package app.filepath;

public final class FlymeId {
}
