/*
 * Builds a form panel for sending a lucky packet. The user enters a total amount and a count,
 * toggles between an ordinary and a luck sub-type, and picks a live-room or fans mode from a
 * drop-down. Text watchers strip leading zeros and run range checks as the user types, showing a
 * toast when a limit is broken. The confirm button runs both checks again and, if they pass, packs
 * the values into LuckyPkgParams for the LuckyPkgManager listener. Selection state lives in the
 * views themselves, in the toggle's selected flag and a Boolean tag on the mode text, and reset
 * restores both.
 */
package com.velvirex.android.main.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.player.util.ToastUtils;
import com.velvirex.android.base.utils.TextTinter;
import com.velvirex.android.baselib.data.live.data.entity.LuckyPkgParams;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.utils.SubStringUtil;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.main.R;
import com.velvirex.android.main.manager.LuckyPkgManager;

public class LuckyPkgEditView extends FrameLayout {
    private ImageView backIcon;
    private EditText amountEdit;
    private EditText countEdit;
    private TextView luckToggle;
    private ViewGroup subTypeLayout;
    private ImageView arrowIcon;
    private ViewGroup subTypeOptions;
    private TextView modeText;
    private ImageView liveIcon;
    private TextView liveLabel;
    private ImageView fansIcon;
    private TextView fansLabel;
    private LuckyPkgManager.OnViewClickListener viewClickListener;
    private TextView confirmButton;
    private ViewGroup liveOption;
    private ViewGroup fansOption;

    public LuckyPkgEditView(@NonNull Context context) {
        super(context);

        initViews(context);
        bindListeners();
    }

