package cn.talsatec.ai.ui.dialog;

/**
 * The song screen's name for DialogExpand's share-to-unlock offer.
 */
public class DialogShareToWX extends DialogExpand {

    public static DialogShareToWX getInstance() {
        return withTexts(new DialogShareToWX());
    }

    public interface OnShareSingLister extends DialogExpand.OnShareSingLister {
    }
}
