package cn.talsatec.ai.ui.dialog;

import android.os.Bundle;

/**
 * Shown on return from a WeChat share: type 2 after a new unlock, 1 when the shared part was
 * already unlocked. The button closes it.
 */
public class DialogUnlockSuccess extends DialogAlert {

    public static DialogUnlockSuccess getInstance(int type) {
        DialogUnlockSuccess dialog = new DialogUnlockSuccess();
        Bundle bundle = new Bundle();
        bundle.putString("title", type == 2 ? "解锁成功" : "分享成功");
        bundle.putString("content", type == 2 ? "新内容已经解锁啦，快去看看吧~" : "谢谢你的分享~");
        bundle.putString("button", "好的");
        dialog.setArguments(bundle);
        return dialog;
    }
}
