/*
 * Header with a mode toggle and a drop-down filter: in match mode the drop-down lists fixed
 * choices for the last 10 to 50 matches, and in event mode it lists whatever setDataList supplied.
 * A tap on the mode area asks the listener with index -1 before flipping the mode and resetting
 * the selection to 0. A tap on the drop-down opens an XPopup anchored below the text, or closes it
 * if it is already showing. selectedIndex and matchMode are the shared state that refreshView
 * renders into the title and drop-down text.
 */
package com.velvirex.android.ltty3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvirex.android.common.widget.xpopup.XPopup;
import com.velvirex.android.common.widget.xpopup.core.BasePopupView;
import com.velvirex.android.common.widget.xpopup.enums.PopupPosition;
import com.velvirex.android.common.widget.xpopup.interfaces.SimpleCallback;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.ui.dialog.CompetetionDropDownDialog;

import java.util.ArrayList;
import java.util.List;

public class PlayerExtHeaderLayout extends RelativeLayout {
    private TextView titleText;
    private ImageView arrowImage;
    private TextView dropDownText;
    /**
     * The popup and its content are rebuilt on every open; these fields keep the latest ones so a
     * second tap can dismiss it.
     */
    private BasePopupView popupView;
    private CompetetionDropDownDialog dropDownDialog;

    public interface OnSelectListener {
        /**
         * @param isMatch true按场次
         * @param index   -1代表切换模式
         * @param content 选中的内容
         * @return true代表可以切换
         */
        boolean onSelected(boolean isMatch, int index, String content);
    }

    private List<String> dataList;
    private OnSelectListener selectListener;
    /**
     * Index into the current mode's list; reset to 0 whenever the mode flips.
     */
    private int selectedIndex = 0;
    private boolean matchMode = true;//true按场次

    public PlayerExtHeaderLayout(Context context) {
        super(context);
        initView();
    }

    public PlayerExtHeaderLayout(Context context, AttributeSet set) {
        super(context, set);
        initView();
    }

    public PlayerExtHeaderLayout(Context context, AttributeSet set, int i) {
        super(context, set, i);
        initView();
    }

    /**
     * refreshView runs last, so the header starts in match mode showing the first, 10-match
     * choice.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.sf, this);
        titleText = findViewById(R.id.euq);
        dropDownText = findViewById(R.id.es0);
        arrowImage = findViewById(R.id.eul);
        findViewById(R.id.eus).setOnClickListener(this::onModeClick);
        findViewById(R.id.euw).setOnClickListener(this::onDropDownClick);
        refreshView();
    }

    /**
     * The listener is told the mode being switched to; a false return vetoes the switch and
     * nothing changes, while with no listener the switch always happens.
     */
    private void onModeClick(View view) {
        boolean result = true;
        if (selectListener != null) {
            result = selectListener.onSelected(!matchMode, -1, "");
        }
        if (result) {
            matchMode = !matchMode;
            selectedIndex = 0;
            refreshView();
        }
    }

    private void onDropDownClick(View view) {
        showDropDown();
    }

    /**
     * Event mode returns the stored list itself, which may be null; match mode builds a fresh
     * five-entry list on each call.
     */
    private List<String> getDroDownData() {
        if (!matchMode) {
            return dataList;
        }
        List<String> dataList = new ArrayList<>();
        dataList.add("近 10 场");
        dataList.add("近 20 场");
        dataList.add("近 30 场");
        dataList.add("近 40 场");
        dataList.add("近 50 场");
        return dataList;
    }

    /**
     * Called from the dialog's select callback; the listener's return value is ignored here, so
     * the selection always takes effect.
     */
    private void onItemSelected(int index, String itemValue) {
        selectedIndex = index;
        dropDownText.setText(itemValue);
        if (selectListener != null) {
            selectListener.onSelected(matchMode, index, itemValue);
        }
    }

    /**
     * A null or empty list means nothing opens, which covers event mode before setDataList is
     * called.
     */
    private void showDropDown() {
        if (null == getDroDownData() || getDroDownData().isEmpty()) {
            return;
        }
        if (popupView != null && popupView.isShow()) {
            popupView.dismiss();
            return;
        }
        // A new dialog is built per open and preselects selectedIndex.
        dropDownDialog = new CompetetionDropDownDialog(getContext());
        dropDownDialog.setDataAndSelect(getDroDownData(), selectedIndex);
        dropDownDialog.setOnSelectListener((index, itemValue) -> {
            onItemSelected(index, itemValue);
        });
        // The popup sits below dropDownText with a dp_5 offset and no shadow; its show and dismiss
        // callbacks drive the arrow's selected state.
        popupView = new XPopup.Builder(getContext())
                .hasShadowBg(false)
                .atView(dropDownText)
                .watchView(dropDownText)
                .offsetY(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5))
                .popupPosition(PopupPosition.Bottom)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow() {
                        arrowImage.setSelected(true);
                    }

                    @Override
                    public void onDismiss() {
                        arrowImage.setSelected(false);
                    }

                    @Override
                    public boolean onBackPressed() {
                        return false;
                    }
                }).asCustom(dropDownDialog);
        popupView.show();
    }

    /**
     * If selectedIndex is past the end of the current list, the drop-down text is left as it was.
     */
    public void refreshView() {
        titleText.setText(matchMode ? "按场次" : "按赛事");
        List<String> droDownData = getDroDownData();
        if (null != droDownData && droDownData.size() > selectedIndex) {
            dropDownText.setText(droDownData.get(selectedIndex));
        }
    }

    /**
     * Stores the event-mode list without redrawing; call refreshView afterwards for the new list
     * to show.
     */
    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }
}
