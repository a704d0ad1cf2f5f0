package cn.talsatec.ai.ui.dialog;

/**
 * Update prompt. A forced update (cancelable false) has the update button alone and stays up
 * after it; otherwise "以后再说" closes it.
 */
public class DialogAppUpdate extends DialogYesNo {

    public static DialogAppUpdate getInstance(boolean cancelable) {
        return withTexts(new DialogAppUpdate(), "发现新版本", "新版本已发布，请更新后使用", "立即更新",
                cancelable ? "以后再说" : null);
    }

    public void setDialogCallback(DialogCallback callback) {
        setYesNo(callback::onClickDialogBtn, () -> { });
    }

    public interface DialogCallback {
        void onClickDialogBtn();
    }
}
