package com.velvirex.android.ltty.ui.detail.adapter.chat

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.velvirex.android.baselib.data.live.ChatMsgBody
import com.velvirex.android.ltty.R

/**
 * Registered by LiveChatHolder.registerItemProvider() before TextProvider. Rows use layout e2b, and convert() changes
 * nothing on them.
 */
class NotifyProvider : BaseItemProvider<ChatMsgBody, BaseViewHolder> (){

    override fun convert(helper: BaseViewHolder?, item: ChatMsgBody, position: Int) {
        helper?.let {
            val view = it.getView<TextView>(R.id.tw3)
        }

    }

    override fun viewType(): Int {
        return 1
    }

    override fun layout(): Int {
        return R.layout.e2b
    }
}
