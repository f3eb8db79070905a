package com.velvirex.android.ltty.ui.detail.adapter.chat

import android.app.Activity
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.velvirex.android.base.event.ILiveChatClickListener
import com.velvirex.android.base.event.ILiveLongChatClickListener
import com.velvirex.android.baselib.data.live.ChatMsgBody
import java.util.LinkedList

/**
 * Every message gets view type 0 from getViewType(), so the type 1 that NotifyProvider returns from viewType() is
 * never selected by this adapter.
 */
open class LiveChatHolder(data: LinkedList<ChatMsgBody>, private val activity: Activity,private val chatId:String?) : MultipleItemRvAdapter<ChatMsgBody, BaseViewHolder>(
    data) {

    private var chatClickListener: ILiveChatClickListener? = null
    var onRetryListener: OnRetryListener? = null

    private var textProvider: TextProvider?=null

    init {
        finishInitialize()
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(NotifyProvider())
        // A single TextProvider is kept, so a repeated registerItemProvider() call registers the same instance and
        // does not drop listeners it already holds.
        if (textProvider==null){
            textProvider = TextProvider(activity,chatId)
            // The provider reports a position, and only that row is redrawn.
            textProvider?.setCallback { notifyItemChanged(it) }
        }
        mProviderDelegate.registerProvider(textProvider)
    }

    fun setLongChatClickListener(listener: ILiveLongChatClickListener) {
        textProvider?.setLongChatClickListener(listener)
    }

    /**
     * The listener reaches rows only if textProvider already exists; before registerItemProvider() runs it is only
     * stored in chatClickListener.
     */
    open fun setChatClickListener(listener: ILiveChatClickListener) {
        this.chatClickListener = listener
        textProvider?.setChatClickListener(listener)
    }

    /**
     * 重试按钮的监听
     */
    open fun setMsgOnRetryListener(onRetryListener: OnRetryListener) {
        // As with the click listener, it is forwarded only once textProvider exists.
        this.onRetryListener = onRetryListener
        textProvider?.setOnRetryListener(onRetryListener)
    }

    /**
     * 消息重发监听
     */
    interface OnRetryListener {
        fun onRetry(msg: ChatMsgBody)
    }


    override fun getViewType(item: ChatMsgBody): Int {
        return 0
    }
}
