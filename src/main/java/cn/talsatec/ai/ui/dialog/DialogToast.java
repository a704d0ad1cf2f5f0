/*
 * getInstance puts the lines into the arguments. onViewCreated joins them with newlines into one
 * TextView and schedules the dismissal on the root view.
 */
package cn.talsatec.ai.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import cn.talsatec.ai.R;

/**
 * Toast-like message on ToastUtil's layout_toast_wrap_text, one given string a line. It closes
 * itself after two seconds, as long as a short toast shows.
 */
public class DialogToast extends AppCompatDialogFragment {

    public static DialogToast getInstance(String[] lines) {
        DialogToast dialog = new DialogToast();
        Bundle bundle = new Bundle();
        bundle.putStringArray("lines", lines);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clears the window background so only the toast layout's own shape shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.layout_toast_wrap_text, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tv = view.findViewById(R.id.toast_tv);
        // For example, {"a", "b"} shows "a" above "b"; an empty array shows empty text.
        tv.setText(TextUtils.join("\n", getArguments().getStringArray("lines")));
        // Posted to the view, so it runs on the main thread. dismissAllowingStateLoss is used
        // because the delay may end after the host has saved its state, where plain dismiss would
        // throw.
        view.postDelayed(this::dismissAllowingStateLoss, 2000);
    }
}
