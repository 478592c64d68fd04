/*
 * Shows a measurement result passed by Intent: a photo from the result's file path, plus either
 * text or a pager of several results with an indicator. launch stores the ScoreResult and a
 * fromRecord flag as extras, and initViews reads them back. Only the multi-result case requests
 * two ads, one in adFrameLayout handled by TopAdListener and one in the root view. On destroy the
 * photo file is deleted unless the screen came from a record or is being rebuilt.
 */
package com.bw.ad

import coil.Coil
import coil.request.ImageRequest
import adload.AdManager
import adload.AdLoadCallback as AdManagerCallback
import ad.core.AdPresenter
import app.filepath.FileUtils
import app.strings.StringDecoder
import app.util3.gone
import app.util3.visible
import app.util3.spToPx
import app.view.WindowHelper
import android.content.Context
import android.content.Intent
import android.text.method.ScrollingMovementMethod
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.R
import com.bw.ui_measure.RecordsViewModel
import com.bw.ui_measure.adapter.ResultAdapter
import com.bw.ui_measure.data.ScoreResult
import com.bw.ui_measure.databinding.ActivityNewResultShowBinding

class NewResultShowActivity : BaseActivity() {
    /**
     * Inflated on first access; getViewBinding hands out this same instance, which TopAdListener
     * also uses to reach adFrameLayout.
     */
    private val binding by lazy {
        ActivityNewResultShowBinding.inflate(layoutInflater)
    }
    override fun getPageName(): String {
        return StringDecoder.decode("", "")
    }

    override fun getViewBinding(): ActivityNewResultShowBinding = binding

    override fun getViewModel(): RecordsViewModel {
        return recordsViewModel
    }


    /**
     * Obtained through the activity's viewModels delegate, so it is only fetched when getViewModel
     * is first called.
     */
    private val recordsViewModel: RecordsViewModel by viewModels()
    companion object {
        val EXTRA_SCORE_RESULT = ScoreResult::class.java.name
        val EXTRA_TITLE = StringDecoder.decode("", "")
        val EXTRA_FROM_RECORD = StringDecoder.decode("", "")
        val EXTRA_SUBTITLE = StringDecoder.decode("", "")

        /** Name NewCatchPhotoActivity uses for [launch]. */
        @JvmStatic
        fun openResult(context: Context, data: ScoreResult) = launch(context, data)

        // fromRecord defaults to false, which makes onDestroy delete the result photo when this
        // screen closes; pass true when opening a saved record.
        @JvmStatic
        fun launch(context: Context, data: ScoreResult, fromRecord: Boolean = false) {
            val intent = Intent(context, NewResultShowActivity::class.java)
            intent.putExtra(EXTRA_SCORE_RESULT, data)
            intent.putExtra(EXTRA_FROM_RECORD, fromRecord)
            context.startActivity(intent)
        }
    }

    private var fromRecord = false
    private var scoreResult: ScoreResult? = null
    private var title=""
    private val adapter = ResultAdapter()
    override fun initViews() {
        WindowHelper.setFullscreen(this, true)
        // If the Intent lacks the result extra, scoreResult stays null and no image, text or
        // results are shown.
        intent?.let {
            fromRecord = it.getBooleanExtra(EXTRA_FROM_RECORD,false)
            scoreResult = it.getParcelableExtra<ScoreResult>(EXTRA_SCORE_RESULT)
        }
        binding.titleView.text = title
        binding.viewPager.adapter = adapter
        val indicator = binding.indicatorView
        indicator.setSliderWidth(30F.spToPx(this))
        indicator.A1512jjjjjA.A980nn5nnAn = 4F.spToPx(this)
        binding.titleView.movementMethod = ScrollingMovementMethod.getInstance()
        binding.footerView.setOnClickListener { finish() }

        // A resultType other than 1 or 2 still loads the photo but leaves the text, pager and
        // indicator as the layout declares them.
        scoreResult?.let { data->
            val imageView = binding.imageView
            val loader = Coil.imageLoader(imageView.context)

            // Coil loads data.filePath asynchronously and puts the image into imageView as the
            // request's target.
            val builder = ImageRequest.Builder(imageView.context)
            builder.data(data.filePath)
            loader.enqueue(builder.target(imageView).build())

            if (data.resultType == 1) { //文字
                binding.titleView.visible()
                binding.viewPager.gone()
                binding.titleView.text = data.text
                binding.indicatorView.gone()
            } else if (data.resultType == 2) { //多个结果
                binding.titleView.gone()
                binding.viewPager.visible()
                binding.indicatorView.visible()
                // The pages come from data.list; the indicator is bound to the pager only after
                // the adapter has its results, and A1512jjjjjA.A444b1bbbAb is set to
                // data.list.size before notifyDataChanged.
                adapter.addResults(data.list)
                binding.indicatorView.setupWithViewPager(binding.viewPager)
                binding.indicatorView.A1512jjjjjA.A444b1bbbAb = data.list.size
                binding.indicatorView.notifyDataChanged()


                loadTopAd()
                loadBottomAd()

            }

        }

    }

    //广告
    private fun loadTopAd(){
        // Slot 1040 is shown in adFrameLayout with its width taken from the ad_height dimension;
        // the activity's lifecycleScope is passed as scope.
        val slotId =  1040
        AdManager.getInstanceLazy().loadAd(
            slotId = slotId,
            adWidth = resources.getDimension(R.dimen.ad_height).toInt(),
            0,
            adListener = object : AdManagerCallback{
                // The frame is made visible before show; TopAdListener hides it again on an ad
                // error or a price report.
                override fun onAdLoaded(adPresenter: AdPresenter) {
                    binding.adFrameLayout.visible()
                    adPresenter.show(
                        activity = this@NewResultShowActivity,
                    container = binding.adFrameLayout,
                    listener = TopAdListener(this@NewResultShowActivity))
                }

                override fun onAdFailed() {

                }

            }, scope = lifecycleScope
        )
    }
    private fun loadBottomAd(){
        val slotId =  1020
        AdManager.getInstanceLazy().loadAd(
            slotId = slotId,
            adListener = object : AdManagerCallback{
                override fun onAdLoaded(adPresenter: AdPresenter) {
                    // Slot 1020 gets no size arguments; AdManager is told to release it before the
                    // presenter is shown in rootView.
                    AdManager.getInstanceLazy().releaseAd(slotId)
                    adPresenter.show(
                        activity = this@NewResultShowActivity,
                        container = binding.rootView,
                        listener = BottomAdListener())
                }

                override fun onAdFailed() {

                }

            }, scope = lifecycleScope
        )


    }


    override fun onDestroy() {
        super.onDestroy()
        if (fromRecord || isChangingConfigurations) return // a record keeps its photo, and so does the screen made again when turned
        // Runs after super.onDestroy; a file is removed only when a result was received.
        scoreResult?.let {
            FileUtils.deleteFile(it.filePath)
        }
    }


}
