/*
 * Reads, writes and clears the system clipboard through ClipboardManager. Each method returns
 * early on a null context and prints and swallows any exception, so callers never see a failure.
 */
package com.velvirex.android.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import org.jetbrains.annotations.NotNull;

public class ClipboardUtil {

    /**
     * 清除剪切板内容
     */
    public static void clearClipboard(Context context) {
        if (context == null) return;
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Acts only when a primary clip exists, and ends by replacing it with an empty
            // plain-text entry labelled "".
            if (clipboard != null && clipboard.getPrimaryClip() != null) {
                clipboard.setPrimaryClip(clipboard.getPrimaryClip());
                clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void copyToClipboard(Context context, String copyText) {
        // Null or empty text leaves the clipboard untouched.
        if (context == null || TextUtils.isEmpty(copyText)) return;
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData      clip      = ClipData.newPlainText("Label", copyText);
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NotNull
    public static String getClipboardText(Context context) {
        if (context == null) return "";
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Returns the text of the first item. A missing clip, zero items, a null text or an
            // empty string all yield "", so the result is never null.
            if (clipboard != null && clipboard.getPrimaryClip() != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0) {
                CharSequence text = clipboard.getPrimaryClip().getItemAt(0).getText();
                String       result = text == null ? "" : text.toString();
                if (!TextUtils.isEmpty(result)) return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
