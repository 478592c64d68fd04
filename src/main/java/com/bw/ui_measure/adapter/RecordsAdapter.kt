/*
 * Binds score results as clickable rows and loads each row's image from the item's file path
 * through Coil. The image gets rounded corners and a crossfade.
 */
package com.bw.ui_measure.adapter

import coil.Coil
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.b.w.mobile.ui.core.BaseRvAdapter
import com.bw.ui_measure.data.ScoreResult
import com.bw.ui_measure.databinding.ItemRecordBinding
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import app.util3.spToPx

class RecordsAdapter(context: Context) : BaseRvAdapter<ScoreResult, ItemRecordBinding>(context) {
    override fun createBinding(parent: ViewGroup, viewType: Int): ItemRecordBinding {
        return ItemRecordBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(viewBinding: ItemRecordBinding, position: Int) {
        val item = getItems()[position]
        // 加载圆角图片
        val imageLoader = Coil.imageLoader(viewBinding.imageView.context)
        val builder = ImageRequest.Builder(viewBinding.imageView.context)
        builder.data(item.filePath)
        // A 15 sp radius, converted to pixels for this context, is used for all four corners.
        val radius = 15f.spToPx(context)
        // The request runs asynchronously, so the image shows after bind returns; each bind
        // enqueues a new request for the row's ImageView.
        imageLoader.enqueue(builder.target(viewBinding.imageView)
            .transformations(RoundedCornersTransformation(radius, radius, radius, radius)).crossfade(true).build())

        if (getItemClickListener() != null) {
            // A click passes this row's ScoreResult to the listener, checked again at click time.
            viewBinding.rootView.setOnClickListener {
                getItemClickListener()?.onItemClick(item)
            }
        }
    }
}
