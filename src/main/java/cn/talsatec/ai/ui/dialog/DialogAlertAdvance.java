/*
 * Two-button confirm dialog whose title, content and both button labels come from the arguments
 * bundle filled by getInstance. Each button only forwards to the matching Callback method and
 * neither one dismisses, so the callback's owner decides whether to close. Taps flagged by
 * Check.isFastClick() are ignored, and with no callback set both buttons do nothing.
 */
package cn.talsatec.ai.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;

import cn.talsatec.ai.R;
import cn.talsatec.ai.util.Check;

public class DialogAlertAdvance extends AppCompatDialogFragment implements View.OnClickListener {
    private Callback mDialogCallback;

    /**
     * The four bundle keys must match those read back in onViewCreated; because they live in the
     * arguments, they survive recreation of the fragment.
     */
    public static DialogAlertAdvance getInstance(String title,String content,String buttonOk,String buttonCancel) {
        DialogAlertAdvance dialog = new DialogAlertAdvance();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("buttonOk", buttonOk);
        bundle.putString("buttonCancel", buttonCancel);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setDialogCallback(Callback dialogCallback) {
        mDialogCallback = dialogCallback;
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_alert_advance, container);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        String title = bundle.getString("title");
        String content = bundle.getString("content");
        String buttonOk = bundle.getString("buttonOk");
        String buttonCancel = bundle.getString("buttonCancel");
        TextView titleTv = view.findViewById(R.id.title_tv);
        TextView contentTv = view.findViewById(R.id.tv_content);
        TextView okBtn = view.findViewById(R.id.btn_ok);
        TextView cancelBtn = view.findViewById(R.id.btn_cancel);
        titleTv.setText(title);
        contentTv.setText(content);
        okBtn.setText(buttonOk);
        cancelBtn.setText(buttonCancel);
        // Both buttons share this listener, and onClick tells them apart by view id.
        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Returns early on a too-quick repeat tap, so neither callback fires for it.
        if(Check.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_cancel:
                if(mDialogCallback != null) {
                    mDialogCallback.onCancelClick();
                }
                break;
            case R.id.btn_ok:
                if(mDialogCallback != null) {
                    mDialogCallback.onOkClick();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Has one method per button. The dialog stays open after either call, so an implementation
     * that wants it closed must dismiss it itself.
     */
    public interface Callback {
        void onOkClick();
        void onCancelClick();
    }


}
