package cn.talsatec.ai.ui.dialog;

/**
 * Tells that no lesson hours are left. It has the yes button alone, and the caller closes it.
 */
public class DialogLessonCostLess extends DialogYesNo {

    public static DialogLessonCostLess getInstance() {
        return withTexts(new DialogLessonCostLess(), "课时不足", "您的课时已用完，请购买课时后再来上课吧~", "知道了", null);
    }

    public void setDialogCallback(Callback callback) {
        setYesNo(callback::onClickYes, callback::onClickNo);
    }

    public interface Callback {
        void onClickYes();

        void onClickNo();
    }
}
