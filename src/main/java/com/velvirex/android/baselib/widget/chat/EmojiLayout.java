/*
 * Builds an emoji panel from a grid of emoji and a delete key, laid out vertically or
 * horizontally. The grid's adapter reports taps to onEmoji, and the delete key calls onDelete.
 * Each checks first for a listener set by the screen; if none is set, it edits the bound EditText,
 * and with neither set a tap does nothing. Subclasses choose the column count and orientation
 * through the protected constructor.
 */
package com.velvirex.android.baselib.widget.chat;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.baselib.data.EmojiDataProvider;

/**
 * 表情面板: a grid of emoji and a delete key. With an edit text bound, a tapped emoji is inserted
 * at its cursor and delete removes the character (or emoji) before the cursor; listeners set by
 * the screen replace that behaviour.
 */
public class EmojiLayout extends LinearLayout {

    /**
     * Protected so subclasses can reach the adapter.
     */
    protected final LandscapeEmojiItemAdapter adapter;
    private final ImageView deleteView;
    private EditText editText;
    private LandscapeEmojiItemAdapter.OnEmojiClickListener emojiListener;
    private OnClickListener deleteListener;

    public EmojiLayout(Context context) {
        this(context, null);
    }

    public EmojiLayout(Context context, AttributeSet attrs) {
        // The public constructors use 8 columns and a vertical layout.
        this(context, attrs, 8, VERTICAL);
    }

    protected EmojiLayout(Context context, AttributeSet attrs, int columns, int orientation) {
        super(context, attrs);
        setOrientation(orientation);
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, columns));
        // The emoji list comes from EmojiDataProvider and is handed straight to the adapter.
        adapter = new LandscapeEmojiItemAdapter(EmojiDataProvider.providerEmoji());
        // The adapter always reports to this layout. The screen's listener is kept separately, in
        // emojiListener, and checked in onEmoji.
        adapter.setOnEmojiClickListener(this::onEmoji);
        grid.setAdapter(adapter);
        // The grid gets weight 1 along the layout's orientation, so the delete key keeps its
        // natural size at the end.
        LayoutParams gridParams = orientation == VERTICAL
                ? new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f)
                : new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
        addView(grid, gridParams);
        deleteView = new ImageView(context);
        deleteView.setImageResource(android.R.drawable.ic_input_delete);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        deleteView.setPadding(pad, pad, pad, pad);
        deleteView.setOnClickListener(this::onDelete);
        addView(deleteView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void bindEditText(EditText editText) {
        this.editText = editText;
    }

    public void setOnEmojiClickListener(LandscapeEmojiItemAdapter.OnEmojiClickListener listener) {
        this.emojiListener = listener;
    }

    public void setOnEmojiDeleteClickListener(OnClickListener listener) {
        this.deleteListener = listener;
    }

    /**
     * A listener set by the screen takes precedence, and the bound EditText is then left
     * untouched.
     */
    private void onEmoji(String emoji) {
        if (emojiListener != null) {
            emojiListener.onEmojiClick(emoji);
        } else if (editText != null) {
            Editable text = editText.getText();
            // The selection ends can be reversed or -1, so the start and end are ordered and
            // clamped. Start 5 and end 2 replace the range 2..5 with the emoji, and -1 for both
            // inserts at 0.
            int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
            int end = Math.max(start, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
            text.replace(start, end, emoji);
        }
    }

    private void onDelete(View v) {
        if (deleteListener != null) {
            deleteListener.onClick(v);
        } else if (editText != null) {
            // Sends a down and an up delete key event, so the EditText removes what one backspace
            // press would remove.
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }
    }
}
