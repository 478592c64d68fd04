/*
 * Persists the novice-guide state: a novice flag, a first-task flag and a counter, each under its
 * own Storage key. canShowFirstTask is true only while both flags hold, and both default to true
 * on a fresh install. requestFirstTaskStatus asks the server for the current status in the
 * background and stores the result as the novice flag. recordAdReward saves the first ad
 * impression as JSON, and loadConfig reads it back.
 */
package app.ads3

import event.AdRewardEvent
import app.storage.Storage
import app.network.CommonParams
import http.RequestSigner
import app.lifecycle2.ClassTokenHelper
import app.lifecycle2.ConfigFlowFactory
import app.strings.StringDecoder
import androidx.core.app.proto.FirstTask
import androidx.core.app.proto.Response
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.json.JSONException

/**
 * 首次任务（新手引导）配置管理器
 */
object FirstTaskManager {

    val FIRST_TASK_KEY = StringDecoder.decode("", "")
    val NOVICE_KEY = StringDecoder.decode("", "")
    val COUNT_KEY = StringDecoder.decode("", "")
    /**
     * Kept in memory only, so it resets whenever the process restarts.
     */
    private var active = false
    var rewardEvent: AdRewardEvent? = null
    var cachedValue: Int? = null

    /**
     * After this, canShowFirstTask returns false whatever the novice flag holds.
     */
    fun clearFirstTaskFlag() {
        Storage.getInstance().putBoolean(FIRST_TASK_KEY, false)
    }

    fun applyNoviceValue(value: Int) {
        setNovice(value)
    }

    fun setNovice(value: Int) {
        // Only the value 1 stores true, so 0 or 2 both clear the novice flag.
        Storage.getInstance().putBoolean(NOVICE_KEY, value == 1)
    }

    /** Returns a string made of [length] '0' characters. */
    fun zeros(length: Int): String {
        val builder = StringBuilder()
        // The range is empty when length is 0 or less, which returns an empty string, while
        // zeros(3) gives "000".
        for (i in 1..length) {
            builder.append('0')
        }
        return builder.toString()
    }

    fun saveCount(v: Int) {
        Storage.getInstance().putInt(COUNT_KEY, v)
    }

    @Throws(JSONException::class)
    fun recordAdReward(uuid: String, slotId: Int, platformId: Int, adId: String, price: Int) {
        // The impression is written once, and later rewards leave the first stored impression in
        // place.
        if (!Storage.getInstance().contains(StringDecoder.decode("", ""))) {
            Storage.getInstance().putString(
                StringDecoder.decode("", ""),
                AdImpression(uuid, slotId, platformId, adId, price).toJson().toString()
            )
        }
    }

    fun loadConfig(): AdImpression? =
        fromJson(Storage.getInstance().getString(StringDecoder.decode("", ""), ""))

    fun getCount(): Int = Storage.getInstance().getInt(COUNT_KEY, 0)
    /**
     * The limit is exclusive, so a count of 2500 is not over it but 2501 is.
     */
    fun isCountOverLimit(): Boolean = getCount() > 2500

    fun isNovice(): Boolean = Storage.getInstance().getBoolean(NOVICE_KEY, true)
    fun isFirstTaskFlagSet(): Boolean = Storage.getInstance().getBoolean(FIRST_TASK_KEY, true)

    fun canShowFirstTask(): Boolean = isNovice() && isFirstTaskFlagSet()

    fun requestFirstTaskStatus() {
        val req = FirstTask.GetFirstTaskStatusReq.newBuilder()
            .setCommon(CommonParams.shared.buildCommonParams())
            .build()
        // The request is built on the caller's thread, and the network call runs in GlobalScope,
        // so this method returns at once.
        GlobalScope.launch {
            val request = RequestSigner.postRequest(StringDecoder.decode("", ""), req)
            val typeToken = ClassTokenHelper.typeTokenOf(Response.CommonResponse::class.java)
            // The empty catch drops any failure, which leaves the stored novice flag unchanged.
            ConfigFlowFactory.createResponseFlow<Response.CommonResponse>("", "", typeToken, request, typeToken)
                .catch { }
                .collect { resp ->
                    if (resp.code == 200) {
                        // A parsed status of 1 keeps the user a novice, and any other status
                        // clears the flag.
                        val status = FirstTask.GetFirstTaskStatusResp.parseFrom(resp.data.value.toByteArray())
                        setNovice(status.status)
                    }
                }
        }
    }

    fun isActive(): Boolean = active
    fun activate() { active = true }
    fun deactivate() { active = false }
}
