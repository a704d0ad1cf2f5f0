/*
 * Dialog fragment with three share targets and a cancel button. Each target dismisses the dialog
 * first and then reports the choice to the listener given through setOnClickListner. onStart sizes
 * the window to the screen below the status bar and clears its background.
 */
package cn.talsatec.ai.ui.activity.share;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialogFragment;

import cn.talsatec.ai.R;
import cn.talsatec.ai.util.ScreenUtil;

public class DialogWxSharePic extends AppCompatDialogFragment {

    /**
     * Optional callback that stays null until setOnClickListner is called. Each click checks it,
     * so the dialog also works without one.
     */
    private OnClickListner onClickListner = null;

    public void setOnClickListner(OnClickListner onClickListner) {
        this.onClickListner = onClickListner;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_wx_share_pic, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView wxSessionImg = view.findViewById(R.id.wx_session_img);
        wxSessionImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so work done in the callback
                // happens after the dialog has closed.
                DialogWxSharePic.this.getDialog().dismiss();
                if (onClickListner != null) {
                    onClickListner.onSessionClick();
                }
            }
        });
        ImageView wxTimeImg = view.findViewById(R.id.wx_timeline_img);
        wxTimeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogWxSharePic.this.getDialog().dismiss();
                if (onClickListner != null) {
                    onClickListner.onTimelineClick();
                }
            }
        });
        // Third option: it asks the listener to save the picture and does not share it.
        view.findViewById(R.id.file_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogWxSharePic.this.getDialog().dismiss();
                if (onClickListner != null) {
                    onClickListner.onSaveFile();
                }
            }
        });
        //取消
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogWxSharePic.this.getDialog().dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is resized in onStart because the dialog exists by then. The height is the
        // screen height minus the status bar. For example, 2340 px minus 80.5 px is 2259.5, which
        // the int cast truncates to 2259 px.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                float statusHeightPx = ScreenUtil.getStatusBarHeightPx(getContext());
                int height = (int) (ScreenUtil.getScreenHeight(getContext()) - statusHeightPx);
                window.setLayout(ScreenUtil.getScreenWidth(getContext()), height);
                // Color value 0 is fully transparent, so only the inflated layout is visible and
                // the window background does not show.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            }
        }
    }


    /**
     * Callbacks for the three share choices. Cancel reports nothing.
     */
    public interface OnClickListner {
        void onSessionClick();

        void onTimelineClick();

        void onSaveFile();
    }
}
