/*
 * Bottom-sheet dialog that lists odds companies in a RecyclerView and reports the user's pick. The
 * caller supplies the list, an optional callback and the index to pre-select, and initViews passes
 * that index to the adapter and scrolls to it. On an adapter click, selectCompany calls the
 * callback with the company's name and position, saves the company id, updates the shared
 * score-setting constants and posts a MatchSettingEvent. The dialog then closes, and dismiss
 * clears the dialog's own list field after closing.
 */
package com.velvirex.android.ltty.ui.s.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.common.callback.Action2;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.event.MatchSettingEvent;
import com.velvirex.android.ltty.data.QueryOdsBookBeen;
import com.velvirex.android.ltty.ui.s.adapter.ScoreFootballSetOddCompanyAdapter;
import com.velvirex.android.ltty.utils.Constants;

import java.util.List;

public class ScoreFootballSetOddCompanyDialog extends Dialog {
    private Context context;
    private List<QueryOdsBookBeen> companies;
    private RecyclerView recyclerView;
    ScoreFootballSetOddCompanyAdapter adapter;
    private Action2<String, Integer> callback;
    /**
     * Position that is highlighted and scrolled to; the constructor does not check it against the
     * list size.
     */
    private int selectedIndex;

    public ScoreFootballSetOddCompanyDialog(@NonNull Context context, List<QueryOdsBookBeen> companies, Action2<String, Integer> callback, int selectedIndex) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.companies = companies;
        this.callback = callback;
        this.selectedIndex = selectedIndex;
    }

    private void initViews() {
        recyclerView = findViewById(R.id.xc);
        adapter = new ScoreFootballSetOddCompanyAdapter(companies);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter.selIndex = selectedIndex;
        // Scrolls only as far as needed to bring the pre-selected row on screen.
        recyclerView.scrollToPosition(selectedIndex);

        adapter.setClickListenre((data, position) -> onCompanySelected(data, position));
        findViewById(R.id.rhx).setOnClickListener(v -> onCloseClick(v));

    }

    private void onCompanySelected(QueryOdsBookBeen data, Integer position) {
        selectCompany(data, position);
        dismiss();
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    public void selectCompany(QueryOdsBookBeen company, int position) {
        // The callback may be null; in that case only the callback is skipped, and the toast,
        // preference write and event still happen.
        if (callback != null) {
            callback.call(company.getName(), position);
        }
        ToastUtils.show(R.string.jl);
        // Persists the company id, whereas the callback receives the list position.
        SpUtil.putInt("f_odd_company_id", company.getId());
        Constants.ScoreSetConstant.Companion.setAwayScore(company.getId());
        LiveEventBus.get("key_setting_event_football").post(new MatchSettingEvent("f_odd_company_id", 1));
    }

    @Override
    public void dismiss() {
        // The list field is cleared only after the superclass has closed the window.
        super.dismiss();
        companies = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ezc);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width= WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.dialog_bottom);

        initViews();
    }
}
