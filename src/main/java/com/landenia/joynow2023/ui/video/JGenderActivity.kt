/*
 * Lets the user pick a gender before matching. The two gender buttons store 0 or 1 and swap four
 * images so the chosen side shows its highlighted pair. The next button passes the value under
 * "gender" to JCallActivity and closes this screen.
 */
package com.landenia.joynow2023.ui.video

import android.os.Bundle
import com.landenia.joynow2023.R
import com.landenia.joynow2023.base.BaseBindingActivity
import com.landenia.joynow2023.databinding.ActivityGenderBinding
import com.landenia.joynow2023.ui.vm.VideoViewModel

class JGenderActivity : BaseBindingActivity<VideoViewModel, ActivityGenderBinding>() {

    /**
     * Defaults to 0, so pressing next without touching either button sends the same value the man
     * button sets.
     */
    private var gender = 0
    override fun setLayout(): Int {
        return R.layout.activity_gender
    }

    override fun initView() {
        immersion(false, true)
    }

    override fun initData() {
    }

    override fun actionEvent() {
        binding.genderMan.setOnClickListener {
            gender = 0
            binding.genderMan1.setImageResource(R.drawable.g_icon_m)
            binding.genderMan2.setImageResource(R.drawable.g_man)
            binding.genderWoman1.setImageResource(R.drawable.g_icon_wn)
            binding.genderWoman2.setImageResource(R.drawable.g_womann)
        }

        binding.genderWoman.setOnClickListener {
            gender = 1
            binding.genderMan1.setImageResource(R.drawable.g_icon_mn)
            binding.genderMan2.setImageResource(R.drawable.g_mann)
            binding.genderWoman1.setImageResource(R.drawable.g_icon_w)
            binding.genderWoman2.setImageResource(R.drawable.g_woman)
        }

        binding.genderNext.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("gender", gender)
            launch(JCallActivity::class.java, bundle)
            // Finishing here means going back from the call screen skips this picker.
            finish()
        }
    }
}
