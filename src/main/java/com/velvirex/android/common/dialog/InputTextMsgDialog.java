/*
 * A full-screen landscape dialog for typing a message, with a send button and an emoji panel that
 * shares the space under the input with the soft keyboard. onCreate binds the views and registers
 * a SoftKeyBoardListener2. Its height reports drive onKeyboardChanged, which flips isKeyBoardShow
 * and fades the emoji panel in or out while sizing it to the keyboard. showWithEmoji chooses
 * whether the dialog opens on the keyboard or on the panel. sendMessage checks login, trims the
 * text and hands it to OnTextSendListener. dismiss resets the keyboard state and the panel height.
 */
package com.velvirex.android.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvirex.android.base.SoftKeyBoardListener2;
import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.data.EmojiDataProvider;
import com.velvirex.android.baselib.utils.SubStringUtil;
import com.velvirex.android.baselib.widget.chat.LandscapeEmojiItemAdapter;
import com.velvirex.android.baselib.widget.chat.LandscapeEmojiLayout;
import com.velvirex.android.common.manager.LoginManager;

import java.util.List;

/**
 * 默认显示输入框和发送按钮的dialog
 */
public class InputTextMsgDialog extends Dialog {
    //执行发送的监听器
    private OnTextSendListener onTextSendListener;
    private EditText inputEditText;
    //输入管理器
    private InputMethodManager imm;
    private Context context;
    // 键盘高度
    private int keyboardHeight = 0;
    // 表情布局区域的默认高度
    private int defaultEmojiHeight = 100;
    // 键盘状态是否显示中
    private boolean isKeyBoardShow;
    // 表情符
    private List<String> emojiChars = EmojiDataProvider.providerEmoji();

    private LandscapeEmojiLayout landscapeEmojiLayout;
    private TextView sendTextView;
    private ImageView expressionImageView;
    private ViewGroup messageLayoutView;

    public InputTextMsgDialog(Context context) {
        this(context, R.style.InputTextDialog);
    }

