/*
 * Shows one ScoreResult handed over in the launching Intent: its image is loaded with Coil, and
 * either its text or its list, paged with an indicator, is shown depending on resultType. The
 * start helper puts the result and a from-record flag into the Intent, and initViews reads both
 * back before building the views. The flag picks the footer action, stampTime on the view model
 * for a record and removeRecord otherwise. It also decides whether onDestroy deletes the result's
 * file.
 */
package com.bw.ui_measure

import coil.Coil
import android.content.Context
import android.content.Intent
import android.text.method.ScrollingMovementMethod
import androidx.activity.viewModels
import com.b.w.mobile.ui.core.BaseActivity
import com.bw.ui_measure.adapter.ResultAdapter
import com.bw.ui_measure.data.ScoreResult
import com.bw.ui_measure.databinding.ActivityResultShowBinding
import app.filepath.FileUtils
import coil.request.ImageRequest
import app.strings.StringDecoder
import app.util3.gone
import app.util3.visible
import app.util3.spToPx
import app.view.WindowHelper

class ResultShowActivity : BaseActivity() {

    private val binding by lazy { ActivityResultShowBinding.inflate(layoutInflater) }

    override fun getViewModel() = activityViewModel
    private val activityViewModel: RecordsViewModel by viewModels()

    private var defaultText = ""

    private val adapter = ResultAdapter()

    /**
     * Stays null when the Intent carries no result; then the footer clicks do nothing and no image
     * or result view is filled.
     */
    private var result : ScoreResult? = null
    /**
     * Read once in initViews and checked again in onDestroy, so both places see the same value.
     */
    private var isFromRecord = false

    override fun getPageName(): String {
        return  StringDecoder.decode("", "")
    }

    override fun getViewBinding(): ActivityResultShowBinding {
        return binding
    }

    override fun initViews() {
        WindowHelper.setFullscreen(this, true)
        intent?.let {
            isFromRecord = it.getBooleanExtra(EXTRA_FROM_RECORD, false)
            result = it.getParcelableExtra<ScoreResult>(EXTRA_RESULT)
        }
        // Set before the result branch, so resultText keeps this text when result is null or
        // resultType is neither 1 nor 2.
        getViewBinding().resultText.text = defaultText
        getViewBinding().viewPager.adapter = adapter
        // Sizes are given in sp and turned into pixels for this activity's display before reaching
        // the indicator.
        getViewBinding().indicatorView.setSliderWidth(30f.spToPx(this@ResultShowActivity))
        getViewBinding().indicatorView.A1512jjjjjA.A980nn5nnAn = 4f.spToPx(this@ResultShowActivity)
        getViewBinding().resultText.movementMethod = ScrollingMovementMethod.getInstance()
        if(isFromRecord){
            getViewBinding().footerView.text = StringDecoder.decode("", "")
            getViewBinding().footerView.setOnClickListener {
                result?.let {
                    activityViewModel.stampTime(it)
                }
            }
        }else{
            getViewBinding().footerView.text = StringDecoder.decode("", "")
            getViewBinding().footerView.setOnClickListener {
                result?.let {
                    activityViewModel.removeRecord(it)
                }
            }
        }

        if (result != null) {
            result?.let {
                // Load the result image into the preview
                val imageView = getViewBinding().imageView
                val imageLoader = Coil.imageLoader(imageView.context)
                val builder = ImageRequest.Builder(imageView.context)
                builder.data(it.filePath)
                imageLoader.enqueue(builder.target(imageView).build())
                // Only types 1 and 2 change the views; any other value loads the image and leaves
                // the rest as the layout defines it.
                if (it.resultType == 1) {
                    getViewBinding().resultText.visible()
                    getViewBinding().viewPager.gone()
                    getViewBinding().resultText.text = it.text
                    getViewBinding().indicatorView.gone()
                } else if (it.resultType == 2) {
                    getViewBinding().resultText.gone()
                    getViewBinding().viewPager.visible()
                    getViewBinding().indicatorView.visible()
                    // The adapter is filled before the indicator is bound and counted, so the
                    // count matches the pages; a list of 3 sets the count to 3 before
                    // notifyDataChanged redraws it.
                    adapter.addResults(it.list)
                    getViewBinding().indicatorView.setupWithViewPager(getViewBinding().viewPager)
                    getViewBinding().indicatorView.A1512jjjjjA.A444b1bbbAb = it.list.size
                    getViewBinding().indicatorView.notifyDataChanged()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFromRecord || isChangingConfigurations) return // a record keeps its photo, and so does the screen made again when turned
        // The delete runs only on a final destroy of a screen not opened from a record.
        result?.let {
            FileUtils.deleteFile(it.filePath)
        }
    }

    companion object {
        @JvmField
        val EXTRA_RESULT = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_RESULT_DATA = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_FROM_RECORD = StringDecoder.decode("", "")

        @JvmField
        val EXTRA_TAG = StringDecoder.decode("", "")

        @JvmStatic
        fun start(context: Context, data: ScoreResult, fromRecord:Boolean=false) {
            Intent(context, ResultShowActivity::class.java).let {
                it.putExtra(EXTRA_RESULT, data)
                it.putExtra(EXTRA_FROM_RECORD, fromRecord)
                context.startActivity(it)
            }
        }
    }
}
