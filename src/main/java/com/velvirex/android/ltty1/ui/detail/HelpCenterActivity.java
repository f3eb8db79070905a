package com.velvirex.android.ltty1.ui.detail;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.ui.community.view.FriendRequestActivity;

/**
 * 帖子回复的详情：这条回复和它下面的回复，页面与帖子详情相同，以回复的 id 加载。
 * 从帖子详情进入时带 "TOPIC"（回复本身）和 "isFormAnchor"；从消息进入时带 "TOPIC_ID"。
 */
@Route(path = "/INFORMATION/HelpCenterActivity")
public class HelpCenterActivity extends FriendRequestActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null && !intent.hasExtra("topicId")) {
            Object topic = intent.getSerializableExtra("TOPIC");
            if (topic instanceof CommunityPost) {
                intent.putExtra("topicId", ((CommunityPost) topic).getId());
            } else if (intent.hasExtra("TOPIC_ID")) {
                intent.putExtra("topicId", String.valueOf(intent.getIntExtra("TOPIC_ID", 0)));
            }
            intent.putExtra("isAnchor", intent.getBooleanExtra("isFormAnchor", false));
        }
        super.onCreate(savedInstanceState);
    }
}
