/*
 * Packs a fixed title and button text, plus a greeting built from the name, into the same title,
 * content and button keys the other DialogAlert dialogs use.
 */
package cn.talsatec.ai.ui.dialog;

import android.os.Bundle;

/**
 * Birthday greeting for the given name; the button closes it.
 */
public class DialogBirthdayWish extends DialogAlert {

    public static DialogBirthdayWish getInstance(String name) {
        DialogBirthdayWish dialog = new DialogBirthdayWish();
        Bundle bundle = new Bundle();
        bundle.putString("title", "生日快乐");
        // A null name shows as "null" here, since string concatenation turns null into that text.
        bundle.putString("content", name + "，祝你生日快乐！");
        bundle.putString("button", "谢谢");
        dialog.setArguments(bundle);
        return dialog;
    }
}
