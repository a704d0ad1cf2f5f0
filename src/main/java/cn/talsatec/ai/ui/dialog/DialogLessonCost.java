package cn.talsatec.ai.ui.dialog;

/**
 * Asks before a lesson deducts a lesson hour. Either button closes it, then reports.
 */
public class DialogLessonCost extends DialogYesNo {

    public static DialogLessonCost getInstance() {
        return withTexts(new DialogLessonCost(), "温馨提示", "开始上课将扣除1课时，确定开始吗？", "确定", "取消");
    }

    public void setDialogCallback(DialogCallback callback) {
        setYesNo(callback::onClickYes, callback::onClickNo);
    }

    public interface DialogCallback {
        void onClickYes();

        void onClickNo();
    }
}
