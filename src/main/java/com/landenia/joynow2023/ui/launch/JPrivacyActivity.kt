/*
 * Shows a privacy notice. Reject only closes the screen; Accept also closes it, but first opens
 * JLanguageActivity when ShareHelper.login is false.
 */
package com.landenia.joynow2023.ui.launch

import com.landenia.joynow2023.R
import com.landenia.joynow2023.base.BaseBindingActivity
import com.landenia.joynow2023.databinding.ActivityPrivacyBinding
import com.landenia.joynow2023.tools.preference.ShareHelper
import com.landenia.joynow2023.ui.vm.FirstViewModel

class JPrivacyActivity : BaseBindingActivity<FirstViewModel, ActivityPrivacyBinding>() {
    override fun initView() {
        immersion(false, true)
    }

    override fun actionEvent() {
        binding.privacyReject.setOnClickListener { finish() }
        binding.privacyAccept.setOnClickListener {
            // When login is already true, accepting only finishes, which returns to the previous
            // activity in the task.
            if (!ShareHelper.login) {
                launch(JLanguageActivity::class.java)
            }
            finish()
        }
    }

    override fun initData() {
    }

    override fun setLayout() = R.layout.activity_privacy
}
