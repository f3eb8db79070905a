package com.velvirex.android.ltty.ui.detail.adapter.chat

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.velvirex.android.baselib.data.live.ChatMsgBody
import com.velvirex.android.ltty.R

/**
 * Registered by LiveChatHolder.h() before TextProvider. Rows use layout e2b, and a() changes
 * nothing on them.
 */
class NotifyProvider : BaseItemProvider<ChatMsgBody, BaseViewHolder> (){

    override fun a(helper: BaseViewHolder?, item: ChatMsgBody, position: Int) {
        helper?.let {
            val view = it.getView<TextView>(R.id.tw3)
        }

    }

    override fun e(): Int {
        return 1
    }

    override fun b(): Int {
        return R.layout.e2b
    }
}
