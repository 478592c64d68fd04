/*
 * Fills each row of a track list with a rounded cover image, a title and a time, and opens
 * MusicTimerDetailActivity when a row is tapped. BaseRecyclerViewAdapter calls createBinding to
 * inflate a row, then bindItem with that binding and a TrackItem. The click handler passes the
 * track on as JSON text in an Intent extra.
 */
package com.b.w.mob.ui.musictimer

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.b.w.mob.ui.musictimer.databinding.ItemMusicTimerBinding
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.b.w.mobile.ui.core.R
import coil.Coil
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import app.model.TrackItem
import model.trackToJson
import app.strings.StringDecoder

class MusicTimerAdapter(context: Context) : BaseRecyclerViewAdapter<TrackItem, ItemMusicTimerBinding>(context) {

    public override fun bindItem(viewBinding: ItemMusicTimerBinding, data: TrackItem) {
        // Cover image, loaded with the same radius on all four corners
        val view = viewBinding.ivCover
        val imageLoader = Coil.imageLoader(view.context)
        val builder = ImageRequest.Builder(view.context)
        builder.data(data?.img1)
        val request = builder.target(view)
        // getDimension returns the radius in pixels, so the corner size scales with screen
        // density.
        val radius = context.resources.getDimension(R.dimen.corner_radius)
        request.transformations(RoundedCornersTransformation(radius, radius, radius, radius))
        // enqueue loads the image asynchronously, so the title, time and click listener are set
        // without waiting for it.
        imageLoader.enqueue(request.build())
        viewBinding.tvTitle.text = data?.title
        viewBinding.tvTime.text = data?.time
        viewBinding.layoutItem.setOnClickListener { openDetailActivity(data, it) }
    }

    public override fun createBinding(parent: ViewGroup, viewType: Int): ItemMusicTimerBinding {
        // attachToParent is false because the RecyclerView adds the row view itself.
        return ItemMusicTimerBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    private fun openDetailActivity(item:TrackItem?,view: View)
    {
        // The track travels as the string form of trackToJson, under a key produced by
        // StringDecoder.decode.
        context.startActivity(Intent(context,MusicTimerDetailActivity::class.java).apply {
            putExtra(StringDecoder.decode("", ""),
                item?.trackToJson().toString()
            )
        })
    }

}