    public InputTextMsgDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Kept for onCreate, which casts it to Activity to force landscape and to
        // AppCompatActivity for SoftKeyBoardListener2, so a context that is not an
        // AppCompatActivity fails there.
        this.context = context;
    }

    /**
     * When LoginManager.isLogin() is false, it only opens the login route and leaves the text
     * alone. Otherwise the text is trimmed, so input such as three spaces becomes empty and shows
     * the R.string.u8 toast instead of being sent.
     */
    private void sendMessage(){
        if (!LoginManager.isLogin()) {
            ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getContext());
            return;
        }
        String msg = inputEditText.getText().toString().trim();
        if(!TextUtils.isEmpty(msg)){
            // 先唤起再隐藏输入法
            imm.showSoftInput(inputEditText, InputMethodManager.SHOW_FORCED);
            imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
            // The text is cleared and the dialog dismissed before onSend runs, so the listener
            // gets msg after the dialog has already closed.
            inputEditText.setText("");
            dismiss();
            if(onTextSendListener!=null)
                onTextSendListener.onSend(msg);
        }else{
            Toast.makeText(context,context.getString(R.string.u8),Toast.LENGTH_LONG).show();
        }
        // This runs after both branches, so a rejected blank entry is cleared too.
        inputEditText.setText(null);
    }

    // 判断是否表情结尾
    private boolean endsWithEmoji(String text) {
        try {
            // Only the last two chars are compared, so only two-char entries of emojiChars can
            // match. Text shorter than two chars makes substring throw, and the catch turns that
            // into false; for example, a single letter returns false.
            String word = text.substring(text.length() - 2, text.length());
            if (emojiChars.contains(word)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The passed visible flag is overwritten: visibility comes only from height, and anything
     * above 10 counts as a shown keyboard. Example: a report of 720 while hidden sets
     * isKeyBoardShow, fades the panel out and sizes it to 720; a later report of 0 fades it back
     * in at defaultEmojiHeight.
     */
    private void onKeyboardChanged(boolean visible, int height) {
        if (height > 10) {
            visible = true;
        } else {
            visible = false;
        }
        // Acting only when the state changes means repeated reports of the same state do not
        // resize the panel again.
        if (visible != isKeyBoardShow) {
            isKeyBoardShow = visible;
            setEmojiVisible(!visible);
            ViewGroup.LayoutParams layoutParams = landscapeEmojiLayout.getLayoutParams();
            if (isKeyBoardShow) {
                layoutParams.height = height;
            } else {
                layoutParams.height = defaultEmojiHeight;
            }
            landscapeEmojiLayout.setLayoutParams(layoutParams);
        }
        keyboardHeight = height;
    }

    /**
     * Alpha is used instead of visibility, so the panel keeps its height in the layout. The icon's
     * selected state mirrors the panel and is read by the expression click handler.
     */
    private void setEmojiVisible(boolean visible) {
        expressionImageView.setSelected(visible);
        if (visible) {
            landscapeEmojiLayout.setAlpha(1);
        } else {
            landscapeEmojiLayout.setAlpha(0);
        }
    }

    @Override
    public void dismiss() {
        // The window is dismissed first. The cleanup sits in a try because dismiss can run before
        // onCreate has bound the views and imm.
        super.dismiss();
        try {
            if (isKeyBoardShow) {
                inputEditText.clearFocus();
                imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
            }
            if (inputEditText != null) {
                inputEditText.setText("");
            }
            keyboardHeight = 0;
            isKeyBoardShow = false;

            ViewGroup.LayoutParams layoutParams = landscapeEmojiLayout.getLayoutParams();
            layoutParams.height = defaultEmojiHeight;
            landscapeEmojiLayout.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示输入
     */
    public void showWithEmoji(boolean changeEmojiState) {
        // true opens on the keyboard: the soft input is always visible, the input takes focus and
        // the panel fades out. false opens on the panel: the keyboard is hidden, focus is cleared
        // and the panel shows. The soft input mode is set before show() so it applies as the
        // window appears.
        if (getWindow() != null) {
            if (changeEmojiState) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }else {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        }
        show();
        if (changeEmojiState) {
            if (inputEditText != null) {
                inputEditText.requestFocus();
            }
        }else{
            if (inputEditText != null) {
                inputEditText.clearFocus();
            }
        }
        setEmojiVisible(!changeEmojiState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.r6);
        if (context instanceof Activity) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        // This is the same mode showWithEmoji(true) sets; showWithEmoji overrides it on each call.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setCancelable(true);

        findViewById(R.id.ln).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
                    inputEditText.setText("");
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        inputEditText = (EditText) findViewById(R.id.ka);
        // Without the multi-line flag, Enter produces an editor action instead of a newline, and
        // the action listener below handles it.
        inputEditText.setInputType(InputType.TYPE_CLASS_TEXT);


        expressionImageView = (ImageView) findViewById(R.id.k0);
        sendTextView = (TextView) findViewById(R.id.ku);
        landscapeEmojiLayout = (LandscapeEmojiLayout) findViewById(R.id.lr);
        // Measured after layout, this replaces the starting 100 with the panel's real height, the
        // value that dismiss and onKeyboardChanged restore.
        landscapeEmojiLayout.post(new Runnable() {
            @Override
            public void run() {
                int height = landscapeEmojiLayout.getHeight();
                defaultEmojiHeight = height;
            }
        });
        messageLayoutView = (ViewGroup) findViewById(R.id.ht);

        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        sendTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });

        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // SEND sends and returns false. IME_NULL comes from a hardware Enter: a non-down
                // event is consumed, while a down event or a null event falls through to the DONE
                // branch.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEND:
                        sendMessage();
                        return false;
                    case EditorInfo.IME_NULL:
                        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                            return true;
                        }
                    // DONE closes the dialog without sending when there is text, and shows the
                    // R.string.ux toast when the field is empty; both paths consume the action.
                    case EditorInfo.IME_ACTION_DONE:
                        if (inputEditText.getText().length() > 0) {
                            imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
                            dismiss();
                        } else {
                            Toast.makeText(context, context.getString(R.string.ux),
                                    Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    default:
                        return false;
                }

            }
        });
        inputEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                Log.d("My test", "onKey " + keyEvent.getCharacters());
                return false;
            }
        });

        final LinearLayout view = findViewById(R.id.k9);
        // The listener is attached to the host Activity, and its reports drive onKeyboardChanged.
        new SoftKeyBoardListener2((AppCompatActivity) context).addKeyBoardChangeListener((visible, height) -> onKeyboardChanged(visible, height));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
                dismiss();
            }
        });

        // 表情点击
        expressionImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means the panel is showing. The click only moves the keyboard; the
                // panel itself is swapped when the keyboard listener reports the new height to
                // onKeyboardChanged.
                boolean selected = v.isSelected();
                if (!selected) {
                    inputEditText.clearFocus();
                    imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
                } else {
                    inputEditText.requestFocus();
                    imm.showSoftInput(inputEditText, InputMethodManager.SHOW_FORCED);

                }
            }
        });
        // 表情的点击事件
        landscapeEmojiLayout.setOnEmojiClickListener(new LandscapeEmojiItemAdapter.OnEmojiClickListener() {

            @Override
            public void onEmojiClick(String emoji) {
                int index = inputEditText.getSelectionStart();
                Editable editable = inputEditText.getEditableText();//获取EditText的文字
                if (editable != null) {
                    editable.insert(index, emoji);
                }
            }
        });
        //删除文字
        landscapeEmojiLayout.setOnEmojiDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Deletes backwards from the cursor: two chars when startText ends with a
                    // known emoji, otherwise one. Example: "hi" followed by a two-char emoji,
                    // cursor at 4, deletes range 2 to 4. At position 0 the range goes negative,
                    // delete throws, and the catch leaves the text unchanged.
                    int selectionStart = inputEditText.getSelectionStart();
                    Editable text = inputEditText.getEditableText();
                    if (text != null) {
                        String startText = SubStringUtil.substringBefore(text.toString(), selectionStart);
                        if (endsWithEmoji(startText)) {
                            text.delete(selectionStart - 2, selectionStart);
                        } else {
                            text.delete(selectionStart - 1, selectionStart);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.onTextSendListener = onTextSendListener;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * 发送之后的回调函数
     */
    public interface OnTextSendListener {

        /**
         * Receives the trimmed, non-empty text after the dialog has been dismissed.
         */
        void onSend(String msg);
    }



}
