/*
 * Shows a horizontal row of advice icons above the title and text of one advice type. It starts
 * with the type passed in the intent and switches to another type when an icon is tapped. The
 * adapter is built in initData, so actionEvent must run after it or reading the lateinit field
 * throws.
 */
package com.landenia.joynow2023.ui.main

import androidx.recyclerview.widget.LinearLayoutManager
import com.landenia.joynow2023.R
import com.landenia.joynow2023.base.BaseBindingActivity
import com.landenia.joynow2023.databinding.ActivityAdviceBinding
import com.landenia.joynow2023.ui.main.adapter.JAdviceAdapter
import com.landenia.joynow2023.ui.vm.MainViewModel

class JAdviceActivity : BaseBindingActivity<MainViewModel,ActivityAdviceBinding>() {

    private lateinit var adviceAdapter:JAdviceAdapter

    override fun initView() {
        immersion(false,true)
    }

    override fun initData() {

        adviceAdapter = JAdviceAdapter(viewModel.getAdviceList())
        binding.recyclerViewAdvice.apply {
            layoutManager = LinearLayoutManager(this@JAdviceActivity).also {
                it.orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = adviceAdapter
        }

        // Falls back to type 1 when the launching intent carries no type extra.
        val type = intent.getIntExtra("type",1)

        binding.adviceTitle.text = viewModel.getAdvice(this,type).first
        binding.adviceContent.text = viewModel.getAdvice(this,type).second

    }

    override fun actionEvent() {
        // Position is zero-based, so tapping the first icon shows type 1.
        adviceAdapter.setOnItemClickListener { adapter, view, position ->

            // advice types are numbered from 1
            binding.adviceTitle.text = viewModel.getAdvice(this,position+1).first
            binding.adviceContent.text = viewModel.getAdvice(this,position+1).second

        }
    }

    override fun setLayout(): Int {
        return R.layout.activity_advice
    }
}
