/*
 * Binds one chat message row in a live-room chat list. It sets a user-type icon, a send-status
 * indicator and a row background, then builds one spanned line of badge images, the sender's
 * nickname and type-specific message text into a custom TextView. convert drives every bind, and
 * the build helpers return small spanned pieces that it appends in order. buildClickableText gives
 * each text piece a ClickableSpan that reports to the chat click listener with a click type.
 * Badges for other users can wait on a remote wealth image; when it isn't cached, an async load
 * starts and its completion reports the row position through callback so the host can rebind.
 */
package com.velvirex.android.ltty.ui.detail.adapter.chat

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.github.skin.support.content.res.SkinCompatResources
import com.velvirex.android.base.event.ILiveChatClickListener
import com.velvirex.android.base.event.ILiveLongChatClickListener
import com.velvirex.android.base.utils.TextTinter
import com.velvirex.android.baselib.data.live.ChatMsgBody
import com.velvirex.android.baselib.utils.AppUtils
import com.velvirex.android.baselib.utils.DefaultV
import com.velvirex.android.baselib.utils.StringParser
import com.velvirex.android.baselib.utils.Utils
import com.velvirex.android.baselib.utils.ViewUtils
import com.velvirex.android.baselib.utils.utils.ChatImageLoader
import com.velvirex.android.baselib.utils.utils.VipConfigUtils
import com.velvirex.android.common.baserx.OnRxMainListener
import com.velvirex.android.common.manager.LoginManager
import com.velvirex.android.ltty.R
import com.velvirex.android.skin.SkinUpdateManager
import com.velvirex.android.utils.TextUrlExtractor
import com.velvirex.android7.loglib.Logan

/**
 * Created with the hosting activity, which supplies resources, and with the signed-in user's id;
 * appendBadges needs that id to be non-null.
 */
