/*
 * List adapter that fills each row of layout esv from a MemberApplicationBean, putting its title
 * into text view g and its drawable resource idRes into image view i5.
 */
package com.velvirex.android.user.ui.account.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velvirex.android.user.R
import com.velvirex.android.user.ui.member.bean.MemberApplicationBean

class MineApplicationAdapter(datas: List<MemberApplicationBean>) :
    BaseQuickAdapter<MemberApplicationBean, BaseViewHolder>(R.layout.esv, datas) {
    protected override fun convert(helper: BaseViewHolder?, item: MemberApplicationBean?, pos: Int) {
        // Rows with a null item or a null holder are left unbound.
        if (item != null) {
            if (helper != null) {
                helper.setText(R.id.g, item.title)
                helper.setImageResource(R.id.i5, item.idRes)
            }
        }
    }
}
