/*
 * Builds one ImageView per star from styled attributes and redraws every star from rating after
 * each change. When tapping is on, a touch listener records which half of a star was pressed. The
 * click listener that fires afterwards turns that into the new rating, redraws the stars and
 * passes the rating to the registered listener.
 */
package com.landenia.joynow2023.weight

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.LinearLayout
import com.landenia.joynow2023.R

/**
 * A row of star images; a tap on star i rates i + 1, or i + 0.5 on its left half when halfstart is set.
 */
class RatingBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    interface OnRatingChangeListener {
        fun onRatingChange(rating: Float)
    }

    private var listener: OnRatingChangeListener? = null
    private val halfStart: Boolean
    private val starEmpty: Int
    private val starFill: Int
    private val starHalf: Int
    private var rating: Float
    private var leftHalf = false

    init {
        orientation = HORIZONTAL
        val a = context.obtainStyledAttributes(attrs, R.styleable.RatingBar)
        val tappable = a.getBoolean(R.styleable.RatingBar_clickable, true)
        halfStart = a.getBoolean(R.styleable.RatingBar_halfstart, false)
        val count = a.getInt(R.styleable.RatingBar_starCount, 5)
        starEmpty = a.getResourceId(R.styleable.RatingBar_starEmpty, 0)
        starFill = a.getResourceId(R.styleable.RatingBar_starFill, 0)
        // If no half image is given, half ratings show the fill image.
        starHalf = a.getResourceId(R.styleable.RatingBar_starHalf, starFill)
        // Width and height fall back to this size, which itself defaults to WRAP_CONTENT.
        val size = a.getDimensionPixelSize(R.styleable.RatingBar_starImageSize, LayoutParams.WRAP_CONTENT)
        val width = a.getDimensionPixelSize(R.styleable.RatingBar_starImageWidth, size)
        val height = a.getDimensionPixelSize(R.styleable.RatingBar_starImageHeight, size)
        val padding = a.getDimensionPixelSize(R.styleable.RatingBar_starImagePadding, 0)
        rating = a.getFloat(R.styleable.RatingBar_starNum, 0f)
        a.recycle()
        for (i in 0 until count) {
            val star = ImageView(context)
            star.layoutParams = LayoutParams(width, height)
            star.setPadding(padding, 0, padding, 0)
            if (tappable) {
                // Records the side only on ACTION_DOWN. It returns false so the event goes on and
                // the click listener below still fires.
                star.setOnTouchListener { v, e ->
                    if (e.action == MotionEvent.ACTION_DOWN) leftHalf = e.x < v.width / 2f
                    false
                }
                star.setOnClickListener {
                    // With halfstart on, a left-half tap on the third star (i = 2) gives 2.5 and a
                    // right-half tap gives 3.
                    rating = if (halfStart && leftHalf) i + 0.5f else i + 1f
                    // Reset here so that a later click with no fresh touch-down, such as
                    // performClick, counts as a full star.
                    leftHalf = false
                    showRating()
                    listener?.onRatingChange(rating)
                }
            }
            addView(star)
        }
        // Shows the initial starNum rating without calling the listener.
        showRating()
    }

    fun setOnRatingChangeListener(listener: OnRatingChangeListener) {
        this.listener = listener
    }

    private fun showRating() {
        for (i in 0 until childCount) {
            (getChildAt(i) as ImageView).setImageResource(
                when {
                    // For rating 2.5, stars 0 and 1 are filled, star 2 is half (2.5 ≥ 2.5) and the
                    // rest are empty.
                    rating >= i + 1 -> starFill
                    rating >= i + 0.5f -> starHalf
                    else -> starEmpty
                }
            )
        }
    }
}
