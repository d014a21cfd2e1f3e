/*
 * Gives the VPN guide screen a view model with no state beyond BaseViewModel.
 */
package com.landenia.joynow2023.ui.vm

import com.landenia.joynow2023.base.BaseViewModel

class VpnGuideViewModel : BaseViewModel() {
}
