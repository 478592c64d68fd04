/*
 * Sends a photo, as a bitmap or a file path, to PhotoUploader on the IO dispatcher and turns the
 * returned JSON string into a ScoreResult, which is handed to the caller's callback on the main
 * thread. parseScoreResult picks the JSON shape by photoType and fills either text (resultType 1)
 * or a list of name/score pairs (resultType 2). resetScanner runs PhotoUploader.reset in the same
 * way. All work runs in viewModelScope, so it is cancelled when the ViewModel is cleared, and the
 * callback then may not fire.
 */
package com.bw.ui_measure

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import app.filepath.JsonUtils
import app.filepath.PhotoUploader
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseViewModel
import com.bw.ui_measure.data.BdyResult
import com.bw.ui_measure.data.Currency
import com.bw.ui_measure.data.Landmark
import com.bw.ui_measure.data.Logo
import com.bw.ui_measure.data.NameScore
import com.bw.ui_measure.data.ScoreResult
import com.bw.ui_measure.data.TextRet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ScanApiViewModel(application: Application) : BaseViewModel(application) {

    /**
     * The upload and the parsing both run off the main thread, and only onDone is switched to
     * Main, so the callback can touch views.
     */
    fun scanBitmap(
        photoType: Int,
        token: String,
        bmp: Bitmap,
        onDone: (ScoreResult) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val jsonStr = PhotoUploader.uploadBitmap(photoType, token, bmp)
            val result = parseScoreResult(jsonStr, photoType)
            withContext(Dispatchers.Main) { onDone(result) }
        }
    }

    fun scanFile(
        photoType: Int,
        token: String,
        filePath: String,
        onDone: (ScoreResult) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val jsonStr = PhotoUploader.uploadFile(photoType, token, filePath)
            // The path is set on the result after parsing, so it is present even when parsing
            // found nothing.
            val result = parseScoreResult(jsonStr, photoType).apply { this.filePath = filePath }
            withContext(Dispatchers.Main) { onDone(result) }
        }
    }

    /**
     * Returns a fresh ScoreResult, left as constructed, in any of these cases: photoType has no
     * branch, the expected key is absent, the parsed collection or string is empty, or parsing
     * throws. A thrown exception is printed and swallowed, not passed on.
     */
    fun parseScoreResult(jsonStr: String, photoType: Int): ScoreResult {
        val scoreResult = ScoreResult()
        try {
            // The JSONObject is built only to test for the top-level key, and JsonUtils.fromJson
            // then does the full mapping on the same string.
            val json = JSONObject(jsonStr)
            when (photoType) {

                3 -> {
                    // The key name comes from the property reference, so renaming the property in
                    // TextRet changes the key that is looked for.
                    if (json.has(TextRet::words_result.name)) {
                        val textRet = JsonUtils.fromJson(jsonStr, TextRet::class.java)
                        if (textRet.words_result.isNotEmpty()) {
                            val sb = StringBuilder()
                            for (tb in textRet.words_result) {
                                // Each entry gets a trailing newline, so the entries "a" and "b"
                                // give "a\nb\n".
                                sb.append(tb.words).append("\n")
                            }
                            scoreResult.text = sb.toString()
                            scoreResult.resultType = 1
                        }
                    }
                }

                // These three types share the BdyResult shape, with a name and a score per item.
                4,
                5,
                7 -> {
                    if (json.has(BdyResult::result.name)) {
                        val bdyResult = JsonUtils.fromJson(jsonStr, BdyResult::class.java)
                        if (bdyResult.result.isNotEmpty()) {
                            for (bdy in bdyResult.result) {
                                scoreResult.list.add(NameScore(bdy.name, bdy.score))
                            }
                            scoreResult.resultType = 2
                        }
                    }
                }

                6 -> {
                    if (json.has(Logo::result.name)) {
                        val logo = JsonUtils.fromJson(jsonStr, Logo::class.java)
                        if (logo.result.isNotEmpty()) {
                            for (l in logo.result) {
                                // The logo's probability fills the score slot of NameScore.
                                scoreResult.list.add(NameScore(l.name, l.probability))
                            }
                            scoreResult.resultType = 2
                        }
                    }
                }

                8 -> {
                    if (json.has(Landmark::result.name)) {
                        val landmark = JsonUtils.fromJson(jsonStr, Landmark::class.java)
                        if (landmark.result.landmark.isNotEmpty()) {
                            scoreResult.text = landmark.result.landmark
                            scoreResult.resultType = 1
                        }
                    }
                }

                9 -> {
                    if (json.has(Currency::result.name)) {
                        val currency = JsonUtils.fromJson(jsonStr, Currency::class.java)
                        if (currency.result.currencyName.isNotEmpty()) {
                            val sb = StringBuilder()
                            sb.append(currency.result.currencyName).append("\n")
                            // Code, year and denomination are added only when hasdetail equals 1.
                            // The text is then four lines: name, code, year and denomination, with
                            // no newline after the last.
                            if (currency.result.hasdetail == 1) {
                                sb.append(currency.result.currencyCode).append("\n")
                                sb.append(currency.result.year).append("\n")
                                sb.append(currency.result.currencyDenomination)
                            }
                            scoreResult.text = sb.toString()
                            scoreResult.resultType = 1
                        }
                    }
                }

                else -> {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return scoreResult
    }

    /**
     * onDone defaults to a no-op, so callers can reset without supplying a callback.
     */
    fun resetScanner(onDone: () -> Unit = {}) {
        viewModelScope.launch(Dispatchers.IO) {
            PhotoUploader.reset()
            withContext(Dispatchers.Main) { onDone() }
        }
    }
}
