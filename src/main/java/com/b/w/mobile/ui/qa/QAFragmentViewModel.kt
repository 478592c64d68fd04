/*
 * Keeps a persisted counter and loads the question-answer row whose id equals it. The counter is
 * read from Storage at construction and published through countFlow. Each increment saves it
 * before reloading the row on an IO coroutine into firstItemFlow.
 */
package com.b.w.mobile.ui.qa

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.passcount.PassCount
import app.qa.QuestionAnswer
import app.qa.QuestionDatabaseLoader
import app.strings.StringDecoder
import app.storage.Storage
import com.b.w.mobile.ui.core.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class QAFragmentViewModel(application: Application) : BaseViewModel(application) {
    private val configId = 472
    private val storageKey = StringDecoder.decode("", "")
    /**
     * Starts at 1 when nothing has been stored under the key.
     */
    var count = Storage.getInstance().getInt(storageKey, 1)
        private set
    val configFlow = MutableStateFlow<PassCount?>(null)
    val firstItemFlow = MutableStateFlow<QuestionAnswer?>(null)
    val countFlow = MutableStateFlow(0)

    fun applyConfig(qaConfig: PassCount) {
        this.configFlow.value = qaConfig
        countFlow.value = this.count
    }

    fun loadFirstItem() {
        viewModelScope.launch(Dispatchers.IO) {
            val data = QuestionDatabaseLoader.dao.findQuestionAnswerById(count)
            // An empty result leaves the previously loaded item in place.
            if (data.isNotEmpty()) {
                firstItemFlow.value = data[0]
            }
        }
    }

    fun incrementCount() {
        count++
        Storage.getInstance().putInt(storageKey, count)
        countFlow.value = count
        loadFirstItem()
    }
}
