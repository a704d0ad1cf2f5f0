package cn.talsatec.ai.ui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.talsatec.ai.R;

/**
 * Shared base of the yes/no dialogs, on DialogAlertAdvance's dialog_alert_advance layout. A null
 * content or "no" text hides that view. With both buttons, either one closes the dialog and then
 * reports. A dialog with the yes button alone stays open after it, so the caller decides: a forced
 * update stays up, and the 课时不足 callers close it themselves.
 */
public abstract class DialogYesNo extends DialogAlertAdvance {

    static <T extends DialogYesNo> T withTexts(T dialog, String title, String content, String yes, String no) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("buttonOk", yes);
        bundle.putString("buttonCancel", no);
        dialog.setArguments(bundle);
        return dialog;
    }

    void setYesNo(Runnable yes, Runnable no) {
        super.setDialogCallback(new Callback() {
            @Override
            public void onOkClick() {
                if (getArguments().getString("buttonCancel") != null) {
                    dismiss();
                }
                yes.run();
            }

            @Override
            public void onCancelClick() {
                dismiss();
                no.run();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments().getString("content") == null) {
            view.findViewById(R.id.tv_content).setVisibility(View.GONE);
        }
        if (getArguments().getString("buttonCancel") == null) {
            view.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        }
    }
}
