/*
 * Holds crossword screen state as StateFlows: daily hint and life counts, the current level
 * number, a ten-level page of level states, the current clue pair and four random hint words.
 * applyConfig stores the config and loads today's counts. loadPuzzle then fills the page, clue and
 * hints from the DAOs on the IO dispatcher, using the config's passTimes when one is present.
 * advanceNumber and loseLife change the counts and write them back to Storage.
 */
package com.b.w.mobile.ui.crossword

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.payload.ServerClock
import app.room.query.DictionaryPreloader
import app.storage.Storage
import app.util3.truncateToDay
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseViewModel
import game.progress.AnswerStatus
import game.progress.LevelState
import game.progress.PlayTimes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class CrosswordFragmentViewModel(app: Application) : BaseViewModel(app) {
    val configState = MutableStateFlow<PlayTimes?>(null)

    val hintsLeft = MutableStateFlow(0)
    val livesLeft = MutableStateFlow(0)

    val currentClue = MutableStateFlow<Pair<String, String>?>(null)
    val hints = MutableStateFlow<List<String>?>(null)

    val gridCells = MutableStateFlow<List<LevelState>?>(null)

    private val initHints = 10
    private val initLives = 10

    /**
     * The hints and lives keys are prefixed with the day-truncated server time, so those counts
     * start over at 10 each new day; the progress key is stored without a prefix.
     */
    private val hintsKey = StringDecoder.decode("", "")
    private val livesKey = StringDecoder.decode("", "")
    private val progressKey = StringDecoder.decode("", "")
    private val configKey = StringDecoder.decode("", "")

    var currentNumber : Int = Storage.getInstance().getInt(progressKey, 1)
        private set

    private val refreshDelay = 300

    private val maxNumber = 2500

    fun applyConfig(config: PlayTimes) {
        configState.value = config
        val storage = Storage.getInstance()
        hintsLeft.value = storage.getInt(ServerClock.elapsedMillis().truncateToDay().toString() + hintsKey, initHints)
        livesLeft.value = storage.getInt(ServerClock.elapsedMillis().truncateToDay().toString() + livesKey, initLives)
    }

    fun loadPuzzle() {
        viewModelScope.launch(Dispatchers.IO) {
            // Rounds currentNumber up to a multiple of 10: 23 gives 30 and a page of 21..30, while
            // 30 stays 30.
            val page = (currentNumber / 10 + if (currentNumber % 10 == 0) 0 else 1) * 10

            // Levels above the current one are unanswered and those below it are answered; every
            // passTimes-th number (every 5th without a config) is flagged.
            gridCells.value = (page-9.. page).toList().map {
                LevelState(
                    it,
                    when {
                        it > currentNumber -> AnswerStatus.UNANSWERED
                        it == currentNumber -> AnswerStatus.CURRENT
                        else -> AnswerStatus.ANSWERED
                    },
                    it % (configState.value?.passTimes ?: 5) == 0
                )
            }

            val idiomModel = DictionaryPreloader.getIdiomDao().findByNumber(currentNumber)
            // When no idiom matches, currentClue keeps its earlier value.
            if (idiomModel.isNotEmpty()) currentClue.value = idiomModel[0].firstWord to idiomModel[0].secondWord

            // Draws four distinct numbers from 1..2500; any number with no word is dropped, so
            // fewer than four hints can appear.
            val wordList = (1.. maxNumber).shuffled().take(4).mapNotNull {
                val models = DictionaryPreloader.getWordDao().findWords(it)
                if (models.isNotEmpty()) models[0] else null
            }
            hints.value = wordList



        }
    }

    fun advanceNumber() {
        currentNumber ++
        hintsLeft.value --
        val storage = Storage.getInstance()
        storage.putInt(ServerClock.elapsedMillis().truncateToDay().toString() + hintsKey , hintsLeft.value)
        storage.putInt(progressKey, currentNumber)
    }

    /**
     * Losing a life refills hints to 10, and both counts are saved under today's keys.
     */
    fun loseLife() {
        livesLeft.value --
        hintsLeft.value = 10
        val storage = Storage.getInstance()
        storage.putInt(ServerClock.elapsedMillis().truncateToDay().toString() + hintsKey , hintsLeft.value)
        storage.putInt(ServerClock.elapsedMillis().truncateToDay().toString() + livesKey , livesLeft.value)
    }



    /** Hints left today, shown as the progress counter. */
    val progress: MutableStateFlow<Int> get() = hintsLeft

    /** The option letters (the four drawn words) as a list the page adds the answer letter to. */
    val optionLetters: Flow<MutableList<String>?> get() = hints.map { it?.toMutableList() }
}
