/*
 * Builds a live-chat input bar: a row of buttons around a weighted text field, with three panels
 * below, of which showOnly keeps at most one visible. Each show method sets inputType and fills
 * its panel from the stored horn count or barrage pack. The screen reads the result back through
 * getInputContent, getInputType, getSelectChatColor and getSelectBarrage. The button listeners
 * only report clicks, so the screen has to call the matching show or hide method itself.
 * setHornCount and setSelectBarrage refresh their panel text only while it is visible, and the
 * show methods rebuild it whenever a panel opens.
 */
package com.velvirex.android.baselib.widget.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.data.match.ChatTxtColor;
import com.velvirex.android.baselib.data.match.LivePackData;

import java.util.List;

/**
 * 直播间聊天输入栏
 * An input row (text, send, and the buttons for VIP, plain text, colour, horn, horn list and
 * barrage) over one panel at a time: the colour chips, the horn panel (with the horns left) or the
 * barrage panel. The input type follows the open panel: 0 plain or coloured text, 2 barrage, 5
 * horn. The screen decides what each button does through the listeners.
 */
public class ChatLayout extends LinearLayout {

    /**
     * These are the values getInputType can return; no other value is ever assigned.
     */
    public static final int INPUT_TEXT = 0;
    public static final int INPUT_BARRAGE = 2;
    public static final int INPUT_HORN = 5;

    private static final String DEFAULT_COLOR = "#505B71";

    private final EditText input;
    private final TextView sendView;
    private final TextView vipView;
    private final TextView textView;
    private final TextView colorView;
    private final TextView hornView;
    private final TextView hornShowView;
    private final TextView barrageView;
    private final LinearLayout colorPanel;
    /**
     * The horn and barrage panels are plain text views that show a count.
     */
    private final TextView hornPanel;
    private final TextView barragePanel;

