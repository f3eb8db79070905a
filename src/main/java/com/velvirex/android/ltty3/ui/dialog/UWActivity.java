/*
 * Shows a league's match list as a full-width sheet pinned to the bottom of the screen, built from
 * match items parsed out of TempDataHolder and the MatchInfo intent extra. Tapping a row closes
 * the sheet and opens the detail screen for that game type. Tapping the follow control asks
 * CommonMatchVM to follow or unfollow, and its LiveData results update that row's follow flag and
 * post a collection-change event. On destroy the current item list goes out as JSON on the dismiss
 * event.
 */
package com.velvirex.android.ltty3.ui.dialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.baselib.data.MatchItem;
import com.velvirex.android.common.base.BaseActivity;
import com.velvirex.android.common.data.bean.MatchInfo;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.JsonUtil;
import com.velvirex.android.common.vm.CommonMatchVM;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.ui.activity.DotaDetailESActivity;
import com.velvirex.android.ltty3.ui.activity.MatRActivityDialog;
import com.velvirex.android.ltty3.ui.activity.TenBMatchActivity;
import com.velvirex.android.ltty3.ui.activity.ThBiPhActivity;
import com.velvirex.android.ltty3.ui.adapter.MatchListRcvAdapter;
import com.velvirex.android.ltty3.vm.MatchListVM;
import com.velvirex.android.utils.TempDataHolder;
import com.velvirex.android.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * description：联赛比赛列表弹窗
 */
public class UWActivity extends BaseActivity {
    /**
     * Starts empty and is replaced in initView by the parsed list; onDestroy serializes it, then
     * clears it and sets it to null.
     */
    private List<MatchItem> matchItems = new ArrayList<>();
    private MatchListRcvAdapter adapter;
    private MatchListVM matchListVM;
    private CommonMatchVM commonMatchVM;

    private TextView leagueNameView;
    private ImageView logoView;
    private MatchInfo matchInfo;
    /**
     * Taken from the first match item, falling back to the MatchInfo logo when that value is
     * empty.
     */
    private String tournamentLogo;

    /**
     * Scans the adapter's data for the first item with the given id, sets its follow flag to 1 or
     * 0 and refreshes that row. An empty matchId matches nothing. The collection-change event is
     * posted whether or not a row matched.
     */
    private void updateFollowState(String matchId, boolean isFollow) {
        if (adapter == null) return;
        List<MatchItem> dataList = adapter.getData();
        int size = dataList.size();
        int position = -1;
        for (int i = 0; i < size; i++) {
            MatchItem item = dataList.get(i);
            if (!TextUtils.isEmpty(matchId) && matchId.equals(item.getMatchId())) {
                item.setHasFollow(isFollow ? 1 : 0);
                position = i;
                break;
            }
        }
        adapter.notifyItemChanged(position);

        //同步收藏通知
        LiveEventBus.get("MATCH_COLLECTION_ADD_CHANGE", Boolean.class).post(true);
    }

    /**
     * Items of type 2 are ignored; any other row closes this sheet first and then opens the detail
     * screen from its id and game type.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int p) {
        MatchItem item = (MatchItem) adapter.getData().get(p);
        // 类型 2 的条目不跳转
        if (item.getItemType() == 2) {
            return;
        }
        finish();
        // 跳转详情
        openMatchDetail(item.getMatchId(), item.getMatchType());
    }

    /**
     * Only the view with id rn4 reacts: a follow flag of 0 sends an add-follow request, any other
     * value a cancel. The row itself is updated later, when the matching LiveData reports success.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MatchItem matchItem = (MatchItem) adapter.getItem(position);
        if (view.getId() == R.id.rn4) {
            // 关注操作
            if (matchItem.getHasFollow() == 0) {
                commonMatchVM.addFollow(matchItem.getMatchType(), matchItem.getMatchId());
            } else {
                commonMatchVM.cancelFollow(matchItem.getMatchType(), matchItem.getMatchId());
            }
        }
    }

    /**
     * Picks the detail screen by comparing matchType with the MatchEnum codes for CS, DOTA, KOG
     * and LOL; any other code opens nothing. A rapid repeated tap returns early through
     * ViewUtil.isFastClick.
     */
    private void openMatchDetail(String matchId, int matchType) {
        if (ViewUtil.isFastClick()) return;
        if (matchType == MatchEnum.CS.code) {
            MatRActivityDialog.start(this, matchId);
        } else if (matchType == MatchEnum.DOTA.code) {
            TenBMatchActivity.start(this, matchId);
        } else if (matchType == MatchEnum.KOG.code) {
            DotaDetailESActivity.startByMatch(this, matchId);
        } else if (matchType == MatchEnum.LOL.code) {
            ThBiPhActivity.start(this, matchId);
        }
    }

