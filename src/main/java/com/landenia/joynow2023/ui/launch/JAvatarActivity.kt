/*
 * Lets a new user choose an avatar and enter a name and age, then logs in and saves the profile
 * before opening MainActivity. Tapping a grid entry either opens an image picker or selects a
 * preset drawable. headInt and headString track the current choice, and headInt 0 with a non-null
 * headString means a picked file. The next button stores the avatar, checks both text fields and
 * starts viewModel.login(0). The loginData observer saves the rest of the profile and closes the
 * screen.
 */
package com.landenia.joynow2023.ui.launch

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.landenia.joynow2023.R
import com.landenia.joynow2023.base.BaseBindingActivity
import com.landenia.joynow2023.bean.HeadBean
import com.landenia.joynow2023.databinding.ActivityAvatarBinding
import com.landenia.joynow2023.network.server.HttpCode
import com.landenia.joynow2023.tools.basetools.toastShort
import com.landenia.joynow2023.tools.preference.ShareHelper
import com.landenia.joynow2023.ui.launch.adapter.JHeadAdapter
import com.landenia.joynow2023.ui.main.MainActivity
import com.landenia.joynow2023.ui.vm.FirstViewModel
import com.landenia.joynow2023.weight.utils.FirebaseUtils
import com.s.android.imagepicker.ImagePicker

class JAvatarActivity : BaseBindingActivity<FirstViewModel, ActivityAvatarBinding>() {

    /**
     * Path of the picked image file; it is null while a preset is chosen.
     */
    private var headString: String? = null

    /**
     * Drawable resource id of the chosen preset; 0 means no preset is current.
     */
    private var headInt = 0

    private var headList = mutableListOf<HeadBean>()

    private lateinit var headAdapter: JHeadAdapter

    override fun setLayout(): Int {
        return R.layout.activity_avatar
    }

    override fun initView() {
        immersion(isBlack = false,true)
        FirebaseUtils.fireBase("click_note")
    }

    override fun initData() {
        headList = viewModel.getHeadList()
        headAdapter = JHeadAdapter(headList)
        headAdapter.setHasStableIds(true)
        binding.recyclerViewHead.layoutManager = GridLayoutManager(this,3)
        binding.recyclerViewHead.adapter = headAdapter
    }

    override fun actionEvent() {
        headAdapter.setOnItemClickListener{adapter,_,position ->
            val headBean = adapter.data[position] as HeadBean
            // The album entry only opens the picker; its icon is never chosen as a preset, so a
            // cancelled pick keeps the earlier choice.
            if (headBean.type == 1){
                ImagePicker.with(this)
                    .asFile()
                    .setListener {
                        if (it != null){
                            headString = it.path
                            // Clearing headInt makes the next button save headString instead of a
                            // preset.
                            headInt = 0
                            Glide.with(this).load(it).diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.avatarIcon)
                        }
                    }
                    .jumpToPicture()
                return@setOnItemClickListener
            }
            // Marks only the tapped entry as selected and clears every other one. For example,
            // tapping position 2 leaves select true at index 2 alone. A full refresh then redraws
            // all cells.
            for (i in headList.indices) if (i != position) {
                headList[i].select = false
            } else {
                headList[i].select = true
                headInt = headList[i].head
                // Dropping the path lets a preset replace an earlier picked file.
                headString = null
                binding.avatarIcon.setImageResource(headInt)

            }
            headAdapter.notifyDataSetChanged()
        }

        binding.avatarNext.setOnClickListener {
            //判断用户选择头像信息
            if (headInt == 0 && headString == null){
                headInt = R.drawable.a1
                ShareHelper.headInt = headInt
            }else{
                if (headInt == 0){
                    // headInt is stored as 0 so that readers of ShareHelper know the avatar comes
                    // from headString.
                    ShareHelper.headString = headString!!
                    ShareHelper.headInt = 0
                }else{
                    ShareHelper.headInt = headInt
                }
            }
            // The avatar is saved above before this check, so it stays stored even when the user
            // is sent back to fill in name or age.
            if (binding.avatarName.text!!.isBlank() || binding.avatarAge.text!!.isBlank()){
                toastShort(this,getString(R.string.information_hint))
                return@setOnClickListener
            }
            // 登录接口
            viewModel.login(0)
            //显示加载
            showLoading()
        }

        viewModel.loginData.observe(this){
            //隐藏加载
            dismissLoading()
            // Only a success code reaches the profile writes; any other code is only logged, and
            // the loading dialog is already dismissed.
            if (it.errorCode == HttpCode.SUCCESS.code){
                if (it.data != null){
                    ShareHelper.name = binding.avatarName.text.toString()
                    ShareHelper.age = binding.avatarAge.text.toString().toInt()
                    ShareHelper.token = it.data!!.api_token
                    ShareHelper.userId = it.data!!.id
                    // The login flag is written last, after name, age, token and user id.
                    ShareHelper.login = true
                    //登录成功
                    launch(MainActivity::class.java, Bundle().apply {
                        putInt("type",123)
                    })
                    // Finishing removes this screen, so Back from MainActivity does not return
                    // here.
                    finish()
                }else{
                    //用户信息为空，提示返回的信息
                    toastShort(this,it.message)
                }
            }else{
                //请求错误
                LogUtils.d("=========>登录失败:${it.errorCode},${it.message}")
            }
        }
    }
}
