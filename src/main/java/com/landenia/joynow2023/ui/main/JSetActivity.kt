/*
 * Settings screen that binds the stored profile in ShareHelper to the layout and shows the avatar.
 * Taps are routed to an avatar dialog, an edit dialog, the privacy screen and
 * CustomTools.actionIntent. The avatar comes from headInt when that is non-zero, otherwise from
 * the file path in headString. Picking an image from the album writes both fields, so later visits
 * load the file. Both dialogs are created in initData and their listeners are attached in
 * actionEvent, so that order is required.
 */
package com.landenia.joynow2023.ui.main

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.landenia.joynow2023.R
import com.landenia.joynow2023.base.BaseBindingActivity
import com.landenia.joynow2023.databinding.ActivitySetBinding
import com.landenia.joynow2023.tools.basetools.CustomTools
import com.landenia.joynow2023.tools.preference.ShareHelper
import com.landenia.joynow2023.ui.launch.JPrivacyActivity
import com.landenia.joynow2023.ui.vm.MainViewModel
import com.landenia.joynow2023.weight.dialog.JAvatarDialog
import com.landenia.joynow2023.weight.dialog.JEditDialog
import com.s.android.imagepicker.ImagePicker
import com.s.android.imagepicker.listener.ImagePickerListener
import java.io.File

class JSetActivity : BaseBindingActivity<MainViewModel,ActivitySetBinding>() {

    private lateinit var avatarDialog:JAvatarDialog
    private lateinit var editDialog:JEditDialog

    override fun initView() {
        immersion(false,true)
    }

    override fun initData() {
        binding.setData(ShareHelper)
        // headInt 0 means a picked image file is used instead of a built-in avatar
        if (ShareHelper.headInt!=0){
            binding.setHead.setImageResource(ShareHelper.headInt)
        }else{
            // DiskCacheStrategy.ALL has Glide keep both the original and the resized image on disk
            // for later loads.
            Glide.with(this).load(File(ShareHelper.headString)).diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.setHead)
        }

        avatarDialog = JAvatarDialog(this)
        editDialog = JEditDialog(this)
    }

    override fun actionEvent() {

        binding.setHead.setOnClickListener {
            avatarDialog.showDialog(true)
        }

        avatarDialog.onAlbumListener {
            ImagePicker.with(this)
                .asFile()
                .setListener(ImagePickerListener<File> { t ->
                    val path = t!!.path
                    // Writing the path and zeroing headInt together makes initData take the file
                    // branch on the next visit.
                    ShareHelper.headString = path
                    ShareHelper.headInt = 0
                    Glide.with(this@JSetActivity).load(t).diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.setHead)
                })
                .jumpToPicture()

        }

        avatarDialog.onDefaultListener {
            // The dialog passes a drawable resource id, which is shown directly.
            binding.setHead.setImageResource(it)
        }


        binding.setEdit.setOnClickListener {
            editDialog.showDialog(true)
        }

        // Rebinding after the dialog closes makes values changed in ShareHelper while it was open
        // appear on screen.
        editDialog.setOnDismissListener {

            binding.setData(ShareHelper)

        }

        binding.setMore.setOnClickListener {
            CustomTools.actionIntent(this)
        }

        binding.setPrivacy.setOnClickListener {
            launch(JPrivacyActivity::class.java)
        }

        binding.setPurchase.setOnClickListener {

        }

        binding.setRate.setOnClickListener {
            CustomTools.actionIntent(this)
        }

    }

    override fun setLayout(): Int {
        return R.layout.activity_set
    }
}
