package com.b.w.mob.ui.home.pure.recipes

import app.meals.Dish

/** A dish's energy in kcal. */
internal val Dish.calories: Int get() = calorie
