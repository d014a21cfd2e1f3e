/*
 * Shows the outcome screen after a VPN action, choosing one of three layouts from the integer
 * "state" extra. State 1 shows the chosen server's name and flag, 2 a successful disconnection,
 * and 3 a failed connection with a retry button. The retry button finishes with RESULT_OK, so the
 * caller can tell it apart from a plain back. A rating that rounds above four opens the app's
 * store page. Every resume schedules a medium native ad into the result container after a short
 * delay.
 */
package com.landenia.joynow2023.ui.vpn

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.landenia.joynow2023.R
import com.landenia.joynow2023.ads.AdController
import com.landenia.joynow2023.ads.ShowAds
import com.landenia.joynow2023.base.BaseBindingActivity
import com.landenia.joynow2023.databinding.ActivityVpnResultBinding
import com.landenia.joynow2023.tools.basetools.toastShort
import com.landenia.joynow2023.ui.vm.VpnResultViewModel
import com.landenia.joynow2023.weight.RatingBar
import com.landenia.joynow2023.weight.utils.FirebaseUtils
import com.landenia.joynow2023.weight.utils.VpnUtils
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VpnResultActivity: BaseBindingActivity<VpnResultViewModel, ActivityVpnResultBinding>() {


    override fun setLayout(): Int {
        return R.layout.activity_vpn_result
    }

    override fun initView() {
        immersion(false,true)
        // RESULT_OK marks this exit as the retry choice; the back button finishes without setting
        // a result.
        binding.tryBtn.setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }
        binding.resultBack.setOnClickListener {
            finish()
        }

        binding.ratingView.setOnRatingChangeListener(object : RatingBar.OnRatingChangeListener{
            override fun onRatingChange(rating: Float) {
               // Ratings are rounded half away from zero, so only 4.5 and up (star 5) opens the
               // store.
               val star = floatToInt(rating)
                if (star > 4) {
                    // Tries the market scheme first, then the web store page, and shows a toast
                    // when neither can be handled.
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("market://details?id=$packageName")
                    if (intent.resolveActivity(packageManager) != null) {
                        startActivity(intent)
                    } else {
                        intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.landenia.joynow2023")
                        if (intent.resolveActivity(packageManager) != null) {
                            startActivity(intent)
                        } else {
                            toastShort(this@VpnResultActivity,getString(R.string.google_tip))
                        }
                    }
                }
            }

        })
    }

    /**
     * Shifts the value by 0.5 before truncation, rounding half away from zero. For example, 2.5
     * becomes (25+5)/10 = 3.0, which gives 3; 2.4 becomes 2.9, which gives 2; and -2.5 becomes
     * -3.0, which gives -3.
     */
    fun floatToInt(f: Float): Int {
        return when {
            f > 0 -> ((f * 10 + 5) / 10).toInt()
            f < 0 -> ((f * 10 - 5) / 10).toInt()
            else -> 0
        }
    }

    override fun initData() {
        if (intent == null) {
            return
        }
        // When the bundle lacks "state", getInt returns 0, which matches no branch below and
        // leaves the layout as inflated.
        val state = intent!!.extras?.getInt("state", 0)!!
        if (state == 1) {
            FirebaseUtils.fireBase("st_s")
            binding.funcView.visibility = View.VISIBLE
            binding.otherFunView.visibility = View.GONE
            binding.selectTv.text = VpnUtils.choosed.name
            // Without a country code the app logo is shown.
            if (VpnUtils.choosed.code.isNullOrBlank()) {
                binding.countryIv.setImageResource(R.drawable.logo)
            } else {
                val code = VpnUtils.choosed.code!!.lowercase(Locale.ROOT)
                // "do" is a Java keyword, so no R field can carry that name; the flag for that
                // code is looked up as "df" instead.
                if (code == "do") {
                    try {
                        val dImage = Class.forName("${packageName}.R\$mipmap")
                            .getField("df")
                        binding.countryIv.setImageResource(dImage.getInt(null))
                    } catch (e: Exception) {
                        binding.countryIv.setImageResource(R.drawable.logo)
                    }
                } else {
                    // Finds the flag by reflection on the app's R.mipmap class, using the
                    // lowercase code as the field name. Any failure, such as a missing field,
                    // falls back to the logo.
                    try {
                        val image = Class.forName("${packageName}.R\$mipmap")
                            .getField(code)
                        binding.countryIv.setImageResource(image.getInt(null))
                    } catch (e: Exception) {
                        binding.countryIv.setImageResource(R.drawable.logo)
                    }
                }

            }


        } else if (state == 2) {
            FirebaseUtils.fireBase("result_s")
            binding.funcView.visibility = View.GONE
            binding.otherFunView.visibility = View.VISIBLE
            binding.connectResultIv.setImageResource(R.drawable.v_r_d)
            binding.connectResultTv.text = getString(R.string.successful_disconnection)
            binding.connectResultIp.text = getString(R.string.smart_server)
            // A disconnection has nothing to retry, so the retry button is hidden; state 3 shows
            // it.
            binding.tryBtn.visibility = View.GONE
        } else if (state == 3) {
            binding.funcView.visibility = View.GONE
            binding.otherFunView.visibility = View.VISIBLE
            binding.connectResultIv.setImageResource(R.drawable.v_r_f)
            binding.connectResultTv.text = getString(R.string.connection_failed)
            binding.connectResultIp.text = getString(R.string.smart_server)
            binding.tryBtn.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen can refresh the ad.
        showNativeAd()

    }

    private fun showNativeAd() {
        FirebaseUtils.fireBase("kd_enter_5")
        lifecycleScope.launch {
            delay(500)
            // The activity may have been paused during the 500 ms delay; this check keeps the ad
            // from loading or being shown then.
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return@launch
            // Skips the whole load when needRefresh reports false for this slot.
            if (!ShowAds.needRefresh(AdController.NAT_RESULT)) {
                return@launch
            }
            // When loadAd returns null there is nothing to wait on, and display proceeds at once.
            // Otherwise the coroutine suspends until the load job completes.
            AdController.NAT_RESULT.loadAd()?.join()
            FirebaseUtils.fireBase("kd_start_5")
            ShowAds.showMediumNative(AdController.NAT_RESULT, lifecycle, layoutInflater, binding.vpnResultAds)
        }
    }
    override fun actionEvent() {

    }


}
