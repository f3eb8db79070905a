/*
 * Shows a fixed page of rules for on-screen live-stream comments, with the app name put into both
 * the title and one rule at runtime. The base activity calls the hooks in its own order: initView
 * looks up the title bar and text view, initData builds a styled SpannableStringBuilder into that
 * view, and bindEvent wires the title bar's close actions.
 */
package com.velvirex.android.user.ui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.user.R;

public class FollowerListActivity extends SystemBarActivity {
    private CommonTitleBar titleBar;
    private TextView rulesText;
    @Override
    public int getLayoutId() {
        return R.layout.eqe;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.rm);
        // The title comes from the format string R.string.ece with the app name as its argument.
        String ss = AppUtils.getFormattedString(R.string.ece,AppUtils.getAppName());
        titleBar.setCenterTitle(ss);
        rulesText = findViewById(R.id.uz3);
    }

    @Override
    protected void initData() {
        String appName = AppUtils.getAppName();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The intro and closing paragraphs are appended as plain strings and keep the TextView's
        // default style. Only the numbered rules pass through buildStyledText. Each rule starts
        // and ends with "\n", so consecutive rules are separated by a blank line.
        builder.append("    为维护良好的弹幕氛围，让观众有更好的观看体验，我们将对弹幕内容作出如下规定， 望大家严格遵守，共创和谐文明的直播氛围。\n");
        builder.append(buildStyledText("\n1、严禁发送广告类弹幕；\n"));
        builder.append(buildStyledText("\n2、严禁发送涉政、反动言论类弹幕；\n"));
        builder.append(buildStyledText("\n3、严禁发送引战、人身攻击、嘲讽特定人群或者地域歧视类弹幕；\n"));
        builder.append(buildStyledText("\n4、严禁利用特殊文字、符号等恶意刷屏；\n"));
        builder.append(buildStyledText("\n5、严禁发送恶意抹黑平台及宣传其他平台或主播类弹幕；\n"));
        // The app name is concatenated at runtime, so this is the one rule whose text differs per
        // app.
        builder.append(buildStyledText("\n6、严禁假冒"+appName+"官方工作人员发送弹幕；\n"));
        builder.append(buildStyledText("\n7、严禁宣传淫秽色情及其他违反相关法律法规规定内容的弹幕；\n"));
        builder.append(buildStyledText("\n8、严禁通过弹幕传播国家、网站及重要人物的不实信息和新闻。\n"));
        builder.append("\n对于违反上诉规定的弹幕内容，管理员将根据情节严重对账号进行封禁处理，望大家相互监督，积极举报，共同建立一个纯净文明的直播平台。");
        rulesText.setText(builder);
    }

    // Bold text in the skin's primary text color
    private SpannableString buildStyledText(String str) {
        SpannableString ss = new SpannableString(str);
        // Both spans cover the whole string from 0 to its length. SPAN_EXCLUSIVE_EXCLUSIVE keeps
        // text appended next to it in the builder from taking on the bold style or colour.
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(SkinCompatResources.getColor(this, R.color.skin_2C2A29_E5FFFFFF)), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    protected void bindEvent() {
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int action, String extra) {
                // Actions 1 and 2 both close the screen. Any other action value is ignored.
                switch (action){
                    case 2:
                    case 1:
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    public static void start(Context context){
        Intent intent = new Intent(context, FollowerListActivity.class);
        context.startActivity(intent);
    }
}
