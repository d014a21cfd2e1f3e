/*
 * Shows a centered dialog with a prize wheel. Tapping the start view spins the icon and lands on a
 * slot from 1 to 6, which is always 6 when isFirst was given true. When the spin ends, the slot is
 * mapped to a diamond amount, that amount is passed to the listener, and the dialog closes.
 * initAnimation runs from createDialog, and it runs again from isFirst, so each call replaces the
 * prepared animation and slot.
 */
package com.landenia.joynow2023.weight.dialog

import android.content.Context
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView

import com.landenia.joynow2023.R
import com.landenia.joynow2023.tools.basexpopup.CenterDialog

class JRaffleDialog(context: Context) : CenterDialog(context) {

    private lateinit var raffleStart: RelativeLayout
    private lateinit var raffleIcon: AppCompatImageView

    private var fromDegrees = 0f
    private var toDegrees = 0f
    private var animation: RotateAnimation? = null
    private var diamonds = 0//钻石

    private var firstLogin = false//是否首次登录

    private var random = 0
    private var listener: ((diamonds: Int) -> Unit)? = null

    fun setOnListener(listener: (diamonds: Int) -> Unit) {
        this.listener = listener
    }

    override fun initView() {
        popupInfo.isDestroyOnDismiss = true
        raffleStart = findViewById(R.id.raffle_start)
        raffleIcon = findViewById(R.id.raffle_icon)
    }

    override fun createDialog() {
        raffleStart.setOnClickListener {
            // animation is null until initAnimation below runs, but the tap can only happen after
            // createDialog has finished building it.
            raffleIcon.startAnimation(animation)
        }
        initAnimation()
    }

    private fun initAnimation() {
        random = if (firstLogin) {
            6
        } else {
            (1..6).random()
        }
        // Each slot is a 60° sector. For random = 2 the spin goes from -120° to 1080 + 120 =
        // 1200°, which is 1320° in total, and it rests at 1200 mod 360 = 120°. For random = 6 it
        // rests at 0°.
        fromDegrees = -random * 60F
        toDegrees = 360F * 3 + random * 60F
        animation = RotateAnimation(
            fromDegrees,
            toDegrees,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply { duration = 3000 }

        animation?.interpolator = DecelerateInterpolator()
        animation?.repeatCount = 0
        // Keeps the icon at its final angle after the spin, so the chosen sector stays shown until
        // dismiss.
        animation?.fillAfter = true
        animation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                // The slot picks the prize, for example slot 4 gives 200. The else branch is
                // reached only if random is outside 1..6, which initAnimation never produces.
                diamonds = when (random) {
                    1 -> {
                        50
                    }
                    2 -> {
                        150
                    }
                    3 -> {
                        80
                    }
                    4 -> {
                        200
                    }
                    5 -> {
                        30
                    }
                    6 -> {
                        400
                    }
                    else -> {
                        10
                    }
                }
                // The listener gets the amount before the dialog is dismissed.
                listener?.invoke(diamonds)
                dismiss()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        })
    }

    fun isFirst(firstLogin: Boolean) {
        this.firstLogin = firstLogin
        initAnimation()
    }


    override fun setResId(): Int {
        return R.layout.dialog_raffle
    }
}
