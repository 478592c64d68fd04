/*
 * Animates a highlight around the eight outer cells of a nine-cell prize grid. spin turns the won
 * amount into a grid index and then a ring step count, a ValueAnimator counts up through those
 * steps, and the companion helper maps each step back to a grid index published in
 * highlightedIndex.
 */
package com.b.w.mobile.ui.core.dialog.luckydraw

import android.animation.ValueAnimator
import android.app.Application
import android.view.animation.AccelerateDecelerateInterpolator
import app.cash.CashState
import app.status.CompletionListener
import com.b.w.mobile.ui.core.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class LuckyDrawViewModel(application: Application) : BaseViewModel(application) {

    val prizes: MutableStateFlow<List<CashState>> = MutableStateFlow(mutableListOf())
    val highlightedIndex = MutableStateFlow(-1) // 高亮索引
    /**
     * Grid index 4, the centre, is absent here, so it is never highlighted.
     */
    private val ringPositions = listOf(0, 1, 2, 5, 8, 7, 6, 3) // 按顺时针排列的 8 个环形格子


    // 抽奖档位配置，在这里硬编码
    init {
        prizes.value = mutableListOf<CashState>().apply {
            add(0, CashState(2000, true))
            add(1, CashState(100, true))
            add(2, CashState(0, true))
            add(3, CashState(30, true))
            add(4, CashState(0, false))
            add(5, CashState(200, true))
            add(6, CashState(300, true))
            add(7, CashState(1000, true))
            add(8, CashState(0, true))
        }
    }

    fun onSpinStart(endCashNum: Int) {
    }


    /**
     * 先加速后减速的旋转动画，转几圈后落到奖励档位格子。
     * endCashNum 是抽中的金额，没抽到传0，此时随机落到一个环上的空奖格子；
     * callback 在动画结束后回调
     */
    fun spin(endCashNum: Int, callback: CompletionListener) {
        val endIndex = if (endCashNum != 0) {
            prizes.value.indexOfFirst { it.cashNum == endCashNum }
        } else {
            // Indices 2 and 8 are the zero-cash cells that lie on the ring.
            listOf(2, 8).random()
        }
        val endValue = ringPositions.indexOf(endIndex)
        val rounds = 4
        // Example: 200 is at grid index 5, which is ring step 3, so 4*8+3 = 35 steps; the last
        // step, 35 % 8 = 3, lights cell 5.
        val totalSteps = rounds * ringPositions.size + endValue
        ValueAnimator.ofInt(totalSteps).apply {
            addUpdateListener { animator ->
                updateHighlightedIndex(this@LuckyDrawViewModel, animator)
            }
            interpolator = AccelerateDecelerateInterpolator()
            duration = 4000
            addListener(LuckyDrawAnimatorListener(callback))
            start()
        }

    }

    companion object {
        private fun updateHighlightedIndex(viewModel: LuckyDrawViewModel, animator: ValueAnimator) {
            // step counts up from 0, and taking it modulo the ring size wraps each lap back to the
            // first cell.
            val step = animator.animatedValue as Int
            val position = step % viewModel.ringPositions.size
            viewModel.highlightedIndex.value = viewModel.ringPositions[position]
        }
    }
}
