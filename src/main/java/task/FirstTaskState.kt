package task

import app.ads3.FirstTaskManager

/** Whether the first-task (novice) period is on; the state is FirstTaskManager's, set from the server's answer. */
object FirstTaskState {
    fun isActive(): Boolean = FirstTaskManager.isActive()

    /** The novice font guide has been shown: the first-task period is over for this screen. */
    fun markShown() = FirstTaskManager.deactivate()
}
