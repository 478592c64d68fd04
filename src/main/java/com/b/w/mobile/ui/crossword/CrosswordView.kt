package com.b.w.mobile.ui.crossword

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.widget.TextView
import app.animation.ShakeAnimator
import app.context.AppLogger as Letters
import app.strings.StringDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs

class CrosswordView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ViewGroup(context, attrs, defStyle) {

    val gapSize get() = resources.getDimension(com.b.w.mobile.ui.core.R.dimen.Ih1hhIh235h)
    val cellSize get() = resources.getDimension(com.b.w.mobile.ui.core.R.dimen.crossword_cell_size)
    private var highlightRow: Int = -1
    private var highlightColumn: Int = -1
    var highlightLetter: String = ""
        private set
    private var answerRightListener: AnswerRightListener? = null

    interface AnswerRightListener {
        fun onAnswerRightEnd()
    }

    fun createLetterView(text: String): TextView {
        return TextView(context).apply {
            gravity = Gravity.CENTER
            setText(text)
            setIncludeFontPadding(false)
            setTextColor(runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(Color.BLACK))
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(com.b.w.mobile.ui.core.R.dimen.Cxx5815Cxxx)
            )

            background = resources.getDrawable(R.drawable.A9jj878jjjA, null)
            clipToPadding = false
            clipChildren = false
            gravity = Gravity.CENTER
            measure(
                MeasureSpec.makeMeasureSpec(cellSize.toInt(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(cellSize.toInt(), MeasureSpec.EXACTLY)
            )
        }
    }

    fun createSegmentedView(): TextView {
        return TextView(context).apply {
            val borderDrawable = SegmentedBorderDrawable(context)
            background = borderDrawable
            borderDrawable.start()
            setIncludeFontPadding(false)
            setTextColor(runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(Color.BLACK))
            clipToPadding = false
            clipChildren = false
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(com.b.w.mobile.ui.core.R.dimen.Cxx5815Cxxx)
            )
            gravity = Gravity.CENTER
            measure(
                MeasureSpec.makeMeasureSpec(cellSize.toInt(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(cellSize.toInt(), MeasureSpec.EXACTLY)
            )
        }
    }

    /**
     * The ids of the across word's letter at [column] and the down word's at [row] (0..3; otherwise [View.NO_ID], which
     * finds no view). The code named them by hidden strings, which gave every letter the same id, so all letters but
     * the down word's were laid out nowhere (0 px at the corner).
     */
    private fun acrossId(column: Int): Int = acrossIds.getOrElse(column) { View.NO_ID }
    private fun downId(row: Int): Int = downIds.getOrElse(row) { View.NO_ID }
    private val acrossIds = intArrayOf(R.id.crossword_across_0, R.id.crossword_across_1, R.id.crossword_across_2, R.id.crossword_across_3)
    private val downIds = intArrayOf(R.id.crossword_down_0, R.id.crossword_down_1, R.id.crossword_down_2, R.id.crossword_down_3)

    fun shakeAnswerView() {
        val answerView = findViewById<View>(R.id.A444b1bbbAb)!!
        ShakeAnimator.instance.shakeHorizontally(answerView).start()
    }

    /** A wrong letter was picked: the answer cell shakes and stays empty. */
    fun clearHighlight() = shakeAnswerView()

    fun setAnswerRightListener(onAnswerRightAnimEndListener: AnswerRightListener) {
        answerRightListener = onAnswerRightAnimEndListener
    }

    fun setWords(word0: String, word1: String) {
        removeAllViews()
        highlightColumn = -1
        highlightRow = -1
        var answerPlaced = false

        // The first letter shared by both words becomes the crossing cell
        for (i in word0.indices) {
            if (highlightColumn < 0)
                for (j in word1.indices) {
                    if (word0[i] == word1[j] && !answerPlaced) {
                        highlightLetter = word0[i].toString()
                        highlightColumn = j
                        highlightRow = i
                        val answerView = createSegmentedView()
                        answerView.id = R.id.A444b1bbbAb
                        Letters.instance.log(
                            StringDecoder.decode("", "") + word0[i] +
                                    StringDecoder.decode("", "") + highlightColumn + StringDecoder.decode("", "") + highlightRow
                        )
                        addView(answerView)

                        val childView = findViewById<View>(acrossId(j))
                        removeView(childView)
                        answerPlaced = true
                    } else if (i == 0) {
                        val letterView = createLetterView(word1[j].toString())
                        letterView.id = acrossId(j)
                        addView(letterView)
                        Letters.instance.log(StringDecoder.decode("", "") + word1[j])
                    }
                }
            if (highlightRow != i) {
                val letterView = createLetterView(word0[i].toString())
                letterView.id = downId(i)
                addView(letterView)
                Letters.instance.log(StringDecoder.decode("", "") + word0[i])
            }
        }
        requestLayout()
    }

    fun playAnswerRight(answer: String, scope: CoroutineScope) {
        val answerView = findViewById<TextView>(R.id.A444b1bbbAb)!!
        answerView.background = resources.getDrawable(R.drawable.A2ff346ffAf, null)
        answerView.text = answer
        // Largest distance from the crossing cell to an edge of the 4x4 grid
        val delta = listOf(
            highlightColumn - 0,
            abs(highlightColumn - 3),
            highlightRow - 0,
            abs(highlightRow - 3)
        ).sortedDescending()[0]

        scope.launch {
            for (i in 0..delta) {
                val viewsAlive = mutableListOf<View>()
                if (i == 0) {
                    val answerView = findViewById<View>(R.id.A444b1bbbAb)!!
                    viewsAlive.add(answerView)
                } else {
                    val letter = findViewById<View>(downId(highlightRow - i))
                    letter?.let { viewsAlive.add(it) }
                    val letter2 = findViewById<View>(downId(highlightRow + i))
                    letter2?.let { viewsAlive.add(it) }
                    val letter3 = findViewById<View>(acrossId(highlightColumn - i))
                    letter3?.let { viewsAlive.add(it) }
                    val letter4 = findViewById<View>(acrossId(highlightColumn + i))
                    letter4?.let { viewsAlive.add(it) }
                }
                for (view in viewsAlive) {
                    view.background = resources.getDrawable(R.drawable.A2ff346ffAf, null)
                    val scaleAnimator = ValueAnimator.ofFloat(1f, 1.2f, 1f).apply {
                        duration = 300
                        interpolator = BounceInterpolator()
                        addUpdateListener { selfAnimator ->
                            updateScale(view, this, selfAnimator)
                        }
                    }
                    scaleAnimator.start()
                }
                delay(150)
            }
            scope.launch {
                delay((delta - 1) * 300L)
                answerRightListener?.onAnswerRightEnd()
            }
        }
    }

    private fun updateScale(view: View, animator: ValueAnimator, selfAnimator: ValueAnimator) {
        view.scaleX = animator.animatedValue as Float
        view.scaleY = animator.animatedValue as Float
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = (gapSize * 3 + (cellSize * 4)).toInt()
        setMeasuredDimension(size, size)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (j in 0..3) {
            val letter = findViewById<View>(acrossId(j))
            if (letter != null) {
                val xpos = (cellSize + gapSize) * j
                val ypos = (cellSize + gapSize) * highlightRow
                letter.layout(xpos.toInt(), ypos.toInt(), (xpos + cellSize).toInt(), (ypos + cellSize).toInt())
            }
        }
        for (i in 0..3) {
            val letter = findViewById<View>(downId(i))
            if (letter != null) {
                val xpos = (cellSize + gapSize) * highlightColumn
                val ypos = (cellSize + gapSize) * i

                letter.layout(xpos.toInt(), ypos.toInt(), (xpos + cellSize).toInt(), (ypos + cellSize).toInt())
            }
        }
        val answer = findViewById<View>(R.id.A444b1bbbAb)
        if (answer != null) {
            val xpos = (cellSize + gapSize) * highlightColumn
            val ypos = (cellSize + gapSize) * highlightRow
            answer.layout(xpos.toInt(), ypos.toInt(), (xpos + cellSize).toInt(), (ypos + cellSize).toInt())
        }
    }
}
