/*
 * Shows a list of permission rows from the view model and asks the system for four permissions
 * when the Next button or any row is tapped. Each result marks its row as granted or not, switches
 * the adapter into its checked display and redraws the list. The flag is set when the request
 * starts, so the next tap on Next opens JAvatarActivity and closes this screen.
 */
package com.landenia.joynow2023.ui.launch

import android.Manifest
import androidx.recyclerview.widget.LinearLayoutManager
import com.landenia.joynow2023.R
import com.landenia.joynow2023.base.BaseBindingActivity
import com.landenia.joynow2023.bean.PermissionBean
import com.landenia.joynow2023.databinding.ActivityPermissionBinding
import com.landenia.joynow2023.ui.launch.adapter.JPermissionAdapter
import com.landenia.joynow2023.ui.vm.FirstViewModel

class JPermissionActivity : BaseBindingActivity<FirstViewModel, ActivityPermissionBinding>() {
    /**
     * These are requested together, and the results are written back to rows 0 to 3 of psList in
     * this same order.
     */
    private val permissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.BLUETOOTH,
    )
    private lateinit var psList: MutableList<PermissionBean>
    private lateinit var permissionAdapter: JPermissionAdapter
    override fun initView() {
        immersion(false, true)
    }

    override fun initData() {
        // checkPermission addresses rows by fixed index, so this list needs at least four rows in
        // the same order as the permissions array.
        psList = viewModel.getPsList(this)
        permissionAdapter = JPermissionAdapter(psList).apply { setHasStableIds(true) }
        binding.recyclerViewPermission.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = permissionAdapter
        }
    }

    /**
     * This turns true as soon as the first request starts, whatever the user then grants.
     */
    private var check: Boolean = false
    override fun actionEvent() {
        binding.permissionNext.setOnClickListener {
            if (check) {
                launch(JAvatarActivity::class.java)
                finish()
            } else {
                checkPermission()
            }
        }
        permissionAdapter.setOnItemClickListener { _, _, _ ->
            checkPermission()
        }
    }

    private fun checkPermission() {
        check = true
        launch(permissions) {
            // Only keys found in the result map change a row's granted flag; any other row keeps its
            // earlier value.
            it.entries.forEach { map ->
                when (map.key) {
                    Manifest.permission.CAMERA -> psList[0].granted = map.value
                    Manifest.permission.READ_EXTERNAL_STORAGE -> psList[1].granted = map.value
                    Manifest.permission.RECORD_AUDIO -> psList[2].granted = map.value
                    Manifest.permission.BLUETOOTH -> psList[3].granted = map.value
                }
            }
            binding.permissionNext.text = getString(R.string.next)
            permissionAdapter.setCheck()
            // Rebinding every row makes convert read the new granted flags and the checked mode.
            permissionAdapter.notifyDataSetChanged()
        }
    }

    override fun setLayout() = R.layout.activity_permission
}
