/*
 * Generic extension that returns the receiver, or the fallback when the receiver is null; for
 * example, null.orElse(5) yields 5.
 */
package app.lifecycle2

fun <T> T.orElse(predicate:T):T{
    return this?: predicate
}
