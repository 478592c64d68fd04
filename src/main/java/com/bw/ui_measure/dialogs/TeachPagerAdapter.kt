/*
 * Supplies two teaching pages, each inflated from ItemTeachBinding with an image picked by
 * position. A page's text view calls onClickAction. Each page's root view is added on instantiate,
 * used as its key and removed on destroy.
 */
package com.bw.ui_measure.dialogs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bw.ui_measure.R
import com.bw.ui_measure.databinding.ItemTeachBinding

class TeachPagerAdapter : PagerAdapter() {

    /**
     * Defaults to a no-op, so taps do nothing until a caller sets it.
     */
    var onClickAction: (() -> Unit) = {}

    private var imageResIds = arrayListOf(
        R.drawable.img_teach_first, R.drawable.img_teach_second
    )

    /**
     * Fixed at two to match the two entries in imageResIds; a larger count would index past the
     * list.
     */
    override fun getCount(): Int = 2

    /**
     * Plain equality works because instantiateItem returns the root view itself as the key.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = ItemTeachBinding.inflate(
            LayoutInflater.from(container.context),
            container,
            false
        )
        binding.textView.setOnClickListener {
            // Calls whatever onClickAction holds at the moment of the click.
            onClickAction.invoke()
        }
        binding.imageView.setImageResource(imageResIds[position])
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
