package cn.talsatec.ai.ui.dialog;

/**
 * Confirm dialog with a question and two buttons. Either button closes it, then reports.
 */
public class DialogCommonBack extends DialogYesNo {

    public static DialogCommonBack getInstance(String title, String no, String yes) {
        return withTexts(new DialogCommonBack(), title, null, yes, no);
    }

    public void setDialogCallback(DialogCallback callback) {
        setYesNo(callback::onClickYes, callback::onClickNo);
    }

    public interface DialogCallback {
        void onClickYes();

        void onClickNo();
    }
}
