package cn.talsatec.ai.ui.dialog;

import android.os.Bundle;

/**
 * Tells that a WeChat id was copied and how to add it, on DialogAlert's layout; the button closes
 * it.
 */
public class DialogCopyWeChat extends DialogAlert {

    public static DialogCopyWeChat getInstance(String title, String content) {
        DialogCopyWeChat dialog = new DialogCopyWeChat();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("button", "知道了");
        dialog.setArguments(bundle);
        return dialog;
    }
}
