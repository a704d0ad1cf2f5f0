/*
 * Dialog where the user types a promotion code and asks to activate it. The activate button is
 * enabled only while EditUtil.isPromotionCodeAvailable accepts the current text, and that check
 * reruns after every edit. Pressing activate hands the raw text to the Callback and leaves the
 * dialog open, so the caller reports the outcome through setTvResult or closes it with close().
 * The online-service link opens that screen through AppRouter and then dismisses.
 */
package cn.talsatec.ai.ui.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;

import cn.talsatec.ai.R;
import cn.talsatec.ai.common.AppRouter;
import cn.talsatec.ai.ui.able.ButtonEnable;
import cn.talsatec.ai.ui.widget.SimpleTextWatcher;
import cn.talsatec.ai.util.Check;
import cn.talsatec.ai.util.EditUtil;

public class DialogActivatePromotionCode extends AppCompatDialogFragment implements View.OnClickListener , ButtonEnable {
    private TextView tvResult;
    private EditText etCode;
    private TextView tvOnlineService;
    private TextView btnActivate;
    private Callback mDialogCallback;
    /**
     * Attaches an empty arguments bundle because the dialog takes no parameters.
     */
    public static DialogActivatePromotionCode getInstance() {
        DialogActivatePromotionCode dialogActivatePromotionCode = new DialogActivatePromotionCode();
        dialogActivatePromotionCode.setArguments(new Bundle());
        return dialogActivatePromotionCode;
    }

    public void setDialogCallback(Callback dialogCallback) {
        mDialogCallback = dialogCallback;
    }

    /**
     * tvResult is only assigned in onViewCreated, so this works only once the view exists; it also
     * makes the result line visible.
     */
    public void setTvResult(String tips) {
        tvResult.setText(tips);
        tvResult.setVisibility(View.VISIBLE);
    }

    public void close() {
        dismiss();
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_activate_lesson_time, container);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvResult=view.findViewById(R.id.tv_result);
        etCode = view.findViewById(R.id.et_code);
        tvOnlineService = view.findViewById(R.id.tv_online_service);

        etCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Rechecks after each change, so before the first edit the button's enabled state
                // comes from the layout.
                isButtonEnable();
            }
        });
        btnActivate = view.findViewById(R.id.dialog_btn);
        btnActivate.setOnClickListener(this);
        tvOnlineService.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // When Check.isFastClick() reports true the click is dropped, for example the second tap
        // of a quick double tap.
        if(Check.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.dialog_btn:
                String code = etCode.getText().toString();
                if(mDialogCallback != null) {
                    // The dialog is not dismissed here; with no callback set, the click does
                    // nothing.
                    mDialogCallback.onClick(code);
                }
                break;
            case R.id.tv_online_service:
                AppRouter.showOnlineServiceActivity(getActivity());
                // Dismisses only after the service screen has been started.
                dismiss();
            default:
                break;
        }
    }
    @Override
    public void isButtonEnable() {
        btnActivate.setEnabled(EditUtil.isPromotionCodeAvailable(etCode.getText().toString()));
    }

    public interface Callback {
        void onClick(String rawData);
    }
}
