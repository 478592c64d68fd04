/*
 * Binds NamedTimestamp items into list rows, filling a title, a subtitle and an icon. The icon's
 * drawable resource is resolved at bind time from the item's position in the adapter's list.
 */
package com.b.w.mob.ui.solar_terms

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.nametime.NamedTimestamp
import app.strings.StringDecoder
import com.b.w.mob.ui.solar_terms.databinding.ItemSolarTermsBinding
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter

internal class SolarTermsAdapter(context: Context) :
    BaseRecyclerViewAdapter<NamedTimestamp, ItemSolarTermsBinding>(context) {
    override fun bindItem(viewBinding: ItemSolarTermsBinding, data: NamedTimestamp) {
        val context = context
        val resources = context.resources
        // The icon is looked up by name, with the item's position in the list appended
        val drawableName = StringDecoder.decode("", "") + getItems().indexOf(data)
        // getIdentifier returns 0 when no resource of that name and type exists in the package.
        val drawableId = resources.getIdentifier(drawableName, StringDecoder.decode("", ""), context.packageName)
        viewBinding.title.text = data.name
        viewBinding.subtitle.text = data.time
        viewBinding.icon.setImageResource(drawableId)
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemSolarTermsBinding {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return ItemSolarTermsBinding.inflate(LayoutInflater.from(context), parent, false)
    }
}