class TextProvider(private var activity: Activity, private var currentUserId: String?) :
    BaseItemProvider<ChatMsgBody, BaseViewHolder>() {
    /**
     * Gets onRetry with the bound message when the retry icon is tapped; it is read at tap time,
     * not at bind time.
     */
    private var retryListener: LiveChatHolder.OnRetryListener? = null

    /**
     * Gets taps with a click type: 0 for nickname and mention segments, 3 for message text, 1 for
     * the noble icon.
     */
    private var chatClickListener: ILiveChatClickListener? = null
    /**
     * Gets long presses on the text view, always with click type 0.
     */
    private var longChatClickListener: ILiveLongChatClickListener? = null
    /**
     * Gets the row position once an async wealth image finishes loading; if it is not set, the
     * loaded image reaches the row only on a later bind.
     */
    private var callback: Utils.Callback<Int>? = null

    /**
     * Placeholder character that each ImageSpan draws over; every icon uses one of these followed
     * by a plain space.
     */
    private val imageSpacer = "\u3000"
    private val space = " "

    /**
     * Shared text color, rewritten in convert on every bind from the night-mode flag before any
     * message text reads it; resolveContentColor falls back to it.
     */
    private var defaultTextColor = -15658735

    /**
     * Icon sizes are read once at construction and truncated to whole pixels.
     */
    private var badgeSize = activity.resources.getDimension(R.dimen.dp_16).toInt()
    private var levelIconSize = activity.resources.getDimension(R.dimen.dp_22).toInt()
    private var rankIconHeight = activity.resources.getDimension(R.dimen.dp_24).toInt()
    private var emojiWidth = activity.resources.getDimension(R.dimen.dp_51).toInt()

    /**
     * Loads and caches the wealth badge images by URL.
     */
    private val imageLoader = ChatImageLoader(activity)
    /**
     * Passes loader completions to onImageLoaded with this provider, which forwards only the row
     * position.
     */
    private val rxMainListener: OnRxMainListener<ChatImageLoader.ItemInfo> =
        OnRxMainListener { data: ChatImageLoader.ItemInfo -> onImageLoaded(this, data) }

    fun setChatClickListener(listener: ILiveChatClickListener?) {
        this.chatClickListener = listener
    }

    fun setLongChatClickListener(listener: ILiveLongChatClickListener?) {
        this.longChatClickListener = listener
    }

    open fun setCallback(callback: Utils.Callback<Int>) {
        this.callback = callback
    }

    /**
     * The only item type this provider reports, so every row it binds uses the layout below.
     */
    override fun viewType(): Int {
        return 0
    }

    override fun layout(): Int {
        return R.layout.e2j
    }

    /**
     * holder must be non-null because the !! throws otherwise, while a null body leaves the
     * recycled views unchanged. Status and background are set first. The builder then gets badges,
     * the nickname segment, the type-specific text and a trailing space, and only then becomes the
     * view's text.
     */
    override fun convert(holder: BaseViewHolder?, body: ChatMsgBody?, position: Int) {
        val haomaiLayout = holder!!.getView<ViewGroup>(R.id.eh)

        // The layout's text view must be a ControlClickSpanTextView, or this cast throws.
        val tvContent = holder.getView<TextView>(R.id.pm) as ControlClickSpanTextView

        val vV: ImageView? = holder.getView(R.id.twg)

        if (body != null) {
            val content = body.content

            // A null or empty userType, or any value other than "1" or "2", gets the same default
            // icon.
            if (body.userType == null || body.userType == "") {
                vV?.setImageResource(R.mipmap.ln)
            } else {
                val userType = body.userType
                if (userType == "1") {
                    vV?.setImageResource(R.mipmap.lz)
                } else if (userType == "2") {
                    vV?.setImageResource(R.mipmap.lc)
                } else {
                    vV?.setImageResource(R.mipmap.ln)
                }
            }

            // The listener field is checked when tapped, so a listener set after binding still
            // receives the retry.
            holder.setOnClickListener(R.id.twm, View.OnClickListener { v: View? ->
                if (retryListener != null) {
                    retryListener!!.onRetry(body)
                }
            })

            updateRetryState(body.getStatus(), holder)
            applyItemBackground(haomaiLayout, body)
            // uid stays 0 when no user info is available; the own-message check below compares its
            // decimal string with body.userId.
            var uid: Long = 0
            val userInfo = LoginManager.getUserInfo()
            if (userInfo != null) {
                uid = userInfo.uid.toLong()
            }
            val colorNc = ViewUtils.getColor(R.color.color_333333)

            // Nickname color: without fontColor it is color_4185ff; with fontColor set, the
            // viewer's own messages get color_FC8E3E and others get colorPrimary. The fontColor
            // value itself is never used.
            val colorN = if (body.fontColor != null) {
                if (body.userId == uid.toString()) {
                    ViewUtils.getColor(R.color.color_FC8E3E)
                } else {
                    ViewUtils.getColor(R.color.colorPrimary)
                }
            } else {
                ViewUtils.getColor(R.color.color_4185ff)
            }
            val builder = SpannableStringBuilder()
            // Badges come first so they lead the line; for another user's message whose wealth
            // image is not cached yet, this appends nothing on this bind.
            appendBadges(builder, body, position)
            // Nickname followed by a colon and two spaces, clickable with type 0.
            builder.append(buildPlainText(body.nickName + ":  ", colorN, body, position))
            // This changes the field that resolveContentColor and the accent calls read. Day mode
            // sets it back to the day value.
            if (SkinUpdateManager.getInstance().isNightMode()) {
                defaultTextColor = -419430401
            } else {
                defaultTextColor = -15658735
            }
            // Types 14, 8/9 and 0 have fixed layouts; every other type shows the content in
            // resolveContentColor.
            when (body.msgType) {
                // Reward message: a sentence holding body.multiple in defaultTextColor, then the
                // qzNum amount in a fixed accent color, both with click type 3.
                14 -> {
                    builder.append(
                        buildAccentText(
                            "通过赠送返奖礼物，获得" + body.multiple + "倍返奖",
                            defaultTextColor,
                            body,
                            position
                        )
                    )
                    builder.append(
                        buildAccentText(
                            "${body.qzNum}球钻",
                            -2577050,
                            body,
                            position
                        )
                    )
                }

                // Gift messages: a fixed prefix, then the gift name from content with " x" and the
                // count; content "Rose" and count 5 give "Rose x5".
                8, 9 -> {
                    builder.append(
                        buildAccentText(
                            "送给主播 ",
                            defaultTextColor,
                            body,
                            position
                        )
                    )
                    builder.append(
                        buildAccentText(
                            body.content + " x" + body.count,
                            -93952,
                            body,
                            position
                        )
                    )
                }

                // For type 0, isLink "1" turns URLs in the content into links. Otherwise a
                // non-empty linkUserId shows the mention as its own "@" segment ahead of the text.
                0 -> if ("1" == body.isLink) {
                    // Taken before the nbsp cleanup; it reads only the type and color fields, not
                    // the content.
                    val contentTextColor: Int = resolveContentColor(body)

                    if (!TextUtils.isEmpty(body.content)) {
                        val content = body.content

                        // This writes the stripped text back into body.content, so later binds of
                        // the same message see it already cleaned. The mention branch below
                        // replaces "&nbsp;" with a space instead.
                        if (content.contains("&nbsp;")) {
                            body.content = content.replace("&nbsp;".toRegex(), "")
                        }
                    }

                    val url = body.content
                    // TextUrlExtractor builds the spans here, and taps on a detected URL go to
                    // openUrl rather than to the chat listener.
                    builder.append(
                        TextUrlExtractor.extract(
                            url,
                            contentTextColor,
                            -12488221
                        ) { url: String -> openUrl(url) })


                } else {
                    val linkUserId = body.linkUserId

                    if (linkUserId != null && linkUserId.length > 0) {
                        val nickTagColor = Color.parseColor("#4171e3")
                        val linkColor = Color.parseColor("#4171e3")
                        // Taken when the signed-in user's nickname equals the sender's nickname;
                        // the second getUserInfo call relies on the first having been non-null.
                        if (LoginManager.getUserInfo() != null && LoginManager.getUserInfo()!!.getNickName() == body.nickName) {
                            val nickPrefix = "@" + body.linkNickName
                            val rawContent = body.content
                            // Here "&nbsp;" becomes a space and the result is not written back to
                            // body, unlike the link branch.
                            val normalizedContent = rawContent.replace("&nbsp;".toRegex(), " ")
                            builder.append(buildPlainText(nickPrefix, nickTagColor, body, position))
                            // Regex.escape makes the prefix match literally, so a nickname with
                            // regex characters is still removed. Content "@Bob&nbsp;hi" with
                            // linkNickName "Bob" becomes " hi".
                            val contentWithoutNick = normalizedContent.replace(Regex.escape(nickPrefix).toRegex(), "")
                            builder.append(
                                buildAccentText(
                                    contentWithoutNick,
                                    resolveContentColor(body),
                                    body,
                                    position
                                )
                            )
                        } else {
                            val contentText = body.content

                            val linkNickname = body.linkNickName

                            if (body.linkUserId.length > 0) {
                                builder.append(
                                    buildPlainText(
                                        "@$linkNickname",
                                        linkColor,
                                        body,
                                        position
                                    )
                                )
                                // Plain separator between the mention and the text, outside both
                                // click spans.
                                builder.append(" ")
                                // Removes the "@" and nickname text from the content so the name
                                // doesn't appear twice.
                                val contentWithoutNick = contentText.replace(
                                    "@" + linkNickname.toRegex(),
                                    ""
                                )
                                builder.append(
                                    buildAccentText(
                                        contentWithoutNick,
                                        resolveContentColor(body),
                                        body,
                                        position
                                    )
                                )
                            } else {
                                builder.append(
                                    buildAccentText(
                                        contentText,
                                        resolveContentColor(body),
                                        body,
                                        position
                                    )
                                )
                            }
                        }
                    } else {
                        // No mention: the whole content in resolveContentColor.
                        val contentText = body.content
                        builder.append(
                            buildAccentText(
                                contentText,
                                resolveContentColor(body),
                                body,
                                position
                            )
                        )
                    }
                }


                else -> {
                    // Uses the content read at the top of convert.
                    builder.append(
                        buildAccentText(
                            content,
                            resolveContentColor(body),
                            body,
                            position
                        )
                    )
                }
            }
            builder.append(" ")
            tvContent.text = builder
            // LinkMovementMethod routes taps to the ClickableSpans; without it no span click
            // handler runs.
            tvContent.movementMethod = LinkMovementMethod.getInstance()
            // Returning true consumes the long press. The highlight color is then set to
            // transparent so the pressed span isn't left tinted.
            tvContent.setOnLongClickListener {
                if (longChatClickListener != null) {
                    longChatClickListener!!.onChatLongClick(body, 0, position)
                    clearHighlight(tvContent)
                }

                true
            }
        }
    }

    /**
     * Own messages get level, VIP, a fixed rank-3 icon and the message icon, with no noble or
     * wealth badge. Other users' messages get the full set, including noble and wealth icons, once
     * the wealth image is cached. If the URL is set but not cached, a load starts and nothing is
     * appended. The row then has no badges until the callback leads the host to rebind it.
     */
    private fun appendBadges(
        builder: SpannableStringBuilder,
        model: ChatMsgBody,
        position: Int
    ) {
        // Throws if the provider was created with a null user id.
        val uid = currentUserId!!
        val modelUid = model.userId
        if (isSameUser(uid, modelUid)) {
            builder.append(buildLevelIcon(StringParser.parseInt(model.experienceLevel))).append(buildVipIcon(model.msgType)).append(buildRankIcon(3)).append(buildMessageIcon(model.msgType))

        } else {
            val wealthImage = ChatImageLoader.Image(
                model.wealthImgUrl,
                282,
                108
            )

            val imgUrls: MutableList<ChatImageLoader.Image> = ArrayList()

            imgUrls.add(wealthImage)

            // An empty wealthImgUrl also takes the else branch, where buildDrawableIcon adds
            // nothing for a null drawable.
            val drawable = imageLoader.getCachedDrawable(model.wealthImgUrl)

            Logan.log("callback-->callback ,drawable = " + drawable)

            if ((drawable == null) && (!TextUtils.isEmpty(model.wealthImgUrl))) {
                // ItemInfo carries the row position, which onImageLoaded passes on to callback.
                imageLoader.loadImagesAsync(
                    imgUrls,
                    ChatImageLoader.ItemInfo(position),
                    rxMainListener
                )
            } else {
                builder.append(buildLevelIcon(StringParser.parseInt(model.experienceLevel))).append(buildVipIcon(model.msgType)).append(
                    buildRankIcon(
                        StringParser.parseInt(model.identity)
                    )
                ).append(buildMessageIcon(model.msgType)).append(buildNobleIcon(model, position)).append(
                    buildDrawableIcon(drawable)
                )
            }
        }
    }

    /**
     * Chooses one background color by priority: type 13, type 15, type 11 with its bot color, a
     * noble or wealthy sender, then a message whose linked nickname matches the signed-in user's.
     * Anything else gets 0. A non-zero color also gives the row a taller minimum height and small
     * vertical margins.
     */
    private fun applyItemBackground(group: ViewGroup, model: ChatMsgBody) {
        var bgColor: Int = 0

        if (13 == model.msgType) {

            bgColor = -788481

        } else if (15 == model.msgType) {

            bgColor = -1579009

        } else if (11 == model.msgType) {

            val rewardType = model.getColorBarrageBotColor()

            // A bot color that fails to parse is logged and leaves bgColor at 0, so the row is
            // sized like a plain row.
            if (!TextUtils.isEmpty(rewardType)) {
                try {
                    bgColor = Color.parseColor(rewardType)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        } else if (isNoble(model) || isWealthy(model)) {
            bgColor = -1804
        } else if (LoginManager.getUserInfo() != null) {
            val userInfo = LoginManager.getUserInfo()!!

            val nickName = userInfo.nickName

            if (nickName == model.getLinkNickName()) {
                bgColor = -1443107
            }
        }
        // Set even when the color is 0, so a recycled row drops the previous message's background.
        group.setBackgroundColor(bgColor)


        // Night mode replaces the color with transparent, but the sizing below still follows
        // bgColor; a type-13 row keeps dp_33 height and dp_2 margins.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            group.setBackgroundColor(
                SkinCompatResources.getColor(
                    activity,
                    R.color.transparent
                )
            )
        }


        if (bgColor != 0) {
            group.setMinimumHeight((AppUtils.getDimension(R.dimen.dp_33)).toInt())
            setVerticalMargins(group, (AppUtils.getDimension(R.dimen.dp_2)).toInt())
        } else {
            group.setMinimumHeight((AppUtils.getDimension(R.dimen.dp_28)).toInt())
            setVerticalMargins(group, 0)
        }
    }

    /**
     * Changes margins only when the view has RecyclerView.LayoutParams; with other params or none,
     * nothing changes. Assigning layoutParams again makes the view request a new layout.
     */
    private fun setVerticalMargins(view: View, margin: Int) {
        val layoutParams = view.layoutParams

        if (layoutParams is RecyclerView.LayoutParams) {
            val marginLayoutParams = layoutParams
            marginLayoutParams.topMargin = margin
            marginLayoutParams.bottomMargin = margin
            view.layoutParams = layoutParams
        }
    }

    /**
     * Status 0 shows the retry area with the progress bar. Status 1 hides all three views. Status
     * 2 shows the retry area with the tappable retry icon. Any other status keeps the recycled
     * row's visibility, and views not found are skipped.
     */
    private fun updateRetryState(status: Int, holder: BaseViewHolder?) {
        val retryLayout = holder?.getView<RelativeLayout>(R.id.tw4)
        val retryIcon = holder?.getView<ImageView>(R.id.twm)
        val progressBar = holder?.getView<ProgressBar>(R.id.epg)
        when (status) {
            0 -> {
                if (retryLayout != null) {
                    retryLayout.visibility = View.VISIBLE
                }
                if (retryIcon != null) {
                    retryIcon.visibility = View.GONE
                }
                if (progressBar != null) {
                    progressBar.visibility = View.VISIBLE
                }
            }
            1 -> {
                if (retryLayout != null) {
                    retryLayout.visibility = View.GONE
                }
                if (retryIcon != null) {
                    retryIcon.visibility = View.GONE
                }
                if (progressBar != null) {
                    progressBar.visibility = View.GONE
                }
            }
            2 -> {
                if (retryLayout != null) {
                    retryLayout.visibility = View.VISIBLE
                }
                if (retryIcon != null) {
                    retryIcon.visibility = View.VISIBLE
                }
                if (progressBar != null) {
                    progressBar.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Only type 15 gets this icon, sized emojiWidth by levelIconSize; a null drawable gives an
     * empty piece.
     */
    private fun buildMessageIcon(msgType: Int): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        if (msgType == 15) {
            val drawable = activity.resources.getDrawable(R.drawable.eop)
            if (drawable != null) {
                drawable.setBounds(0, 0, emojiWidth, levelIconSize)
                builder.append(TextTinter.imageSpan(imageSpacer, drawable))
                builder.append(space)
            }
        }
        return builder
    }

    /**
     * Ranks 1 to 3 map to icons drawn twice as wide as high, so a 48 px badgeSize gives 96 by 48.
     * Any other rank gives an empty piece.
     */
    private fun buildRankIcon(rank: Int): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        val iconRes = when (rank) {
            1 -> R.drawable.ew2
            2 -> R.drawable.ewv
            3 -> R.drawable.ew6
            else -> -1
        }
        if (iconRes != -1) {
            val drawable = activity.resources.getDrawable(iconRes)
            val height = badgeSize
            drawable.setBounds(0, 0, (height * 2.0f).toInt(), height)
            builder.append(TextTinter.imageSpan(imageSpacer, drawable))
            builder.append(space)
        }
        return builder
    }

    /**
     * Types 17 and 18 get a square icon of dp_20 per side.
     */
    private fun buildVipIcon(msgType: Int): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        if (msgType == 17 || msgType == 18) {
            val drawable = activity.resources.getDrawable(R.drawable.dn)
            if (drawable != null) {
                drawable.setBounds(
                    0,
                    0,
                    AppUtils.getDimension(R.dimen.dp_20).toInt(),
                    AppUtils.getDimension(R.dimen.dp_20).toInt()
                )
                builder.append(TextTinter.imageSpan(imageSpacer, drawable))
                builder.append(space)
            }
        }
        return builder
    }

    /**
     * Levels 1 to 9 each have an icon and every other value uses the fallback, so this always adds
     * one image and a space. Width is levelIconSize times 2.25, truncated, so 66 px gives 148.
     * Height is rankIconHeight.
     */
    private fun buildLevelIcon(level: Int): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        val resId = when (level) {
            1 -> R.drawable.eis
            2 -> R.drawable.eiq
            3 -> R.drawable.eiw
            4 -> R.drawable.eil
            5 -> R.drawable.eig
            6 -> R.drawable.ei4
            7 -> R.drawable.eim
            8 -> R.drawable.ei3
            9 -> R.drawable.ei8
            else -> R.drawable.eip
        }
        val drawable = activity.resources.getDrawable(resId)
        drawable.setBounds(
            0,
            0,
            (levelIconSize * 2.25f).toInt(),
            rankIconHeight
        )
        builder.append(TextTinter.imageSpan(imageSpacer, drawable))
        builder.append(space)
        return builder
    }

    /**
     * Added only when nobleLevel parses above 0 and the configured drawable exists. The click span
     * covers only the image placeholder, not the trailing space, and reports click type 1.
     */
    private fun buildNobleIcon(model: ChatMsgBody, position: Int): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        val nobleLevel = StringParser.parseInt(model.nobleLevel)
        if (nobleLevel > 0) {
            val imgId = VipConfigUtils.getNobleIconRes(nobleLevel)
            val drawable = AppUtils.getDrawable(imgId)
            if (drawable != null) {
                drawable.setBounds(0, 0, levelIconSize, levelIconSize)
                builder.append(TextTinter.imageSpan(imageSpacer, drawable))
                builder.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            if (chatClickListener != null) {
                                val nullableChatClickListener = chatClickListener!!
                                nullableChatClickListener.onChatClick(model, 1, position)
                            }
                        }

                        // Paint color 0 with no underline, so the placeholder character under the
                        // image gets no link styling.
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = 0
                            ds.isUnderlineText = false
                        }
                    },
                    0,
                    builder.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                builder.append(space)
            }
        }
        return builder
    }

    /**
     * Draws the wealth image at the same size as the level icon; a null drawable adds nothing.
     */
    private fun buildDrawableIcon(imageView: Drawable?): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        if (imageView != null) {
            imageView.setBounds(0, 0, (levelIconSize * 2.25f).toInt(), rankIconHeight)
            builder.append(TextTinter.imageSpan(imageSpacer, imageView))
            builder.append(space)
        }
        return builder
    }

    /**
     * Type 10 always gets a fixed color. Otherwise a contentColor other than the two listed values
     * (compared ignoring case) is parsed. Failing that, a noble or wealthy sender gets a fixed
     * color, and anything else keeps defaultTextColor. "#FF0000" parses directly, while "#32343A"
     * is skipped and falls through to the noble check. A color that fails to parse is logged and
     * keeps defaultTextColor without reaching the noble check.
     */
    private fun resolveContentColor(model: ChatMsgBody): Int {
        var contentColor: Int = defaultTextColor
        val rawColor = model.contentColor
        if (10 == model.msgType) {
            contentColor = -12796724
        } else if (!TextUtils.isEmpty(rawColor) && !"#32343a".equals(rawColor, true) && !"#ff32343a".equals(rawColor, true)) {
            try {
                contentColor = Color.parseColor(rawColor)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } else if (isNoble(model) || isWealthy(model)) {
            contentColor = -700911
        }
        return contentColor
    }

    /**
     * Sets the highlight color to transparent so a pressed span isn't left tinted; views that
     * aren't TextViews are ignored.
     */
    private fun clearHighlight(view: View) {
        if (view is TextView) {
            view.setHighlightColor(
                ViewUtils.getContext().resources.getColor(android.R.color.transparent)
            )
        }
    }

    /**
     * An empty or null current id never matches, not even an empty message id.
     */
    private fun isSameUser(currentUserId: String?, modelUserId: String?): Boolean {
        return !TextUtils.isEmpty(currentUserId) && currentUserId == modelUserId
    }

    /**
     * Noble means a non-empty nobleLevel that maps to a non-zero icon resource.
     */
    private fun isNoble(model: ChatMsgBody?): Boolean {
        return model != null && !TextUtils.isEmpty(model.nobleLevel) && VipConfigUtils.getNobleIconRes(
            StringParser.parseInt(
                model.nobleLevel
            )
        ) != 0
    }

    /**
     * Any non-empty wealth image URL counts.
     */
    private fun isWealthy(model: ChatMsgBody?): Boolean {
        return model != null && !TextUtils.isEmpty(model.wealthImgUrl)
    }

    /**
     * Wraps the whole text in one ClickableSpan that paints it in the given color with no
     * underline and reports clickType to the chat listener. Empty text gets no span. The color
     * comes from updateDrawState, so it applies only through the span.
     */
    fun buildClickableText(
        source: String,
        color: Int,
        model: ChatMsgBody,
        position: Int,
        clickType: Int
    ): SpannableString {
        val spannableString = SpannableString(DefaultV.nonNull(source))
        if (spannableString.length > 0) {
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(v: View) {
                    if (chatClickListener != null) {
                        chatClickListener!!.onChatClick(model, clickType, position)
                    }
                    // Runs even when no chat listener is set.
                    clearHighlight(v)
                }

                override fun updateDrawState(tp: TextPaint) {
                    tp.color = color
                    tp.setUnderlineText(false)
                }
            }, 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannableString
    }

    /**
     * Used for message text segments; taps report click type 3.
     */
    fun buildAccentText(
        source: String,
        color: Int,
        model: ChatMsgBody,
        position: Int
    ): SpannableString {
        return buildClickableText(source, color, model, position, 3)
    }

    /**
     * Used for nickname and mention segments; taps report click type 0.
     */
    fun buildPlainText(
        source: String,
        color: Int,
        model: ChatMsgBody,
        position: Int
    ): SpannableString {
        return buildClickableText(source, color, model, position, 0)
    }

    fun setOnRetryListener(listener: LiveChatHolder.OnRetryListener?) {
        this.retryListener = listener

    }

    fun getChatClickListener(): ILiveChatClickListener? {
        return chatClickListener
    }

    companion object {
        /**
         * Runs when a wealth image load finishes; only the row position reaches callback, and
         * nothing happens if no callback is set.
         */
        private fun onImageLoaded(
            provider: TextProvider,
            data: ChatImageLoader.ItemInfo
        ) {
            Logan.log("callback-->callback")
            val callback = provider.callback
            if (callback != null) {
                callback.onCall(data.position)
            }
        }

        private fun openUrl(url: String) {

            if (!TextUtils.isEmpty(url)) {
                var url: String? = url
                if (!url!!.startsWith("http://") && !url.startsWith("https://")) {
                    url = "https://$url"
                }
                AppUtils.openBrowser(url)
            }
        }

    }
}
