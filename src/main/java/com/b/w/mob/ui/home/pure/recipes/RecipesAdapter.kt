/*
 * Binds nullable Dish items to recipe rows, showing each dish name and loading its picture through
 * Coil from a URL that wraps the name in decoded prefix and suffix strings.
 */
package com.b.w.mob.ui.home.pure.recipes

import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import app.meals.Dish
import app.strings.StringDecoder
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.b.w.mob.ui.home.databinding.ItemRecipesBinding
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter

class RecipesAdapter(context: Context) : BaseRecyclerViewAdapter<Dish?, ItemRecipesBinding>(context) {
  private val imageBaseUrl = StringDecoder.decode("", "")

  override fun createBinding(
    parent: ViewGroup,
    viewType: Int
  ): ItemRecipesBinding {
    // attachToRoot is false because the RecyclerView attaches the row itself.
    return ItemRecipesBinding.inflate(LayoutInflater.from(context), parent, false)
  }

  override fun bindItem(
    viewBinding: ItemRecipesBinding,
    data: Dish?
  ) {
    viewBinding.apply {
      title.text = data?.name
      val url = "${imageBaseUrl}${data?.name}${StringDecoder.decode("", "")}"
      val imageLoader: ImageLoader = Coil.imageLoader(image.context)
      val builder = ImageRequest.Builder(image.context)
      builder.data(url)
      // The request is queued asynchronously, and Coil loads the result straight into this row's
      // image view.
      imageLoader.enqueue(builder.target(image).build())
    }
  }
}
