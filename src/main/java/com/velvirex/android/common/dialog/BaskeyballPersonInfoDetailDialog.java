/*
 * Shows one basketball player's photo, basic information and box-score statistics in a centered,
 * full-width dialog. The constructor only stores the player data. onCreate sets the layout and the
 * window attributes, then calls initViews, which looks up every view, wires the close button to
 * dismiss and finally calls bindData to write the data into the views. All of this setup runs
 * inside a single try block. An exception there is printed, and the dialog is left with whatever
 * was set up before the failure.
 */
package com.velvirex.android.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.velvirex.android.baselib.R;
import com.velvirex.android.common.data.bean.BasketballPlayerInfoDetail;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.common.widget.STCircleImageView;

public class BaskeyballPersonInfoDetailDialog extends Dialog {
    /**
     * 球员信息
     */
    private BasketballPlayerInfoDetail playerInfo;
    /**
     * Kept for the Glide image load in bindData.
     */
    private Context context;

    /**
     * 头像
     */
    private STCircleImageView avatarView;
    /**
     * 昵称
     */
    private TextView nameView;
    /**
     * 基础信息
     */
    private TextView infoView;
    /**
     * 关闭图标
     */
    private TextView closeButton;
    /**
     * 上场时间
     */
    private TextView playTimeView;
    /**
     * 得分
     */
    private TextView pointView;
    /**
     * 罚球次数
     */
    private TextView freeThrowAttemptedView;
    /**
     * 罚球命中
     */
    private TextView freeThrowMadeView;
    /**
     * 两分次数
     */
    private TextView twoPointAttemptedView;
    /**
     * 两分命中
     */
    private TextView twoPointMadeView;
    /**
     * 三分次数
     */
    private TextView threePointAttemptedView;
    /**
     * 三分命中
     */
    private TextView threePointMadeView;
    /**
     * 投篮次数
     */
    private TextView fieldGoalAttemptedView;
    /**
     * 投篮命中
     */
    private TextView fieldGoalMadeView;
    /**
     * 防守篮板
     */
    private TextView defensiveReboundView;
    /**
     * 进攻篮板
     */
    private TextView offensiveReboundView;
    /**
     * 助攻
     */
    private TextView assistView;
    /**
     * 盖帽
     */
    private TextView blockView;
    /**
     * 失误
     */
    private TextView turnoverView;
    /**
     * 抢断
     */
    private TextView stealView;
    /**
     * 犯规
     */
    private TextView foulView;
    /**
     * 正负值
     */
    private TextView plusMinusView;

