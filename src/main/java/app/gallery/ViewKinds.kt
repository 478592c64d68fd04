/*
 * Defines three integer view kinds numbered upward from zero.
 */
package app.gallery

object ViewKinds {
    const val KIND_NONE = 0
    const val KIND_FIRST = 1
    const val KIND_SECOND = 2
}
