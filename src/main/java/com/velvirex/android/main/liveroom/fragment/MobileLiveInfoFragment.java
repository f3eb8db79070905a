/*
 * Shows the live room's anchor header: the name, avatar and popularity count come first from the
 * LiveRoomParams passed in the arguments, and the notice and popularity count are then updated
 * from MobileLiveInfoVM results. newInstance stores the params, and initVM reads them back and
 * gets the view model. initData relies on initVM and initView having run, because it fills the
 * views and starts the view model's timer for the room record id. onDestroyView stops that timer,
 * and the two observers set up in bindEvent write into the views as results arrive.
 */
package com.velvirex.android.main.liveroom.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velvirex.android.baselib.data.live.NoticeBean;
import com.velvirex.android.baselib.data.live.data.entity.AnchorHotNum;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.baselib.utils.SubStringUtil;
import com.velvirex.android.baselib.web.WebActivity;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.launcher.ParamsUtil;
import com.velvirex.android.launcher.entity.LiveRoomParams;
import com.velvirex.android.main.R;
import com.velvirex.android.main.liveroom.vm.MobileLiveInfoVM;

public class MobileLiveInfoFragment extends BaseRefreshFragment {

    /**
     * The params travel as a Serializable under the key "params" so the fragment can be rebuilt
     * from its arguments; initVM reads them back through ParamsUtil.
     */
    public static MobileLiveInfoFragment newInstance(LiveRoomParams params) {
        MobileLiveInfoFragment fragment = new MobileLiveInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    private TextView nameView;
    private TextView hotView;
    private TextView noticeView;
    private ImageView avatarView;
    /**
     * This is never null once initVM has run, because an empty LiveRoomParams is used when the
     * arguments carry none.
     */
    private LiveRoomParams roomParams;
    private ViewGroup headerView;
    private MobileLiveInfoVM liveInfoVM;

    // 是否禁用接收滑动事件的分发
    @Override
    protected boolean disableDispatchEvent() {
        return false;
    }

    @Override
    public void initVM() {
        liveInfoVM = getViewModel(MobileLiveInfoVM.class);
        roomParams = ParamsUtil.getParams(getArguments(), LiveRoomParams.class);
        // With this fallback, initData can call getters on roomParams without a null check.
        if (roomParams == null) {
            roomParams = new LiveRoomParams();
        }
    }

    @Override
    protected void bindEvent() {
        liveInfoVM.noticeResult.observe(this, new Observer<LiveDataResult<NoticeBean>>() {
            @Override
            public void onChanged(LiveDataResult<NoticeBean> liveDataResult) {
                if (liveDataResult.isSuccessed()) {
                    NoticeBean bean = liveDataResult.getData();
                    // When the notice text is empty, the view and any earlier click listener are
                    // left as they were.
                    String notice = DefaultV.orEmpty(bean.getValue());
                    if (!TextUtils.isEmpty(notice)) {
                        String url = bean.getRedirectUrl();
                        noticeView.setText(notice);
                        noticeView.setOnClickListener(new View.OnClickListener() {
                            // Each successful notice installs a new listener, so this time starts
                            // again from 0 and the first click always passes the check.
                            private long lastClickTime;

                            @Override
                            public void onClick(View v) {
                                // Clicks less than 1000 ms apart are ignored; for clicks at 5000,
                                // 5600 and 6100 ms, the first and third pass, and the second is
                                // dropped because 600 < 1000.
                                if (System.currentTimeMillis() - lastClickTime >= 1000) {
                                    lastClickTime = System.currentTimeMillis();
                                    // The url was captured when this notice arrived, so a notice
                                    // without a redirect url only swallows clicks.
                                    if (!TextUtils.isEmpty(url)) {
                                        WebActivity.start(MobileLiveInfoFragment.this.getContext(), url, "", true, 1);
                                    }
                                }
                            }
                        });
                        noticeView.setSelected(true);
                    }
                }
            }
        });
        liveInfoVM.hotNumResult.observe(this, new Observer<LiveDataResult<AnchorHotNum>>() {
            @Override
            public void onChanged(LiveDataResult<AnchorHotNum> result) {
                if (result.isSuccessed()) {
                    AnchorHotNum bean = result.getData();
                    // On each successful result, this replaces the initial count that initData
                    // took from roomParams.
                    hotView.setText(bean.getAnchorHot());
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mobile_live_info;
    }

    @Override
    protected void initView() {
        nameView = (TextView) findViewById(R.id.tv_anchor_name);
        hotView = (TextView) findViewById(R.id.tv_anchor_hot);
        noticeView = (TextView) findViewById(R.id.tv_live_notice);
        avatarView = (ImageView) findViewById(R.id.iv_anchor_head);
        headerView = (ViewGroup) findViewById(R.id.layout_top_bar);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Only the top padding is changed, and it is set to the status bar height so the bar's
        // content starts below it; the other three paddings are kept.
        headerView.setPadding(headerView.getPaddingLeft(), getStatusHeight()
                , headerView.getPaddingRight(), headerView.getPaddingBottom());
    }

    @Override
    protected void initData() {
        // The anchor name is passed through SubStringUtil.truncate with a length argument of 7
        // before it is shown.
        nameView.setText(SubStringUtil.truncate(roomParams.getAnchorName(),7));
        hotView.setText(roomParams.getAnchorHot());
        ImgLoadUtil.loadImageWithDefault(mContext, roomParams.getAnchorHeadUrl(), avatarView);
        // The notice is requested once per initData, while the timer is keyed by the room record
        // id until onDestroyView stops it.
        liveInfoVM.getLiveNotice();
        liveInfoVM.startTimer(roomParams.getRoomRecordId());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with startTimer in initData, so the timer does not keep running after the
        // views the observers write into are gone.
        liveInfoVM.stopTimer();
    }

}
