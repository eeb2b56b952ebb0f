package io.github.teltaro.velotv.ui.common

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * LinearLayoutManager for D-pad lists. The focused item, and the target of smoothScrollToPosition,
 * is scrolled to offsetDp from the start edge of the list (44 dp for the vertical row list, 96 dp
 * for the tiles of a row), so the items before it stay partly visible.
 */
class SmoothTvLayoutManager(context: Context, orientation: Int, offsetDp: Int) :
    LinearLayoutManager(context, orientation, false) {

    private val offsetPx = (offsetDp * context.resources.displayMetrics.density).roundToInt()

    override fun requestChildRectangleOnScreen(
        parent: RecyclerView,
        child: View,
        rect: Rect,
        immediate: Boolean,
        focusedChildVisible: Boolean
    ): Boolean {
        // The list cannot scroll past its ends, so the first items stay where they are.
        val delta = if (orientation == HORIZONTAL) {
            child.left + rect.left - child.scrollX - paddingLeft - offsetPx
        } else {
            child.top + rect.top - child.scrollY - paddingTop - offsetPx
        }
        if (delta == 0) return false
        val dx = if (orientation == HORIZONTAL) delta else 0
        val dy = if (orientation == HORIZONTAL) 0 else delta
        if (immediate) parent.scrollBy(dx, dy) else parent.smoothScrollBy(dx, dy)
        return true
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
                boxStart + offsetPx - viewStart
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
