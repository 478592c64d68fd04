package com.b.w.mobile.ui.games

import android.graphics.Rect
import android.view.View
import org.junit.Assert.assertTrue
import testsupport.Screens
import java.io.File

/** Where a person sees [view] on the screen. */
internal fun View.onScreen(): Rect {
    val at = IntArray(2).also { getLocationOnScreen(it) }
    return Rect(at[0], at[1], at[0] + width, at[1] + height)
}

private fun View.name(): String =
    if (id > 0) runCatching { resources.getResourceEntryName(id) }.getOrDefault("$this") else javaClass.simpleName

/**
 * Each of [views] is shown, has a size and lies inside the screen, and no two of them cover each other: what a person
 * needs to see and tap each one. On failure the message carries the screen's view tree ([Screens.dump]).
 */
internal fun assertPlaced(vararg views: View) {
    val screen = views.first().resources.displayMetrics.let { Rect(0, 0, it.widthPixels, it.heightPixels) }
    val tree by lazy { Screens.dump(views.first().rootView) }
    for (v in views) {
        val r = v.onScreen()
        assertTrue("${v.name()} is not shown\n$tree", v.isShown)
        assertTrue("${v.name()} is ${v.width}x${v.height} px\n$tree", v.width > 0 && v.height > 0)
        assertTrue("${v.name()} at $r is not inside the screen $screen\n$tree", screen.contains(r))
    }
    for (i in views.indices) for (j in i + 1 until views.size) {
        val a = views[i].onScreen(); val b = views[j].onScreen()
        assertTrue("${views[i].name()} $a and ${views[j].name()} $b cover each other\n$tree", !Rect.intersects(a, b))
    }
}

/** Keeps the screen's view tree in target/screens/[name].txt, to read what a person would see. */
internal fun keepScreen(name: String, root: View) {
    File("target/screens").apply { mkdirs() }.resolve("$name.txt").writeText(Screens.dump(root))
}
