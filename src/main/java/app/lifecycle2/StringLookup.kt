/*
 * Resolves Android string resources by id through the context held by AppRuntime, and declares an
 * id ceiling constant.
 */
package app.lifecycle2

import app.provider.AppRuntime

object StringLookup {
    /**
     * An id with no matching resource makes Context.getString throw Resources.NotFoundException.
     */
    fun getString2(configId:Int):String{
        return AppRuntime.AppContextHolder.getInstanceLazy().requireContext().getString(configId)
    }
    const val MAX_CONFIG_ID =
        10000

}
