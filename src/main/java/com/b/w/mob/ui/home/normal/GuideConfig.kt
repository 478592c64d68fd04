/*
 * Gives the guide overlay its content view and fixed layout values.
 */
package com.b.w.mob.ui.home.normal

import android.view.LayoutInflater
import android.view.View
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.databinding.LayoutGuideBinding
import guide.ConfigHolder

class GuideConfig : ConfigHolder {
    override fun createView(inflater: LayoutInflater): View {
        val binding = LayoutGuideBinding.inflate(inflater)
        // The binding's root becomes the overlay view, so the text must be set before returning
        // it.
        binding.textView.text = StringDecoder.decode("", "")
        return binding.root
    }
    /**
     * Offsets, radius and shape are constants, so each guide shown with this holder looks the
     * same.
     */
    override fun getXOffset(): Int = 0

    override fun getYOffset(): Int = 10


    override fun getRadius(): Int = 32

    override fun getShape(): Int {
        return 4
    }

}
