/*
 * Shows a dialog listing withdrawal levels. It reads a string from Storage under a decoded key,
 * defaulting to empty, and parses it with JsonParser.parseList. The parsed items go to a
 * WithDrawLevelListAdapter attached to the recycler view. Width and height come from dimension
 * resources.
 */
package com.b.w.mobile.ui.core.dialog

import app.storage.Storage
import android.view.LayoutInflater
import android.view.ViewGroup
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.DialogAllWithdrawLevelRatioBinding
import com.b.w.mobile.ui.core.wallet.WithDrawLevelListAdapter
import api.response.JsonParser
import app.strings.StringDecoder

class AllWithDrawLevelRatioDialog : BaseDialog<DialogAllWithdrawLevelRatioBinding>() {

    override fun getHeight() = resources.getDimension(R.dimen.level_ratio_dialog_height).toInt()

    override fun getWidth(): Int = resources.getDimension(R.dimen.dialog_width).toInt()

    /**
     * Lazy, so the adapter is built on first use in initViews, once the dialog has an activity;
     * requireActivity throws if there is none.
     */
    val levelAdapter by lazy { WithDrawLevelListAdapter(requireActivity()) }

    override fun initViews() {
        binding.btnClose.setOnClickListener { dismissAllowingStateLoss() }

        // The result may be null; every use below is null-safe, so a null result leaves the
        // adapter attached with no items set.
        val list = JsonParser.parseList(
            Storage.getInstance().getString(
                StringDecoder.decode("", ""), ""
            )
        )

        binding.rvLevel.run {
            adapter = levelAdapter
            // The view cache matches the item count, so 6 items keep 6 row views instead of
            // rebinding them on scroll.
            list?.items?.size?.let {
                setItemViewCacheSize(it)
            }
        }
        list?.let {
            levelAdapter.setItems(it.items)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogAllWithdrawLevelRatioBinding =
        DialogAllWithdrawLevelRatioBinding.inflate(inflater, container, false)

    override fun getTrackingName(): String = StringDecoder.decode("", "")
}
