/*
 * Lets the user pick an avatar from seven bundled drawables or hand off to an album picker, and
 * stores the chosen drawable id in ShareHelper on confirm. initView binds the views and
 * pre-selects the entry that matches the saved id. createDialog then builds the three-column grid
 * and its click handlers, so it needs initView to have run first. Tapping a preset reports it
 * through defaultListener and holds it in headInt until confirm saves it.
 */
package com.landenia.joynow2023.weight.dialog

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.landenia.joynow2023.R
import com.landenia.joynow2023.bean.HeadBean
import com.landenia.joynow2023.tools.basexpopup.CenterDialog
import com.landenia.joynow2023.tools.preference.ShareHelper
import com.landenia.joynow2023.ui.launch.adapter.JHeadAdapter

class JAvatarDialog(context: Context) : CenterDialog(context) {
    private var defaultListener: ((Int) -> Unit)? = null
    private var albumListener: (() -> Unit)? = null

    /**
     * Seven presets with type 0 and one album entry with type 1 share the grid, so the 8 items
     * fill rows of 3, 3 and 2.
     */
    private val headList = ArrayList<HeadBean>().apply {
        add(HeadBean(R.drawable.a1, 0, false))
        add(HeadBean(R.drawable.a2, 0, false))
        add(HeadBean(R.drawable.a3, 0, false))
        add(HeadBean(R.drawable.a4, 0, false))
        add(HeadBean(R.drawable.a5, 0, false))
        add(HeadBean(R.drawable.a6, 0, false))
        add(HeadBean(R.drawable.a7, 0, false))
        add(HeadBean(R.drawable.a_ca, 1, false))
    }
    private lateinit var headAdapter: JHeadAdapter

    private var headInt: Int = 0
    fun onDefaultListener(defaultListener: (Int) -> Unit) {
        this.defaultListener = defaultListener
    }
    fun onAlbumListener(albumListener: () -> Unit) {
        this.albumListener = albumListener
    }
    override fun setResId(): Int {
        return R.layout.dialog_avatar
    }

    private lateinit var recyclerViewAvatar: RecyclerView
    private lateinit var avatarConfirm: AppCompatTextView

    override fun initView() {
        recyclerViewAvatar = findViewById(R.id.recyclerView_avatar)
        avatarConfirm = findViewById(R.id.avatar_confirm)

        headList.forEachIndexed { index, headBean ->
            val savedHead = ShareHelper.headInt
            // With a saved id of R.drawable.a3, only the third entry ends up selected. A saved 0
            // leaves every flag as constructed.
            if (savedHead != 0){
                headList[index].select = headBean.head == savedHead
            }
        }
    }

    override fun createDialog() {

        headAdapter = JHeadAdapter(headList).apply {
            // This is set before the adapter is attached a few lines below, because RecyclerView
            // rejects this change once the adapter has observers.
            setHasStableIds(true)
        }

        recyclerViewAvatar.layoutManager = GridLayoutManager(context , 3)
        recyclerViewAvatar.adapter = headAdapter
        headAdapter.setOnItemClickListener { adapter, _, position ->
            val headBean = adapter.data[position] as HeadBean
            // The album entry only hands over to the album; it is never selected as a preset.
            if (headBean.type == 1){
                albumListener?.invoke()
                dismiss()
                return@setOnItemClickListener
            }
            // Afterwards exactly the tapped entry is selected and every other one is cleared, and
            // then the whole list is redrawn.
            headList.forEachIndexed { index, _ ->
                headList[index].select = index == position

                if (index == position) {
                    headList[index].select = true
                    headInt = headList[index].head
                    defaultListener?.invoke(headInt)
                }else headList[index].select = false
            }
            headAdapter.notifyDataSetChanged()
        }
        // headInt stays 0 until an item is tapped and goes back to 0 once saved, so confirming
        // without a tap keeps the saved avatar.
        avatarConfirm.setOnClickListener {
            if (headInt != 0) {
                ShareHelper.headInt = headInt
                ShareHelper.headString = ""
                headInt = 0
            }
            dismiss()
        }
    }
}
