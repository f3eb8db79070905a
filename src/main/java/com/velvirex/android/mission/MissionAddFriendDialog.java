/*
 * Shows a full-screen dialog that draws a share link as a QR code. The user can copy the link to
 * the clipboard, or long-press and confirm to save the QR image to storage. The caller sets the
 * link with setShareLink before the dialog is created. onCreate then finds the views, wires the
 * listeners and posts QR generation so it runs after layout. The generated bitmap is kept in a
 * field, which the later save step reads on a background thread. The save result comes back to the
 * main thread for feedback.
 */
package com.velvirex.android.mission;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.cjt2325.cameralibrary.util.FileUtil;
import com.player.util.ToastUtils;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.velvirex.android.baselib.R;
import com.velvirex.android.common.baserx.OnRxMainListener;
import com.velvirex.android.common.baserx.OnRxSubListener;
import com.velvirex.android.common.baserx.RxScheduler;
import com.velvirex.android.common.dialog.CommonDialog;
import com.velvirex.android.common.utils.OnSingleClickListener;

import java.io.File;

public class MissionAddFriendDialog extends Dialog {

    private ImageView qrImageView;
    private ImageView copyButton;
    private ImageView closeButton;
    /**
     * Confirmation dialog for saving; it is created once in initViews and reused for every long
     * press.
     */
    private CommonDialog saveDialog;
    /**
     * Set only after the posted generation has run; until then it is null and a save reports
     * failure.
     */
    private Bitmap qrBitmap;
    /**
     * Read when the QR code is generated and when the link is copied, so it must be set before the
     * dialog is shown.
     */
    private String shareLink;

    public MissionAddFriendDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    private void copyLinkToClipboard() {
        // Writes the link as plain text through the platform clipboard service, then shows a
        // custom toast inflated from R.layout.lg saying the link was copied and can be shared with
        // friends.
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(shareLink);
        ToastUtils.showCustom(getContext(),
                "链接已复制成功\n" +
                "去微信分享给好友吧～",
                R.layout.lg, Toast.LENGTH_SHORT);
    }

    private void postQrGeneration() {
        // Posting to the view's queue defers generation until after layout, so getWidth and
        // getHeight return the measured size instead of zero.
        qrImageView.post(() -> generateQrCode());
    }

    private void bindListeners() {
        // Cancel only closes the confirmation; confirm starts the save and then closes both the
        // confirmation and this dialog.
        saveDialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                if (saveDialog != null) {
                    saveDialog.dismiss();
                }
            }

            @Override
            public void sure() {
                // saveQrCode only schedules work, so both dialogs close before the file is
                // written; the result toast does not depend on either dialog's views.
                saveQrCode();
                if (saveDialog != null) {
                    saveDialog.dismiss();
                    dismiss();
                }
            }
        });
        findViewById(R.id.xm).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The confirm and cancel labels are applied after show, on every long press.
                saveDialog.show();
                saveDialog.setSureText("保存");
                saveDialog.setCancelText("取消");
                return false;
            }
        });
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyLinkToClipboard();
            }
        });
        closeButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                dismiss();
            }
        });
    }

    private void initViews() {
        qrImageView = findViewById(R.id.x3);
        copyButton = findViewById(R.id.xx);
        closeButton = findViewById(R.id.x5);
        saveDialog = new CommonDialog(getContext(), "保存图片", "是否保存二维码?");
    }

    private void generateQrCode() {
        // Encodes the link at the image view's current pixel size, with null as the last argument;
        // the bitmap is kept for a later save.
        qrBitmap = CodeUtils.createImage(shareLink, qrImageView.getWidth(), qrImageView.getHeight(), null);
        qrImageView.setImageBitmap(qrBitmap);
    }

    public void saveQrCode() {
            // The file write runs on a background thread and its result is delivered on the main
            // thread; an empty string marks failure in both halves.
            RxScheduler.execute(new OnRxSubListener<String>() {
                @Override
                public String onSubThread() {
                    try {
                        // No bitmap yet, because generation has not run, counts as failure, as
                        // does any exception from the write below.
                        if (qrBitmap == null) return "";
                        // The returned string is used as the saved file's path, which the
                        // main-thread half turns into a file URI.
                        return FileUtil.saveBitmap("dq", qrBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }
            }, new OnRxMainListener<String>() {
                @Override
                public void onMainThread(@NonNull String s) {
                    if (TextUtils.isEmpty(s)) {
                        ToastUtils.show("保存失败");
                    } else {
                        ToastUtils.show("保存成功");
                        // Broadcasting a media-scanner request for the new file asks the system to
                        // add it to the media index, so other apps can see it.
                        Uri uri = Uri.fromFile(new File(s));
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        getContext().sendBroadcast(intent);
                    }
                }
            });
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rg);
        try {
            // Tapping outside dismisses the dialog; the window is centered and stretched to match
            // the screen in both directions.
            setCanceledOnTouchOutside(true);
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            // Order matters: views must be found before listeners are bound to them, and
            // generation is posted last so it uses the found image view. Any exception here is
            // only printed, and the remaining steps are skipped.
            initViews();
            bindListeners();
            postQrGeneration();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
