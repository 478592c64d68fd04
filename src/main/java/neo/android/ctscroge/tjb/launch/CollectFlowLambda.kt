/*
 * Suspends while collecting the activity's loadingFlow, passing every emitted value to one
 * AdStateCollector built for that activity.
 */
package neo.android.ctscroge.tjb.launch

suspend fun collectFlowLambda(activity: BaseLauncherActivity) {
    activity.loadingFlow.collect(AdStateCollector(activity))
}