    /**
     * playerInfo may be null. bindData then writes nothing, and every view keeps its layout
     * default.
     */
    public BaskeyballPersonInfoDetailDialog(@NonNull Context context, BasketballPlayerInfoDetail playerInfo) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.playerInfo = playerInfo;
    }

    private void initViews() {
        avatarView = (STCircleImageView) this.findViewById(R.id.lp);
        nameView = (TextView) this.findViewById(R.id.lq);
        infoView = (TextView) this.findViewById(R.id.lg);
        closeButton = (TextView) this.findViewById(R.id.l3);
        // From here the casts are dropped because Dialog.findViewById is generic, so each
        // assignment infers the field's view type.
        playTimeView =  this.findViewById(R.id.up);
        pointView =  this.findViewById(R.id.us);
        freeThrowAttemptedView =  this.findViewById(R.id.uq);
        freeThrowMadeView =  this.findViewById(R.id.uw);
        twoPointAttemptedView =  this.findViewById(R.id.ul);
        twoPointMadeView =  this.findViewById(R.id.ug);
        threePointAttemptedView =  this.findViewById(R.id.u4);
        threePointMadeView =  this.findViewById(R.id.um);
        fieldGoalAttemptedView =  this.findViewById(R.id.u3);
        fieldGoalMadeView =  this.findViewById(R.id.u8);
        defensiveReboundView =  this.findViewById(R.id.ux);
        offensiveReboundView =  this.findViewById(R.id.u5);
        assistView =  this.findViewById(R.id.u9);
        blockView =  this.findViewById(R.id.u0);
        turnoverView =  this.findViewById(R.id.ua);
        foulView =  this.findViewById(R.id.u7);
        stealView =  this.findViewById(R.id.uu);
        plusMinusView =  this.findViewById(R.id.uh);

        closeButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                dismiss();
            }
        });

        // Binding runs only after every view field is assigned, since bindData writes to all of
        // them.
        bindData();
    }

    private void bindData() {
        // Each text field below falls back to a dash placeholder when it is null or contains
        // "null". equalsIgnoreCase additionally catches casings such as "NULL".
        if (playerInfo != null){
            //头像
            Glide.with(context)
                    .load(playerInfo.urlPic)
                    .placeholder(R.drawable.ewk)
                    .into(avatarView);

            //昵称
            nameView.setText(playerInfo.name!=null && !playerInfo.name.contains("null")?playerInfo.name : " - ");

            //年龄/身高/体重
            String age = (playerInfo.age!=null && !playerInfo.age.contains("null") && !playerInfo.age.equalsIgnoreCase("null"))?playerInfo.age + "/" : " - 岁 /";
            // A real height gets a trailing slash. The fallback brings its own unit and slash
            // instead.
            String height = (playerInfo.height!=null && !playerInfo.height.contains("null") && !playerInfo.height.equalsIgnoreCase("null"))?playerInfo.height + "/" : " - cm / ";
            // Weight comes last, so neither branch adds a slash.
            String weight = (playerInfo.weight!=null && !playerInfo.weight.contains("null") && !playerInfo.weight.equalsIgnoreCase("null"))?playerInfo.weight : " - kg";
            // For example, age "25", a null height and weight "90kg" produce "25/ - cm / 90kg".
            infoView.setText(age + height + weight);
            //得分
            if(playerInfo.point != 0){
                // A nonzero score is shown as its number, so 12 becomes "12".
                pointView.setText(playerInfo.point + "");
            }else {
                // Only points map zero to "-". The other statistics below print their raw value,
                // so 0 appears as "0".
                pointView.setText("-");
            }

            //上场时间
            playTimeView.setText(playerInfo.playTime +"");

            //罚球次数
            freeThrowAttemptedView.setText(playerInfo.freeThrowAttempted + "");

            //罚球命中
            freeThrowMadeView.setText(playerInfo.freeThrowMade + "");

            //两分次数
            twoPointAttemptedView.setText(playerInfo.twoPointAttempted + "");

            //两分命中
            twoPointMadeView.setText(playerInfo.twoPointMade + "");

            //三分次数
            threePointAttemptedView.setText(playerInfo.threePointAttempted + "");

            //三分命中
            threePointMadeView.setText(playerInfo.threePointMade + "");
            //投篮次数
            fieldGoalAttemptedView.setText(playerInfo.fieldGoalAttempted + "");

            //投篮命中
            fieldGoalMadeView.setText(playerInfo.fieldGoalMade + "");

            //防守篮板
            defensiveReboundView.setText(playerInfo.defensiveRebound + "");
            //进攻篮板
            offensiveReboundView.setText(playerInfo.offensiveRebound + "");
            //助攻
            assistView.setText(playerInfo.assist + "");

            //盖帽
            blockView.setText(playerInfo.block +"");
            //失误
            turnoverView.setText(playerInfo.turnover + "");
            //抢断
            stealView.setText(playerInfo.steal +"");
            //犯规
            foulView.setText(playerInfo.foul + "");
            //正负值
            plusMinusView.setText(playerInfo.plusMinus + "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because initViews looks up its views by id.
        setContentView(R.layout.ei);

        try {
            // Touching outside the window cancels and closes the dialog.
            setCanceledOnTouchOutside(true);
            Window window = getWindow();
            // Centers the window and stretches it to the screen width. The height is left as the
            // window already has it.
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.CENTER;
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wl);

            // Because initViews is inside the try, a failed lookup or cast is printed rather than
            // thrown, and the dialog still shows.
            initViews();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
