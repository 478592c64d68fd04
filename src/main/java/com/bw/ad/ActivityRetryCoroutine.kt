/*
 * Suspends on bindCameraSuspend, the same single call as activityRefreshCoroutine.
 */
package com.bw.ad

suspend fun NewCatchPhotoActivity.activityRetryCoroutine() {
    bindCameraSuspend()
}
