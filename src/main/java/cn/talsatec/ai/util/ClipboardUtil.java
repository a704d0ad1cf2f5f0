/*
 * Copies non-empty text to the system clipboard as a plain-text clip; null or empty input leaves
 * the clipboard untouched.
 */
package cn.talsatec.ai.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import cn.talsatec.ai.APPApplication;

/**
 * App Helper Class
 */
public class ClipboardUtil {

    /**
     * Copy content to the clipboard
     *
     * @param clipContent
     */
    public static void copyToClipboard(String clipContent) {

        if (!TextUtils.isEmpty(clipContent)) {
            ClipboardManager clipboard = (ClipboardManager) APPApplication.context().getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip label is a fixed string; only the content changes between calls.
            ClipData clip = ClipData.newPlainText("Label", clipContent);
            clipboard.setPrimaryClip(clip);
        }
    }

}
