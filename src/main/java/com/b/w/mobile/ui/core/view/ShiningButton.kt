/*
 * Button that uses a ShineDrawable as its background and keeps the drawable's state in step with
 * touch, enabled and visibility changes. The states used are 1 for enabled and idle, 2 while
 * touched and 3 for disabled. Callers start and stop the shine through startShine and stopShine.
 */
package com.b.w.mobile.ui.core.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import app.widget.ShineDrawable

class ShiningButton : AppCompatButton {
  var shineDrawable = ShineDrawable()

  constructor(context: Context) : super(context) {
    applyDefaults()
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    applyDefaults()
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    applyDefaults()
  }

  fun applyDefaults() {
    background = shineDrawable
    // Chooses the starting state from whether the view is enabled once constructed.
    val state = if (isEnabled) 1 else 3
    shineDrawable.setShineState(state)
    setTextColor(Color.WHITE)
    setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
  }

  fun startShine() {
    shineDrawable.start()
  }

  fun stopShine() {
    shineDrawable.stop()
  }

  override fun onTouchEvent(event: MotionEvent?): Boolean {
    if (isEnabled) {
      // Every action other than ACTION_UP sets state 2, and a disabled button leaves the state
      // alone.
      if (event?.action == MotionEvent.ACTION_UP) {
        shineDrawable.setShineState(1)
      } else {
        shineDrawable.setShineState(2)
      }
    }
    return super.onTouchEvent(event)
  }

  override fun setEnabled(enabled: Boolean) {
    super.setEnabled(enabled)
    // May be called from the super constructor before the drawable is assigned
    val shine = shineDrawable
    if (shine == null) {
      return
    }
    if (enabled) {
      shine.setShineState(1)
    } else {
      shine.setShineState(3)
      // A disabled button also stops any running shine.
      shineDrawable.stop()
    }
  }

  override fun setVisibility(visibility: Int) {
    super.setVisibility(visibility)
    val shine = shineDrawable
    if (shine == null) {
      return
    }
    // Hiding the view stops a running shine, but showing it again does not restart it; startShine
    // must be called again.
    if (shine.isRunning) {
      if (visibility == View.INVISIBLE || visibility == View.GONE) {
        shineDrawable.stop()
      }
    }
  }
}
