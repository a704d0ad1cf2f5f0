package cn.talsatec.ai.ui.dialog;

/**
 * Asks before unbinding WeChat. Either button closes it; only the unbind button reports.
 */
public class DialogWeiXinUnbind extends DialogYesNo {

    public static DialogWeiXinUnbind getInstance() {
        return withTexts(new DialogWeiXinUnbind(), "解除微信绑定", "解除后将不能使用微信登录，确定解除吗？", "解除绑定", "取消");
    }

    public void setDialogCallback(DialogCallback callback) {
        setYesNo(callback::onClickDialogBtn, () -> { });
    }

    public interface DialogCallback {
        void onClickDialogBtn();
    }
}
