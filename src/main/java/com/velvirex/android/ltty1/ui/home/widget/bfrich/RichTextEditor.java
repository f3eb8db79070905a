/*
 * Keeps the document as a vertical list of EditText and ImageView children inside a scroll view,
 * starting with one EditText. Inserting an image splits the focused field at the cursor, and
 * removing an image joins the fields around it. buildEditData reads the children back in screen
 * order. lastFocusEdit follows the focus listener on every field and is also moved by insert,
 * append and remove. length changes here only for text those moves shift between fields.
 */
package com.velvirex.android.ltty1.ui.home.widget.bfrich;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.home.widget.DeleteImgDialog;
import com.velvirex.android.ltty1.ui.home.widget.ComInfoDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文编辑器：一列输入框和图片，插图时把光标所在的输入框从光标处断开，图片放在中间，
 * 光标后的文字放进图片下面新加的输入框。length 是发布页自己记的正文字数，编辑器只保存它。
 */
public class RichTextEditor extends ScrollView {
    /**
     * In dp; converted with dip2px for field padding and image margins.
     */
    private static final int EDIT_PADDING = 10;

    private final LinearLayout allLayout;
    /**
     * 最后获得焦点的输入框，表情和插图都进这里
     */
    private EditText lastFocusEdit;
    /**
     * 最近一次插图后，图片下面的输入框
     */
    private EditText lastInsertEdit;
    /**
     * Changed here only by insertImage and removeImage; otherwise it holds the last value given to
     * setLength.
     */
    private int length;

    /**
     * Shared by every field. Losing focus clears nothing, so this always points at the field that
     * gained focus most recently.
     */
    private final OnFocusChangeListener focusListener = (v, hasFocus) -> {
        if (hasFocus) {
            lastFocusEdit = (EditText) v;
        }
    };

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stretches the inner layout to the scroll view's height even when the content is short.
        setFillViewport(true);
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        addView(allLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        EditText firstEdit = createEditText(dip2px(EDIT_PADDING));
        allLayout.addView(firstEdit);
        lastFocusEdit = firstEdit;
        lastInsertEdit = firstEdit;
    }

    /**
     * 光标所在（最后获得焦点）的输入框
     */
    public EditText getEditText() {
        return lastFocusEdit;
    }

    /**
     * 最近一次插图后图片下面的输入框；还没插过图时是第一个输入框
     */
    public EditText getEditText2() {
        return lastInsertEdit;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    /**
     * 插入一张图片，宽 width 像素。append 为 true 时接在最后（恢复草稿），否则插在光标处。
     */
    public void insertImage(String imagePath, int width, boolean append) {
        if (imagePath == null) {
            return;
        }
        int index;
        String after = "";
        // Appending, or a focused field that is no longer in the layout, puts the image at the end
        // and leaves the new field below it empty.
        if (append || lastFocusEdit == null || allLayout.indexOfChild(lastFocusEdit) < 0) {
            index = allLayout.getChildCount();
        } else {
            Editable text = lastFocusEdit.getText();
            // The selection start is -1 when there is no selection; clamping to 0 moves the whole
            // text below. For example, "abcdef" with the cursor at 2 keeps "ab" here and moves
            // "cdef" into the new field.
            int cursor = Math.max(0, lastFocusEdit.getSelectionStart());
            after = text.subSequence(cursor, text.length()).toString();
            // The text after the cursor moves below the image.
            text.delete(cursor, text.length());
            // The image goes directly after the field that was split.
            index = allLayout.indexOfChild(lastFocusEdit) + 1;
        }
        allLayout.addView(createImageView(imagePath, width), index);
        EditText nextEdit = createEditText(dip2px(EDIT_PADDING));
        nextEdit.setText(after);
        // The delete above was counted off by the page's watcher; the new field has none yet.
        length += after.length();
        allLayout.addView(nextEdit, index + 1);
        // Both point at the new field, so the next insert continues below this image.
        lastInsertEdit = nextEdit;
        lastFocusEdit = nextEdit;
    }

    /**
     * 追加一段文字：接在最后一个输入框里
     */
    public void appendText(String text) {
        // The last child decides where the text goes. Text appended to an existing field moves
        // neither focus nor length.
        View last = allLayout.getChildAt(allLayout.getChildCount() - 1);
        if (last instanceof EditText) {
            ((EditText) last).append(text);
        } else {
            EditText edit = createEditText(dip2px(EDIT_PADDING));
            edit.setText(text);
            allLayout.addView(edit);
            lastFocusEdit = edit;
        }
    }

    /**
     * 按顺序取出编辑的内容：每个输入框一条文字，每张图一条图片路径
     */
    public List<EditData> buildEditData() {
        List<EditData> dataList = new ArrayList<>();
        // Children that are neither fields nor images are skipped. Each field gives its own entry,
        // even when it is empty.
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            View child = allLayout.getChildAt(i);
            EditData data = new EditData();
            if (child instanceof EditText) {
                data.inputStr = ((EditText) child).getText().toString();
            } else if (child instanceof ImageView) {
                // The path stored in the tag by createImageView.
                data.imagePath = (String) child.getTag();
            } else {
                continue;
            }
            dataList.add(data);
        }
        return dataList;
    }

