/*
 * Suspends until bindCameraSuspend finishes and adds no other work.
 */
package com.bw.ad

suspend fun NewCatchPhotoActivity.activityRefreshCoroutine() {
    bindCameraSuspend()
}
