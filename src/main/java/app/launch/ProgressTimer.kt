/*
 * Lifecycle of a launch progress driver, implemented here by LaunchProgressTimer and released
 * through onDestroy.
 */
package app.launch

interface ProgressTimer {

    fun start()

    fun setNeedProgress(needProgress:Boolean)

    fun getProgress(): Int

    fun onDestroy()

}
