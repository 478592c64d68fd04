/*
 * Shows saved score records in a list. A lazily inflated layout hosts a RecyclerView whose adapter
 * is filled from the view model's records flow once the screen is started. Tapping an item opens
 * ResultShowActivity for that ScoreResult. The binding and adapter are created on first access,
 * which happens inside initViews.
 */
package com.bw.ui_measure

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.lifecycle2.ClickListener
import app.strings.StringDecoder
import app.view.WindowHelper
import com.b.w.mobile.ui.core.BaseActivity
import com.bw.ui_measure.adapter.RecordsAdapter
import com.bw.ui_measure.data.ScoreResult
import com.bw.ui_measure.databinding.ActivityRecordsBinding

class RecordsActivity : BaseActivity() {

    companion object {
        fun start(context: Context){
            val intent = Intent(context, RecordsActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getPageName(): String {
        return StringDecoder.decode("", "")
    }

    private val binding: ActivityRecordsBinding by lazy {
        ActivityRecordsBinding.inflate(layoutInflater)
    }

    override fun getViewBinding(): ActivityRecordsBinding {
        return binding
    }

    /**
     * The JVM name keeps this property's getter from clashing with the overridden getViewModel()
     * method, which has the same signature.
     */
    @get:JvmName("getViewModelBacking") private val viewModel: RecordsViewModel by viewModels()

    override fun getViewModel(): RecordsViewModel {
        return viewModel
    }

    private val adapter: RecordsAdapter by lazy {
        RecordsAdapter(this)
    }

    override fun initViews() {
        //全屏
        WindowHelper.setFullscreen(this,true)
        setSupportActionBar(binding.toolbar)
        binding.recyclerView.adapter = adapter
        adapter.setItemClickListener(object : ClickListener<ScoreResult>{
            override fun onItemClick(t: ScoreResult) {
                ResultShowActivity.start(this@RecordsActivity,t,true)
            }

        })
        // Collection is suspended while the activity is below STARTED, so flow emissions are not
        // applied while it is stopped.
        lifecycleScope.launchWhenStarted {
            viewModel.records.collect {
                // An empty emission is ignored, so the adapter keeps its previous items instead of
                // being cleared.
                if(it.isNotEmpty()){
                    adapter.replaceItems(it)
                }
            }
        }
    }
}
