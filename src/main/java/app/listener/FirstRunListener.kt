package app.listener

/**
 * Callback interface to be implemented by components that need to
 * handle the result of the first-run check.
 */
interface FirstRunListener {
    /**
     * Called after the first-run status has been determined.
     *
     * @param isFirst `true` if this is the first run, `false` otherwise.
     */
    fun onFirstRunChecked(isFirst: Boolean)
}
