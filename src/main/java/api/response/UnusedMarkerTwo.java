/*
 * Declares an empty final class with no fields or methods.
 */
package api.response;

public final class UnusedMarkerTwo {
}
