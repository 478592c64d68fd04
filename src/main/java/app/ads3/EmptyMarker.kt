/*
 * Declares an empty class with no fields or behaviour.
 */
package app.ads3

class EmptyMarker
