/*
 * Receives launch progress values; LaunchProgressTimer passes 0 as the second argument every time.
 */
package app.launch

interface ProgressCallback {
    fun onProgress(progress: Int,repeatTimes:Int)
}
