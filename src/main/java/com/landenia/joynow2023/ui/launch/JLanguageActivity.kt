/*
 * Shows a two-column grid of items from `viewModel.getData(2)`. Tapping any item, whatever its
 * position, opens `JPermissionActivity` and finishes this screen, so it is not left on the back
 * stack.
 */
package com.landenia.joynow2023.ui.launch

import androidx.recyclerview.widget.GridLayoutManager
import com.landenia.joynow2023.R
import com.landenia.joynow2023.base.BaseBindingActivity
import com.landenia.joynow2023.databinding.ActivityLanguageBinding
import com.landenia.joynow2023.ui.launch.adapter.JCustomAdapter
import com.landenia.joynow2023.ui.vm.FirstViewModel

class JLanguageActivity : BaseBindingActivity<FirstViewModel, ActivityLanguageBinding>() {
    private lateinit var jCustomAdapter: JCustomAdapter

    override fun setLayout(): Int = R.layout.activity_language

    override fun initView() {
        immersion(false, true)
    }

    override fun initData() {
        jCustomAdapter = JCustomAdapter(viewModel.getData(2))
        // This must be set before the adapter is attached to the RecyclerView on the next lines,
        // because it is rejected once the adapter has observers.
        jCustomAdapter.setHasStableIds(true)
        binding.recyclerViewLanguage.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerViewLanguage.adapter = jCustomAdapter
    }

    override fun actionEvent() {
        jCustomAdapter.setOnItemClickListener { adapter, view, position ->
            launch(JPermissionActivity::class.java)
            finish()
        }
    }

}