    public LuckyPkgEditView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
        bindListeners();
    }

    public LuckyPkgEditView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
        bindListeners();
    }

    /**
     * Removes one leading zero and turns a lone "0" into an empty string, so "05" becomes "5". The
     * watchers write the result back with setText, which fires them again, so "007" loses one zero
     * per pass until the text stops changing.
     */
    private String stripLeadingZeros(String text) {
        if (!TextUtils.isEmpty(text) && text.startsWith("0")) {
            if (text.equals("0")) {
                text = "";
            } else {
                text = SubStringUtil.substring(text, 1, text.length());
                stripLeadingZeros(text);
            }
        }
        return text;
    }

    /**
     * Rejects an empty amount and any amount above 20000, parsed as a double; exactly 20000
     * passes.
     */
    private boolean validateAmount() {
        String amount = amountEdit.getText().toString();
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.show("请输入" + StringChartConstant.LUCKY_PKG_WORD + "金额!");
            return false;
        }
        if (StringParser.toDouble(amount) > 20000) {
            ToastUtils.show(StringChartConstant.LUCKY_PKG_WORD + "金额单次最高20000球钻");
            return false;
        }
        return true;
    }

    /**
     * The allowed count depends on the amount: below 10, at most 100 packets; from 10 up, at most
     * 1000. For example, an amount of 5 with a count of 150 is rejected, while an amount of 10
     * with the same count passes.
     */
    private boolean validateCount() {
        String countStr = countEdit.getText().toString();
        if (TextUtils.isEmpty(countStr)) {
            ToastUtils.show("请输入" + StringChartConstant.LUCKY_PKG_WORD + "个数!");
            return false;
        }
        double number = StringParser.toDouble(countStr);
        double amount = StringParser.toDouble(amountEdit.getText().toString());
        if (amount < 10 && number > 100) {
            ToastUtils.show(StringChartConstant.LUCKY_PKG_WORD + "总球钻小于10时，最多设置100个" + StringChartConstant.LUCKY_PKG_WORD);
            return false;
        } else if (amount >= 10 && number > 1000) {
            ToastUtils.show(StringChartConstant.LUCKY_PKG_WORD + "总球钻大于等于10时，最多设置1000个" + StringChartConstant.LUCKY_PKG_WORD);
            return false;
        }
        return true;
    }

    private void initViews(Context context) {
        // Inflating with this view as root attaches the layout as its child, so lookups on either
        // the returned view or this view find the same children.
        View view = LayoutInflater.from(context).inflate(R.layout.iv, this);
        amountEdit = view.findViewById(R.id.ew0);
        countEdit = view.findViewById(R.id.ewa);
        backIcon = view.findViewById(R.id.rc);
        luckToggle = view.findViewById(R.id.ewu);
        subTypeLayout = view.findViewById(R.id.ewh);
        arrowIcon = view.findViewById(R.id.ewi);
        subTypeOptions = view.findViewById(R.id.ewf);
        modeText = view.findViewById(R.id.ewe);
        liveOption = view.findViewById(R.id.ewd);
        fansOption = view.findViewById(R.id.elc);
        liveIcon = view.findViewById(R.id.ewj);
        liveLabel = findViewById(R.id.ewb);
        fansIcon = view.findViewById(R.id.elz);
        fansLabel = findViewById(R.id.eln);
        confirmButton = view.findViewById(R.id.hp);
        TextView countText = view.findViewById(R.id.f3);
        countText.setText(StringChartConstant.LUCKY_PKG_WORD + "个数");
        TextView typeText = view.findViewById(R.id.ew7);
        typeText.setText(StringChartConstant.LUCKY_PKG_WORD + "类型");
        TextView tipText = view.findViewById(R.id.ewy);
        tipText.setText("单个" + StringChartConstant.LUCKY_PKG_WORD + "不能超过20,000球钻");
        modeText.setText("直播间" + StringChartConstant.LUCKY_PKG_WORD);
        liveLabel.setText("直播间" + StringChartConstant.LUCKY_PKG_WORD);
        confirmButton.setText("立即发" + StringChartConstant.LUCKY_PKG_WORD);
        fansLabel.setText("粉丝" + StringChartConstant.LUCKY_PKG_WORD);
        // reset runs last because it reads and sets every view found above.
        reset();
    }

    /**
     * Restores the initial state: empty fields with a "0" hint, ordinary sub-type, the option list
     * collapsed with the arrow unrotated, and live-room mode.
     */
    private void reset() {
        amountEdit.getEditableText().clear();
        countEdit.getEditableText().clear();
        amountEdit.setHint("0");
        countEdit.setHint("0");

        luckToggle.setSelected(false);
        setSubTypeText(luckToggle);
        subTypeLayout.setSelected(false);
        arrowIcon.setRotation(0);
        subTypeOptions.setVisibility(GONE);

        // Tag false means live-room mode.
        modeText.setTag(Boolean.FALSE);
        updateModeUi();

        amountEdit.clearFocus();
        countEdit.clearFocus();
    }

    /**
     * The label names the current sub-type and offers the other one, tinted; it reads the view's
     * selected flag, so it must run after that flag changes.
     */
    private void setSubTypeText(TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (textView.isSelected()) {
            builder.append("当前为运气" + StringChartConstant.LUCKY_PKG_WORD + "，改为").append(TextTinter.tint("普通" + StringChartConstant.LUCKY_PKG_WORD, Color.parseColor("#fde5af")));
        } else {
            builder.append("当前为普通" + StringChartConstant.LUCKY_PKG_WORD + "，改为").append(TextTinter.tint("运气" + StringChartConstant.LUCKY_PKG_WORD, Color.parseColor("#fde5af")));
        }
        textView.setText(builder);
    }

    private void updateModeUi() {
        if (isFansMode()) {
            modeText.setText("粉丝" + StringChartConstant.LUCKY_PKG_WORD);
            liveIcon.setSelected(false);
            liveLabel.setSelected(false);
            fansIcon.setSelected(true);
            fansLabel.setSelected(true);
        } else {
            modeText.setText("直播间" + StringChartConstant.LUCKY_PKG_WORD);
            liveIcon.setSelected(true);
            liveLabel.setSelected(true);
            fansIcon.setSelected(false);
            fansLabel.setSelected(false);
        }
    }

    // The selected mode is kept as a Boolean tag on modeText: true means fans mode
    private boolean isFansMode() {
        return modeText.getTag() != null && modeText.getTag() instanceof Boolean && (Boolean)(modeText.getTag());
    }

    private void bindListeners() {
        amountEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                if (focus) {
                    amountEdit.setHint("");
                } else {
                    if (TextUtils.isEmpty(amountEdit.getText().toString())) {
                        amountEdit.setHint("0");
                    }
                }
            }
        });
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = amountEdit.getText().toString();
                String result = stripLeadingZeros(text);
                if (!text.equals(result)) {
                    amountEdit.setText(result);
                }
                // With leading zeros gone, five or more characters means at least 10000, the
                // smallest length that can exceed the 20000 limit, so shorter input is not checked
                // while typing.
                if (result.length() >= 5) {
                    validateAmount();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same hint handling as the amount field.
        countEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                if (focus) {
                    countEdit.setHint("");
                } else {
                    if (TextUtils.isEmpty(countEdit.getText().toString())) {
                        countEdit.setHint("0");
                    }
                }
            }
        });
        countEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = countEdit.getText().toString();
                String result = stripLeadingZeros(text);
                if (!text.equals(result)) {
                    countEdit.setText(result);
                }
                // The count is checked on each non-empty edit against whatever amount is entered
                // at that moment; changing the amount afterwards does not recheck the count.
                if (result.length() > 0) {
                    validateCount();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        backIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewClickListener != null) {
                    // Reports code 0 to the listener; the confirm button reports 4.
                    viewClickListener.onViewClick(0);
                }
            }
        });
        luckToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flipping the selected flag switches between ordinary and luck sub-type, and
                // setSubTypeText then redraws the label from the new state.
                luckToggle.setSelected(!luckToggle.isSelected());
                setSubTypeText(luckToggle);
            }
        });
        subTypeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selected means expanded: the arrow turns 180 degrees and the option list shows.
                subTypeLayout.setSelected(!subTypeLayout.isSelected());
                if (subTypeLayout.isSelected()) {
                    arrowIcon.setRotation(180);
                    subTypeOptions.setVisibility(VISIBLE);
                } else {
                    arrowIcon.setRotation(0);
                    subTypeOptions.setVisibility(GONE);
                }
            }
        });
        liveOption.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                modeText.setTag(Boolean.FALSE);
                updateModeUi();
                // The options are only visible while the drop-down is expanded, so this toggle
                // collapses it after the choice.
                subTypeLayout.performClick();
            }
        });
        fansOption.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                modeText.setTag(Boolean.TRUE);
                updateModeUi();
                subTypeLayout.performClick();
            }
        });
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both checks run again here because the typing checks only warn and never block.
                // validateCount runs only if the amount passes, so at most one toast shows.
                if (validateAmount() && validateCount()) {
                    if (viewClickListener != null) {
                        LuckyPkgParams params = new LuckyPkgParams();
                        params.setMount(StringParser.toInt(amountEdit.getText().toString()));
                        params.setNum(StringParser.toInt(countEdit.getText().toString()));
                        // Luck sub-type and fans mode map to 1; ordinary and live-room map to 0.
                        params.setSubType(luckToggle.isSelected() ? 1 : 0);
                        params.setType(isFansMode() ? 1 : 0);
                        viewClickListener.onViewClickWithParams(4, params);
                    }
                }
            }
        });
    }

    public void setOnViewClickListener(LuckyPkgManager.OnViewClickListener listener) {
        viewClickListener = listener;
    }

    /**
     * Passing false keeps the earlier input, so a panel that is hidden and shown again resumes
     * where the user left off.
     */
    public void showPanel(boolean reset) {
        if (reset) {
            reset();
        }
        setVisibility(VISIBLE);
    }
}