    private EditText createEditText(int padding) {
        EditText editText = new EditText(getContext());
        editText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        editText.setBackground(null);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setPadding(padding, padding, padding, padding);
        // Every field gets the same listener, which is what keeps lastFocusEdit current.
        editText.setOnFocusChangeListener(focusListener);
        return editText;
    }

    private ImageView createImageView(String imagePath, int width) {
        ImageView imageView = new ImageView(getContext());
        // Subtracts both side margins so the image plus margins fits the given width. For example,
        // 1080 px at density 3.0 gives margins of 30 px each and an image 1020 px wide. A width of
        // 0 or less falls back to MATCH_PARENT.
        int imageWidth = width > 0 ? width - 2 * dip2px(EDIT_PADDING) : ViewGroup.LayoutParams.MATCH_PARENT;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = dip2px(EDIT_PADDING);
        params.rightMargin = dip2px(EDIT_PADDING);
        imageView.setLayoutParams(params);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setTag(imagePath);
        Glide.with(getContext()).load(imagePath).into(imageView);
        // Clicking an image asks before removing it.
        imageView.setOnClickListener(v -> confirmRemoveImage(imageView));
        return imageView;
    }

    /**
     * 点图片问是否删除；删除后图片下面的文字并回上面的输入框
     */
    private void confirmRemoveImage(ImageView imageView) {
        // Each listener method dismisses the dialog itself, because ComInfoDialog leaves closing
        // to the listener once one is set.
        DeleteImgDialog dialog = new DeleteImgDialog(getContext(), getContext().getString(R.string.kr));
        dialog.setSureOrCancelListener(new ComInfoDialog.SureOrCancelListener() {
            @Override
            public void sure() {
                dialog.dismiss();
                removeImage(imageView);
            }

            @Override
            public void cancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void removeImage(ImageView imageView) {
        int index = allLayout.indexOfChild(imageView);
        // An image already removed, for example by a second confirmation, is ignored.
        if (index < 0) {
            return;
        }
        // getChildAt returns null outside the child range, so an image at either end is removed
        // without merging any fields.
        View before = allLayout.getChildAt(index - 1);
        View after = allLayout.getChildAt(index + 1);
        allLayout.removeView(imageView);
        if (before instanceof EditText && after instanceof EditText) {
            EditText beforeEdit = (EditText) before;
            EditText afterEdit = (EditText) after;
            // Records the join point so the cursor can be placed where the moved text begins.
            int cursor = beforeEdit.length();
            // The watcher counts the moved text again when it is appended above.
            length -= afterEdit.length();
            beforeEdit.append(afterEdit.getText());
            allLayout.removeView(afterEdit);
            // Keeps lastInsertEdit pointing at a field that is still in the layout.
            if (lastInsertEdit == afterEdit) {
                lastInsertEdit = beforeEdit;
            }
            lastFocusEdit = beforeEdit;
            beforeEdit.requestFocus();
            beforeEdit.setSelection(cursor);
        }
    }

    private int dip2px(float dp) {
        // Rounds to the nearest pixel; at density 2.75, 10dp gives 28.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 编辑内容的一段：文字（inputStr）或图片（imagePath），二者只有一个有值
     */
    public static class EditData {
        /**
         * buildEditData fills exactly one of the two fields per entry.
         */
        private String inputStr;
        private String imagePath;

        public String getInputStr() {
            return inputStr;
        }

        public String getImagePath() {
            return imagePath;
        }
    }
}
