/*
 * Immutable pairing of an integer interval with a nullable list whose StyleItem entries may
 * themselves be null.
 */
package app.lifecycle2

data class StyleInterval(
    val interval:Int,
   val styles:List<StyleItem?>?
)
