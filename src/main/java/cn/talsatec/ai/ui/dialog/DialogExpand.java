package cn.talsatec.ai.ui.dialog;

import android.os.Bundle;

/**
 * Offers to unlock a locked part by sharing it to WeChat. The button reports and then closes the
 * dialog.
 */
public class DialogExpand extends DialogAlert {

    public static DialogExpand getInstance() {
        return withTexts(new DialogExpand());
    }

    static <T extends DialogExpand> T withTexts(T dialog) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "分享解锁");
        bundle.putString("content", "分享到微信即可解锁这首儿歌哦~");
        bundle.putString("button", "去分享");
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setShareSingLister(OnShareSingLister lister) {
        setDialogCallback(lister::onShareSing);
    }

    public interface OnShareSingLister {
        void onShareSing();
    }
}
