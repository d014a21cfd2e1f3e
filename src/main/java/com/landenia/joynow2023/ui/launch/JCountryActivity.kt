/*
 * Lets the user pick an item from a two-column grid filled from `viewModel.getData(1)`. Tapping
 * any item opens `JPrivacyActivity` and closes this screen. When the screen opens, it may show the
 * VPN guide and it logs a `click_city` event. Each time the screen resumes, it waits 500 ms, then,
 * if the screen is still in the foreground and the `NAT_COUNTRY` slot needs refreshing, it waits
 * for that ad to load and shows it as a medium native ad in `adCountry`.
 */
package com.landenia.joynow2023.ui.launch

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.landenia.joynow2023.R
import com.landenia.joynow2023.ads.AdController
import com.landenia.joynow2023.ads.ShowAds
import com.landenia.joynow2023.base.BaseBindingActivity
import com.landenia.joynow2023.databinding.ActivityCountryBinding
import com.landenia.joynow2023.ui.launch.adapter.JCustomAdapter
import com.landenia.joynow2023.ui.vm.FirstViewModel
import com.landenia.joynow2023.ui.vm.VpnViewModel
import com.landenia.joynow2023.ui.vpn.VpnGuideDialogActivity
import com.landenia.joynow2023.weight.utils.FirebaseUtils
import com.landenia.joynow2023.weight.utils.ReferrerUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class JCountryActivity : BaseBindingActivity<FirstViewModel, ActivityCountryBinding>(){
    private lateinit var jCustomAdapter: JCustomAdapter

    override fun setLayout(): Int = R.layout.activity_country

    override fun initView() {
        immersion(false, true)
        if (ReferrerUtils.getReferrerResult() == 1) { // 谷歌参数 1 50% 本次启动显示
            // `(1..2).random()` picks 1 or 2 with equal odds, so this check passes about half the
            // time.
            if ( (1..2).random()==1 ) {
                // The guide is skipped when a VPN connection is already up.
                if (VpnViewModel.isConnected.not()){
                    launch(VpnGuideDialogActivity::class.java)
                }
            }
        }
        FirebaseUtils.fireBase("click_city")
    }

    override fun initData() {
        jCustomAdapter = JCustomAdapter(viewModel.getData(1))
        // RecyclerView rejects `setHasStableIds` once an adapter has observers, so this must run
        // before the adapter is attached below.
        jCustomAdapter.setHasStableIds(true)
        binding.recyclerViewCountry.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerViewCountry.adapter = jCustomAdapter
    }

    override fun actionEvent() {
        // The tapped position is ignored, so every item leads to the same next screen.
        jCustomAdapter.setOnItemClickListener { adapter, view, position ->
            launch(JPrivacyActivity::class.java)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            delay(500)
            // If the user left during the 500 ms delay, nothing is loaded or shown for a screen
            // that is no longer in front.
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return@launch
            if (ShowAds.needRefresh(AdController.NAT_COUNTRY)){
                // `loadAd()` can return null, and then nothing is awaited; the show call runs
                // either way.
                AdController.NAT_COUNTRY.loadAd()?.join()
                ShowAds.showMediumNative(
                    AdController.NAT_COUNTRY,
                    lifecycle,
                    layoutInflater,
                    binding.adCountry
                )
            }
        }
    }



}
