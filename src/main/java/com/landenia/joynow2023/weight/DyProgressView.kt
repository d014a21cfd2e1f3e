/*
 * Draws three dots, each centred in one third of the view's width. While the animator runs, one
 * dot at a time is drawn at full alpha and the others at 90. stopRun cancels the animation and
 * sets active to -1, so all three are drawn dimmed.
 */
package com.landenia.joynow2023.weight

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * Three dots; while running, a bright dot moves from left to right.
 */
class DyProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private var active = -1
    /**
     * The animator runs 0 to 3 over 900 ms and repeats. It reaches 3 only at the end of each
     * cycle, so that value is clamped to 2 to stay a dot index.
     */
    private val animator = ValueAnimator.ofInt(0, 3).apply {
        duration = 900
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            active = (it.animatedValue as Int).coerceAtMost(2)
            invalidate()
        }
    }

    fun startRun() {
        // The guard keeps repeated calls from restarting the cycle midway.
        if (!animator.isStarted) animator.start()
    }

    fun stopRun() {
        animator.cancel()
        active = -1
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val step = width / 3f
        // The radius is a quarter of the smaller of cell width and height. For example, a 120×20
        // px view gives step 40 and radius 5.
        val radius = minOf(step, height.toFloat()) / 4f
        for (i in 0 until 3) {
            paint.alpha = if (i == active) 255 else 90
            canvas.drawCircle(step * i + step / 2, height / 2f, radius, paint)
        }
    }
}
