package cn.talsatec.ai.ui.dialog;

/**
 * The picture-book screen's name for the DialogWxShare sheet.
 */
public class DialogWxShareBook extends DialogWxShare {

    public interface OnClickListner extends DialogWxShare.OnClickListner {
    }
}
