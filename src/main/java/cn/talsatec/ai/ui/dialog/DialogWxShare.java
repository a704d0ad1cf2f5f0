package cn.talsatec.ai.ui.dialog;

import android.os.Bundle;
import android.view.View;

import cn.talsatec.ai.R;
import cn.talsatec.ai.ui.activity.share.DialogWxSharePic;

/**
 * DialogWxSharePic's share sheet with the two WeChat targets only: the save-file target is
 * hidden. Each target closes the sheet and then reports.
 */
public class DialogWxShare extends DialogWxSharePic {

    public void setOnClickListner(OnClickListner onClickListner) {
        super.setOnClickListner(new DialogWxSharePic.OnClickListner() {
            @Override
            public void onSessionClick() {
                onClickListner.onSessionClick();
            }

            @Override
            public void onTimelineClick() {
                onClickListner.onTimelineClick();
            }

            @Override
            public void onSaveFile() {
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.file_img).setVisibility(View.GONE);
    }

    public interface OnClickListner {
        void onSessionClick();

        void onTimelineClick();
    }
}
