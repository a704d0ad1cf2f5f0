/*
 * Single-button alert whose title, content and button label come from the arguments bundle filled
 * by getInstance. Pressing the button runs the optional callback first and then dismisses, so the
 * callback runs while the dialog is still showing.
 */
package cn.talsatec.ai.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import cn.talsatec.ai.R;

public class DialogAlert extends AppCompatDialogFragment implements View.OnClickListener {
    private Callback mDialogCallback;
    /**
     * The keys "title", "content" and "button" must match the ones read back in onViewCreated.
     */
    public static DialogAlert getInstance(String title, String content, String button) {
        DialogAlert dialog = new DialogAlert();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("button", button);
        dialog.setArguments(bundle);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_alert, container);
        // Clears the window background so only the inflated layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return v;
    }

    public void setDialogCallback(Callback dialogCallback) {
        mDialogCallback = dialogCallback;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        String title = bundle.getString("title");
        String content = bundle.getString("content");
        String button = bundle.getString("button");
        TextView titleTv = view.findViewById(R.id.title_tv);
        // In this layout the content text goes into the view with id et_code.
        TextView contentTv = view.findViewById(R.id.et_code);
        TextView buttonView = view.findViewById(R.id.dialog_btn);
        titleTv.setText(title);
        contentTv.setText(content);
        buttonView.setText(button);
        buttonView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // No fast-click check is made here, and the dialog closes even when no callback is set.
        if(v.getId() == R.id.dialog_btn) {
            if(mDialogCallback != null) {
                 mDialogCallback.onClick();

            }
            getDialog().dismiss();
        }
    }
    /**
     * Implemented by callers that need to react before the dialog closes.
     */
    public interface Callback {
        void onClick();
    }


}
