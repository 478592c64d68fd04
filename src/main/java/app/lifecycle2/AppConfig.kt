package app.lifecycle2

/** The novice reward progress that the notification shows: what was got ([Progress.current]) of the ceiling ([Progress.total]). */
object AppConfig {
    class Progress(val current: Int, val total: Int)

    fun getConfigOrDefault(): Progress = ConfigCache.getConfigOrDefault().let { Progress(it.noviceRewardGet, it.rewardCeilingValue) }
}