    @Override
    protected void bindEvent() {
        // Uses adapter and commonMatchVM, so both must already have been created by initView and
        // initVM.
        adapter.setOnItemClickListener((adapter, view, p) -> onItemClick(adapter, view, p));
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));

        commonMatchVM.addFollowLiveData.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onError(int code, @Nullable String msg) {
                ToastUtils.showMessage("收藏失败");
            }

            @Override
            public void onSuccess(String matchId) {
                ToastUtils.showMessage("收藏成功");
                updateFollowState(matchId, true);
            }
        });

        commonMatchVM.cancelFollowLiveData.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onError(int code, @Nullable String msg) {
                ToastUtils.showMessage("取消失败");
            }

            @Override
            public void onSuccess(String matchId) {
                showToastMsgShort("取消成功");
                updateFollowState(matchId, false);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.rw;
    }

    @Override
    public void initData() {
        // Without the MatchInfo extra, the league name view keeps the text from its layout.
        if (matchInfo == null) {
            return;
        }
        if (leagueNameView != null) {
            leagueNameView.setText(matchInfo.getLeagueName() + "");
        }
    }

    @Override
    protected void initVM() {
        matchListVM = getViewModel(MatchListVM.class);
        commonMatchVM = getViewModel(CommonMatchVM.class);
    }

    @Override
    public void initView() {
        // 弹窗置于底部并铺满宽度
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);

        matchInfo = getIntent().getParcelableExtra("matchInfo");
        // The list arrives as JSON through TempDataHolder rather than as an intent extra; the
        // adapter is filled from it below.
        matchItems = JsonUtil.parseList(TempDataHolder.getData(), MatchItem.class);
        RecyclerView recyclerView = findViewById(R.id.xc);

        findViewById(R.id.xq).setVisibility(View.GONE);

        findViewById(R.id.xw).setVisibility(View.GONE);

        // 联赛名称
        leagueNameView = findViewById(R.id.xs);
        // 联赛logo
        logoView = findViewById(R.id.xp);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MatchListRcvAdapter(this);
        adapter.setDialogMode(true);
        adapter.addData(matchItems);
        recyclerView.setAdapter(adapter);

        // Guarded because the parsed list may be empty; with no item and no MatchInfo the logo URL
        // stays null.
        if (matchItems != null && matchItems.size() > 0) {
            tournamentLogo = matchItems.get(0).getTournamentLogo();
        }
        if (TextUtils.isEmpty(tournamentLogo) && matchInfo != null) {
            tournamentLogo = matchInfo.getTournamentLogo();
        }
        // 联赛Logo
        ImgLoadUtil.loadImage(this, tournamentLogo, logoView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners on the dismiss key receive the item list as it stands. The list is cleared
        // only after it has been serialized, since clearing first would empty what gets posted.
        LiveEventBus.get("KEY_KEY_MATCH_DIALOG_DISMISS", String.class).post(JsonUtil.toJson(matchItems));
        matchItems.clear();
        matchItems = null;
    }
}
