/*
 * Shows one player's profile. start() opens it only for a non-empty player id, initView reads that
 * id back and binds the header views, and loadData fetches the player through ProfileHttp. On
 * success the player is stored, the header shows height, weight and nationality, and the tabs are
 * set up. The fragments from createFragments read the stored player, and this class calls
 * setupTabs only after storing it. A null result shows an empty page and a failed request shows an
 * error page.
 */
package com.velvirex.android.ltty1.ui.profile.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.MultTextView;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.personal.view.InfoDynamicFragment;
import com.velvirex.android.ltty1.ui.profile.data.Player;
import com.velvirex.android.ltty1.ui.profile.http.ProfileHttp;
import com.velvirex.android.ltty1.ui.profile.view.fragments.DataFragment;
import com.velvirex.android.ltty1.ui.profile.view.fragments.PlayerDatumFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CirDetailActivity extends ProfileBaseActivity {

    private String playerId;
    private MultTextView headerLabels;
    private MultTextView bodyStats;
    private ImageView avatar;
    private TextView nameView;
    /**
     * Null until loadData succeeds; createFragments dereferences it.
     */
    private Player player;
    private ProfileHttp http;

    /**
     * An empty or null playerId returns at once, so the activity is never opened without an id.
     */
    public static void start(Context context, String playerId, String cnAlias) {
        if (TextUtils.isEmpty(playerId)) {
            return;
        }
        Intent intent = new Intent(context, CirDetailActivity.class);
        intent.putExtra("playerId", playerId);
        context.startActivity(intent);
    }

    @Override
    protected List<BaseFragment> createFragments() {
        List<BaseFragment> list = new ArrayList<>();
        // Reads player, so this must run only after loadData has stored it, or it throws a
        // NullPointerException.
        list.add(InfoDynamicFragment.newInstance(player.getCnAlias()));
        list.add(DataFragment.newInstance(playerId));
        list.add(PlayerDatumFragment.newInstance(player));
        return list;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gv;
    }

    @Override
    protected String[] getTabTitles() {
        // Three titles, in the same order as the three fragments built in createFragments.
        return new String[]{
                AppUtils.getString(R.string.vn),
                AppUtils.getString(R.string.vr),
                AppUtils.getString(R.string.v1)
        };
    }

    @Override
    protected void loadData() {
        showDialogLoading();
        Map<String, String> params = new HashMap<>();
        params.put("playerId", playerId);

        http.getRequest(ProfileHttp.PLAYER_INFO, params, Player.class, new LifecycleCallback<Player>(this) {
            @Override
            public void onSuccess(Player player) {
                hideDialogLoading();
                // A null body counts as no data: an empty page is shown and no tabs are set up.
                if (player == null) {
                    showPageEmpty(AppUtils.getString(R.string.k6));
                } else {
                    // The callback parameter shadows the field, so the outer instance is named to
                    // store it.
                    CirDetailActivity.this.player = player;
                    // Each value becomes text with a unit appended, e.g. a height of 180 gives
                    // "180cm".
                    bodyStats.setTexts(
                            player.getHeight() + "cm",
                            player.getWeight() + "kg",
                            player.getNationality()
                    );
                    ImgLoadUtil.loadImageWithDefault(getBaseContext(), player.getPicUrl(), avatar);
                    nameView.setText(player.getCnName());
                    setupTabs();
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                hideDialogLoading();
                showPageError(AppUtils.getString(R.string.xv));
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // loadData sends this id and uses http and the views found here, so initView must run
        // before loadData.
        playerId = getIntent().getStringExtra("playerId");
        http = new ProfileHttp();
        headerLabels = findViewById(R.id.r20);
        bodyStats = findViewById(R.id.r2h);
        avatar = findViewById(R.id.r2u);
        nameView = findViewById(R.id.r27);
        headerLabels.setTexts(AppUtils.getString(R.string.vv), AppUtils.getString(R.string.v2), AppUtils.getString(R.string.v6));
    }
}
