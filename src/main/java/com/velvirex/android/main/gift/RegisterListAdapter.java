/*
 * Binds each LoginGift row of a list: it loads the gift image, shows its copywriting text, and
 * sets the action area's background and label from the gift's status and the login state. Clicks
 * on the action area are registered as child clicks, so the adapter's owner handles them.
 */
package com.velvirex.android.main.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.live.data.itemdata.LoginGift;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.main.R;

import java.util.List;

public class RegisterListAdapter extends BaseQuickAdapter<LoginGift, BaseViewHolder> {
    public RegisterListAdapter(@Nullable List<LoginGift> data) {
        super(R.layout.fq,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoginGift item, int position) {
        ImageView gift_img= helper.getView(R.id.em4);
        ImgLoadUtil.loadImage(mContext,item.getAppImg(), gift_img);
        helper.setText(R.id.em8,item.getCopywriting());
        View linearLayout=helper.getView(R.id.emm);
        TextView gift_statis= (TextView) helper.getView(R.id.em3);
        helper.addOnClickListener(R.id.emm);
        // Status 1 gets the claimed background and label. Any other status gets the other
        // background, with a label chosen by LoginManager.isLogin() at bind time, so a row's label
        // changes only after a rebind.
        if(item.getStatus()==1){
            linearLayout.setBackgroundResource(R.drawable.en9);
            gift_statis.setText("已领取");
        }else{
            linearLayout.setBackgroundResource(R.drawable.en5);
            if(LoginManager.isLogin()){
                gift_statis.setText("立即领取");
            }else {
                gift_statis.setText("注册领取");
            }
        }
    }
}