    /**
     * Changed by showColorPanel, showHornPanel, showBarragePanel, hideHornPanel and resetInput.
     * showHornShowPanel and hideInputPanel leave it as it is.
     */
    private int inputType = INPUT_TEXT;
    /**
     * Stays DEFAULT_COLOR until a chip is tapped; setTextColors does not reset it.
     */
    private String selectedColor = DEFAULT_COLOR;
    private LivePackData selectedBarrage;
    /**
     * Shown only as text in the horn panel. It comes from setHornCount and starts at 0.
     */
    private long hornCount;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        vipView = button(context, row, "VIP", View.NO_ID);
        textView = button(context, row, "文字", View.NO_ID);
        colorView = button(context, row, "彩色", View.NO_ID);
        // Only the horn and barrage buttons get resource ids; the others keep no id.
        hornView = button(context, row, "喇叭", R.id.j7);
        hornShowView = button(context, row, "喇叭榜", View.NO_ID);
        barrageView = button(context, row, "弹幕", R.id.qc);
        input = new EditText(context);
        input.setSingleLine(true);
        // A width of 0 with weight 1 lets the input take whatever width the buttons leave, with
        // the send button added after it on the right.
        row.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        sendView = button(context, row, "发送", View.NO_ID);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        HorizontalScrollView colorScroll = new HorizontalScrollView(context);
        colorPanel = new LinearLayout(context);
        colorPanel.setOrientation(HORIZONTAL);
        colorScroll.addView(colorPanel);
        // The colour chips sit inside a horizontal scroller, and that scroller is the view that
        // gets shown or hidden.
        colorScroll.setVisibility(GONE);
        addView(colorScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        hornPanel = new TextView(context);
        hornPanel.setVisibility(GONE);
        addView(hornPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        barragePanel = new TextView(context);
        barragePanel.setVisibility(GONE);
        addView(barragePanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private TextView button(Context context, LinearLayout row, String text, int id) {
        TextView view = new TextView(context);
        view.setText(text);
        if (id != View.NO_ID) view.setId(id);
        view.setPadding(dp(6), dp(8), dp(6), dp(8));
        row.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Passing null hides all three panels. The colour panel is toggled through its scroll parent,
     * because the chip row itself stays visible inside it.
     */
    private void showOnly(View panel) {
        ((View) colorPanel.getParent()).setVisibility(panel == colorPanel ? VISIBLE : GONE);
        hornPanel.setVisibility(panel == hornPanel ? VISIBLE : GONE);
        barragePanel.setVisibility(panel == barragePanel ? VISIBLE : GONE);
    }

    // ---------------- 面板 ----------------

    public void showColorPanel() {
        inputType = INPUT_TEXT;
        showOnly(colorPanel);
    }

    public void showHornPanel() {
        inputType = INPUT_HORN;
        // The count text is rebuilt each time the panel opens, because setHornCount skips the
        // update while the panel is hidden.
        hornPanel.setText("喇叭剩余 " + hornCount + " 个");
        showOnly(hornPanel);
    }

    /**
     * The horn panel for reading (the horn list), without switching the input to horn.
     */
    public void showHornShowPanel() {
        // Shares hornPanel with showHornPanel but leaves inputType unchanged, so a coloured-text
        // or barrage input stays selected.
        hornPanel.setText("喇叭剩余 " + hornCount + " 个");
        showOnly(hornPanel);
    }

    public void showBarragePanel() {
        inputType = INPUT_BARRAGE;
        // Empty when no pack has been chosen; otherwise it shows the pack's count.
        barragePanel.setText(selectedBarrage == null ? "" : String.valueOf(selectedBarrage.getCount()));
        showOnly(barragePanel);
    }

    public void hideHornPanel() {
        // Only a horn input falls back to text; a barrage input stays as it is.
        if (inputType == INPUT_HORN) inputType = INPUT_TEXT;
        hornPanel.setVisibility(GONE);
    }

    public void hideInputPanel() {
        // Hides every panel without changing inputType or the selected colour or barrage.
        showOnly(null);
    }

    /**
     * Empty text, plain-text input, no panel.
     */
    public void resetInput() {
        input.setText("");
        inputType = INPUT_TEXT;
        showOnly(null);
    }

    // ---------------- 数据 ----------------

    public String getInputContent() {
        // Trimmed, so an input of only spaces gives "".
        return input.getText() == null ? "" : input.getText().toString().trim();
    }

    public int getInputType() {
        return inputType;
    }

    public String getSelectChatColor() {
        return selectedColor;
    }

    /**
     * The chosen barrage pack, or an empty one when none is chosen.
     */
    public LivePackData getSelectBarrage() {
        // Returns a new empty pack on each call when nothing is chosen; it is not stored.
        return selectedBarrage == null ? new LivePackData() : selectedBarrage;
    }

    public void setSelectBarrage(LivePackData barrage) {
        this.selectedBarrage = barrage;
        // Only a visible panel is updated now; a hidden one picks up the new value in
        // showBarragePanel.
        if (barragePanel.getVisibility() == VISIBLE) {
            barragePanel.setText(barrage == null ? "" : String.valueOf(barrage.getCount()));
        }
    }

    public void setHornCount(long count) {
        this.hornCount = count;
        if (hornPanel.getVisibility() == VISIBLE) {
            // Same rule as the barrage: while the panel is hidden, the text is refreshed only when
            // it opens.
            hornPanel.setText("喇叭剩余 " + hornCount + " 个");
        }
    }

    /**
     * The colour chips; a tap picks that colour for the text ("#" plus the colour's value).
     */
    public void setTextColors(List<ChatTxtColor.ColorList> colors) {
        // Old chips are removed first, so a null list leaves the colour panel empty.
        colorPanel.removeAllViews();
        if (colors == null) return;
        for (ChatTxtColor.ColorList color : colors) {
            if (color == null || TextUtils.isEmpty(color.getValue())) continue;
            // A bare value gets a "#" prefix, so "ff0000" becomes "#ff0000".
            String value = color.getValue().startsWith("#") ? color.getValue() : "#" + color.getValue();
            int parsed;
            try {
                // Values that Color.parseColor rejects are skipped, so no chip is added for them.
                parsed = Color.parseColor(value);
            } catch (IllegalArgumentException e) {
                continue;
            }
            View chip = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(parsed);
            chip.setBackground(shape);
            LayoutParams params = new LayoutParams(dp(24), dp(24));
            params.setMargins(dp(6), dp(8), dp(6), dp(8));
            // A tap only records the prefixed string; the chip's look does not change.
            chip.setOnClickListener(v -> selectedColor = value);
            colorPanel.addView(chip, params);
        }
    }

    // ---------------- 按钮 ----------------

    public void setOnSendListener(OnClickListener listener) {
        // Each setter replaces the button's previous listener. None of them changes inputType or
        // the panels by itself.
        sendView.setOnClickListener(listener);
    }

    public void setOnVipListener(OnClickListener listener) {
        vipView.setOnClickListener(listener);
    }

    public void setOnTextClickListener(OnClickListener listener) {
        textView.setOnClickListener(listener);
    }

    public void setOnColorClickListener(OnClickListener listener) {
        colorView.setOnClickListener(listener);
    }

    public void setOnHornClickListener(OnClickListener listener) {
        hornView.setOnClickListener(listener);
    }

    public void setOnHornShowClickListener(OnClickListener listener) {
        hornShowView.setOnClickListener(listener);
    }

    public void setOnBarrageClickListener(OnClickListener listener) {
        barrageView.setOnClickListener(listener);
    }
}
