/*
 * Binds the user's message list. Each row has an optional own-reply line and the message body,
 * shown as plain text or as HTML in a web view depending on mediaType. It also has a formatted
 * creation time and a header line naming the sender with like or reply wording. replyMode, fixed
 * at construction, picks that wording for messages from other users. Taps on the tfr and tyj views
 * go to the adapter's item-child click listener with the row position.
 */
package com.velvirex.android.user.ui.account.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.utils.TimeUtils;
import com.velvirex.android.common.webview.HtmlWebView;
import com.velvirex.android.skin.SkinUpdateManager;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.MessageInfo;
import com.velvirex.android.utils.WebViewUtils;

import java.util.List;

/**
 * 我的留言
 */
public class MyMessageAdapter extends BaseQuickAdapter<MessageInfo.MessageBean, BaseViewHolder> {
    /**
     * Compared with each message's userId to decide how the header line is built.
     */
    private String currentUserId;
    /**
     * 0 selects the like wording with nothing after it; any other value selects the reply wording
     * followed by getReplyMe.
     */
    private int replyMode;

    public MyMessageAdapter(@Nullable List<MessageInfo.MessageBean> data, int replyMode, String currentUserId) {
        super(R.layout.es2, data);
        this.replyMode = replyMode;
        this.currentUserId = currentUserId;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageInfo.MessageBean item, int position) {
        helper.setText(R.id.tfn, item.getMeReply());
        // setGone with true shows the view, so the reply line appears only when getMeReply is
        // non-empty.
        helper.setGone(R.id.tfn, !TextUtils.isEmpty(item.getMeReply()));

        HtmlWebView webView = helper.getView(R.id.rwk);
        TextView tvDesc = helper.getView(R.id.tf1);
        int mediaType = item.getMediaType();
        // mediaType 1 shows the title as plain text. Any other value renders it as HTML with text
        // zoom fixed at 100, so system font scaling does not enlarge it.
        if (1 == mediaType) {
            tvDesc.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            tvDesc.setText(item.getTitle());
        } else {
            tvDesc.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.setDocHtml(WebViewUtils.buildHtml("", "", "", item.getTitle()));
            webView.getSettings().setTextZoom(100);
        }

        helper.setText(R.id.tf2, com.velvirex.android.base.utils.TimeUtils.formatDate(TimeUtils.Companion.parseDate(item.getCreateTime())));

        // Messages from the current user show the nickname and getReplyMe unstyled; all others go
        // through buildReplyText.
        if (item.getUserId().equals(currentUserId)) {
            helper.setText(R.id.tfc, item.getNickName()+" "+item.getReplyMe());
        } else {
            helper.setText(R.id.tfc, buildReplyText(item.getNickName(), replyMode == 0, replyMode == 0 ? "" : item.getReplyMe()));
        }


        View viewChild = helper.getView(R.id.tfr);
        viewChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both views report through the same child-click listener, which tells them apart
                // by the view passed in.
                getOnItemChildClickListener().onItemChildClick(MyMessageAdapter.this, v, position);
            }
        });
        helper.getView(R.id.tyj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOnItemChildClickListener().onItemChildClick(MyMessageAdapter.this, v, position);
            }
        });

    }

    /**
     * The coloured span covers the four characters after the space that follows the nickname. For
     * nickName "Ann" (length 3) with reply wording, the text is "Ann 回复我: x", and indices 4 to 8
     * colour "回复我:". The colour depends on night mode.
     */
    public SpannableString buildReplyText(String nickName, boolean lz, String replyMe) {
        SpannableString ss_s = new SpannableString(nickName + (lz ? " 赞了我  " : " 回复我: ") + replyMe);

        ss_s.setSpan(new ForegroundColorSpan(Color.parseColor(SkinUpdateManager.getInstance().isNightMode() ? "#66ffffff" : "#74829B")), nickName.length() + 1, nickName.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss_s;
    }

}
