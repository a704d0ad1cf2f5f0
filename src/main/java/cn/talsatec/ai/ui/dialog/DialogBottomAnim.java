/*
 * The constructor builds the whole sheet at once: it drops the title bar, sets the layout, then
 * makes the window a full-width strip at the bottom with the input method's slide animation. It
 * wires all three items to this one handler, and onClick tells them apart by view id.
 */
package cn.talsatec.ai.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.talsatec.ai.R;

/**
 * Bottom sheet with three text items that slides in from the bottom edge. A tap only reports; the
 * listener closes the sheet.
 */
public class DialogBottomAnim extends Dialog implements View.OnClickListener {

    /**
     * Null until setClickListener. onClick reads it on each tap, so it may be set or replaced
     * after the sheet shows.
     */
    private BottonAnimDialogListener listener;

    public DialogBottomAnim(Activity activity, String item1, String item2, String item3) {
        super(activity);
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bottom_anim);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(android.R.style.Animation_InputMethod);
        bindItem(R.id.tv_item1, item1);
        bindItem(R.id.tv_item2, item2);
        bindItem(R.id.tv_item3, item3);
    }

    /**
     * The id must exist in dialog_bottom_anim, or findViewById returns null and setText throws.
     */
    private void bindItem(int id, String text) {
        TextView item = findViewById(id);
        item.setText(text);
        item.setOnClickListener(this);
    }

    public void setClickListener(BottonAnimDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.tv_item1) {
            listener.onItem1Listener();
        } else if (v.getId() == R.id.tv_item2) {
            listener.onItem2Listener();
        } else if (v.getId() == R.id.tv_item3) {
            listener.onItem3Listener();
        }
    }

    public interface BottonAnimDialogListener {
        void onItem1Listener();

        void onItem2Listener();

        void onItem3Listener();
    }
}
