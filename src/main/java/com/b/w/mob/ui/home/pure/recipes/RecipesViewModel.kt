/*
 * Reads a JSON array from an asset named after the class and parses each element with MealParser
 * into a DayMenu. currentRecipe exposes one of these at a time, and nextRecipe advances it
 * cyclically.
 */
package com.b.w.mob.ui.home.pure.recipes

import app.meals.DayMenu
import meals.MealParser
import app.strings.StringDecoder
import android.app.Application
import com.b.w.mobile.ui.core.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import okio.buffer
import okio.source
import org.json.JSONArray
import org.json.JSONException

class RecipesViewModel(application: Application) : BaseViewModel(application) {
  @get:JvmName("getRecipesBacking") private val recipes by lazy {
    getApplication<Application>().assets.open(RecipesViewModel::class.java.simpleName + StringDecoder.decode("", "")).source().buffer().use { it.readUtf8() }
      .let {
        // An asset that isn't valid JSON yields an empty list
        val array = try {
          JSONArray(it)
        } catch (e: JSONException) {
          JSONArray()
        }
        val recipes = mutableListOf<DayMenu>()
        for (i in 0 until array.length()) {
          recipes.add(
            MealParser.parseDish(array.optJSONObject(i).toString())
          )
        }
        recipes
      }
  }
  var index = 0

  fun getRecipes(): List<DayMenu>? {
    return recipes
  }

  /**
   * Initializing this calls getRecipes, so the asset is read while the view model is being built
   * rather than on first later use.
   */
  val currentRecipe = MutableStateFlow(getRecipes()?.getOrNull(index))

  fun nextRecipe() {
    // Wraps to the start: with three recipes, index 2 goes to 0; with none, it stays 0 and
    // currentRecipe becomes null.
    index = if (index + 1 < (getRecipes()?.size ?: 0)) {
      index + 1
    } else {
      0
    }
    currentRecipe.value = getRecipes()?.getOrNull(index)
  }
}
