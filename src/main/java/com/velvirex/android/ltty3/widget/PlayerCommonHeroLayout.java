/*
 * Shows a player's five most-listed items, picking weapons for CS and heroes for every other match
 * type. setData installs a fresh adapter on each call and hides the whole view when the chosen
 * list is null or empty. Otherwise it trims the list, prepends one extra first row and hands the
 * rows to the adapter.
 */
package com.velvirex.android.ltty3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.model.PlayerDetailHeroData;
import com.velvirex.android.ltty3.model.PlayerDetailInfoData;
import com.velvirex.android.ltty3.model.PlayerDetailWeaponData;
import com.velvirex.android.ltty3.ui.adapter.PlayerCommonHeroAdapter;
import com.velvirex.android.ltty3.ui.adapter.PlayerCommonWeaponAdapter;

import java.util.ArrayList;
import java.util.List;

public class PlayerCommonHeroLayout extends RelativeLayout {


    private TextView titleText;
    private RecyclerView recyclerView;

    public PlayerCommonHeroLayout(Context context) {
        super(context);
        initView();
    }

    public PlayerCommonHeroLayout(Context context, AttributeSet set) {
        super(context, set);
        initView();
    }

    public PlayerCommonHeroLayout(Context context, AttributeSet set, int i) {
        super(context, set, i);
        initView();
    }

    /**
     * Inflates R.layout.si and gives the list a vertical LinearLayoutManager; the adapter is
     * attached later by setData.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.si, this);
        titleText = findViewById(R.id.euv);
        recyclerView = findViewById(R.id.eu2);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * A null data is replaced by a new PlayerDetailInfoData, and the view is hidden whenever the
     * list it supplies is null or empty.
     */
    public void setData(PlayerDetailInfoData data, int matchType) {
        if (null == data) {
            data = new PlayerDetailInfoData();
        }
        if (matchType == MatchEnum.CS.code) {
            // Only the CS branch sets the title; other types keep the layout's title text.
            titleText.setText("常用武器");
            PlayerCommonWeaponAdapter weaponAdapter = new PlayerCommonWeaponAdapter();
            recyclerView.setAdapter(weaponAdapter);
            List<PlayerDetailWeaponData> weaponList = data.weaponList;
            if (null == weaponList || weaponList.isEmpty()) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
                // Longer lists are cut to their first five entries, e.g. 8 weapons show as 5 plus
                // the extra first row, 6 rows in all.
                if (weaponList.size() > 5) {
                    weaponList = weaponList.subList(0, 5);
                }

                // header row
                weaponList = new ArrayList<>(weaponList);
                // The copy matters: subList is a view of data.weaponList, so inserting into it
                // directly would also insert into the caller's list.
                weaponList.add(0, new PlayerDetailWeaponData(0));

                // Clearing first keeps the adapter holding exactly the new rows.
                weaponAdapter.getData().clear();
                weaponAdapter.addData(weaponList);
            }
        } else {
            PlayerCommonHeroAdapter heroAdapter = new PlayerCommonHeroAdapter();
            recyclerView.setAdapter(heroAdapter);
            List<PlayerDetailHeroData> heroList = data.heroList;
            if (null == heroList || heroList.isEmpty()) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
                if (heroList.size() > 5) {
                    heroList = heroList.subList(0, 5);
                }
                // header row
                heroList = new ArrayList<>(heroList);
                // Same copy-then-insert as the weapon branch, so data.heroList is left unchanged.
                heroList.add(0, new PlayerDetailHeroData(0));
                heroAdapter.getData().clear();
                heroAdapter.addData(heroList);
            }
        }
    }
}
