/*
 * Shows a live anchor's card with nickname, avatar, anchor ID, fan count, live count and a follow
 * button, as a dialog fragment built on BaseDialogFragment. The caller must supply the data
 * through setLiveDetail and a callback through setCallBack before the base class runs initView and
 * initData. initView looks up the views and wires the follow, close and dismiss areas. initData
 * then fills the views from the anchor detail and sets the initial follow state. A tap on the
 * follow area reports through the callback. The follow state shown on screen changes only when
 * setAttentionState is called.
 */
package com.velvirex.android.common.dialog;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.data.live.data.entity.LiveDetailEntityV4;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.base.BaseDialogFragment;
import com.velvirex.android.common.utils.ButtonUtils;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.utils.CacheVideoHeightManager;

public class AttentionLiveDialog extends BaseDialogFragment {


    /*直播间封面*/
    private ImageView backgroundImageView;

    /*头像*/
    private ImageView headImageView;


    private String headImageUrl;

    private String backgroundImageUrl;
    /*主播昵称*/
    private TextView nicknameView;

    /*主播id*/
    private TextView anchorIdView;

    /*粉丝数量*/
    private TextView fansView;

    /*直播数量*/
    private TextView liveCountView;

    /*关注*/
    private TextView attentionTextView;

    /*关注按钮*/
    private RelativeLayout attentionLayout;

    private String nickName;


    private LiveDetailEntityV4 liveDetail;

    /**
     * The follow-area handler calls this without a null check, so it must be set before the follow
     * area can be tapped.
     */
    private AttentionLiveDialogCallBack callBack;

    public void setCallBack(AttentionLiveDialogCallBack callBack) {
        this.callBack = callBack;
    }

    private View.OnClickListener attentionClickListener;

    public interface AttentionLiveDialogCallBack {
        /**
         * The follow area's handler always passes true.
         */
        void onAttentionClick(boolean isClick);
    }

    private void onDismissClick(View v) {
        dismiss();
    }

    private void onCloseClick(View view) {
        dismiss();
    }


    /**
     * Selection drives the styling of both the layout and the text, and the label switches between
     * the followed and unfollowed wording. Once true has been passed, the layout stops taking
     * clicks, and nothing here makes it clickable again.
     */
    public void setAttentionState(boolean isAttention) {
        if (isAttention){
            attentionLayout.setClickable(false);
        }
        attentionLayout.setSelected(isAttention);
        attentionTextView.setText(isAttention?"已关注":"关注");
        attentionTextView.setSelected(isAttention);
    }

    /**
     * initData reads this field and its anchor detail without null checks, so it must be set
     * before the dialog's data is initialized.
     */
    public void setLiveDetail(LiveDetailEntityV4 liveDetail) {
        this.liveDetail = liveDetail;
    }

    public void addOnAttentionListener(View.OnClickListener attentionClickListener) {
        this.attentionClickListener = attentionClickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hq;
    }


    @Override
    protected void initView() {
        headImageView = (ImageView) findView(R.id.qi);
        nicknameView = (TextView) findView(R.id.qy);
        backgroundImageView = (ImageView) findView(R.id.qf);
        anchorIdView = (TextView) findView(R.id.qd);
        fansView = (TextView) findView(R.id.qb);
        liveCountView = (TextView) findView(R.id.bc);
        attentionTextView = (TextView) findView(R.id.bn);
        attentionLayout = (RelativeLayout) findView(R.id.bz);
        attentionLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Ignores a tap that ButtonUtils reports as a fast double click on this view id.
                if (ButtonUtils.isFastDoubleClick(view.getId())){
                    return;
                }
                callBack.onAttentionClick(true);
            }
        });
        setShowBottom(false);
        // 关闭区域顶部留出视频高度
        View closeView = findView(R.id.kz);
        ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The top margin is the cached video height minus 2 px. For a height of 600, the margin is
        // 598, so the close view begins 2 px above the video's bottom edge.
        layoutParams.setMargins(0, CacheVideoHeightManager.getVideoHeight() - 2, 0, 0);
        closeView.setLayoutParams(layoutParams);
        closeView.setOnClickListener(this::onCloseClick);
        findView(R.id.kc).setOnClickListener(this::onDismissClick);
    }

    @Override
    protected void initData() {
        setCancelOutside(true);
        setCancelBack(true);
        // Every anchor field below comes from liveDetail.getAnchorDetail(). A null detail throws
        // here.
        nickName = liveDetail.getAnchorDetail().getNickname();

        headImageUrl = liveDetail.getAnchorDetail().getLevelImg();

        headImageUrl = liveDetail.getAnchorDetail().getHeadImageUrl();

        nicknameView.setText(nickName);
        ImgLoadUtil.loadImageWithDefault(getContext(), headImageUrl, headImageView);
        backgroundImageView.setVisibility(View.GONE);
        // The background stays hidden unless backgroundImageUrl is non-empty. In that case the
        // view is made visible and the image is loaded into it.
        if (!TextUtils.isEmpty(backgroundImageUrl)) {
            backgroundImageView.setVisibility(View.VISIBLE);
            ImgLoadUtil.loadImage(getContext(), backgroundImageUrl, backgroundImageView);
        }

        // Concatenating an empty string turns liveCount into text whatever its type. An int passed
        // to setText would instead be read as a string resource id.
        liveCountView.setText(liveDetail.liveCount + "");

        fansView.setText(liveDetail.getAnchorDetail().getFans());

        anchorIdView.setText("主播ID:" + liveDetail.getAnchorDetail().getAnchorId());


        // fansType is parsed as an integer, and only 1 means already following. For example, "1"
        // gives true and "2" gives false.
        setAttentionState(StringParser.parseInt(liveDetail.getAnchorDetail().getFansType()) == 1);

    }

    @Override
    protected void initListener() {

    }
}
