/*
 * onCreateView clears the window background so only the layout's own shape shows. onViewCreated
 * finds the question and answer views before the first newQuestion call, which needs them.
 * newQuestion keeps the expected product in answer, and onClick compares the trimmed input to it
 * as text.
 */
package cn.talsatec.ai.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import cn.talsatec.ai.R;
import cn.talsatec.ai.util.ToastUtil;

import java.util.Random;

/**
 * Parent check before shop and redeem pages: a product of two numbers from 2 to 9 must be typed.
 * The right answer closes the dialog and then reports; a wrong one asks a new question. The close
 * button leaves without reporting.
 */
public class DialogParentVerify extends AppCompatDialogFragment implements View.OnClickListener {

    private final Random random = new Random();
    private OnDialogParenVerifyListener listener;
    private TextView tvQuestion;
    private EditText etAnswer;
    /**
     * The product the current question expects. Only newQuestion writes it, so each wrong answer
     * replaces it.
     */
    private int answer;

    public void setOnDialogParenVerifyListener(OnDialogParenVerifyListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.dialog_parent_verify, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvQuestion = view.findViewById(R.id.tv_content);
        etAnswer = view.findViewById(R.id.et_code);
        view.findViewById(R.id.dialog_btn).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        newQuestion();
    }

    private void newQuestion() {
        // nextInt(8) yields 0 to 7, so each factor is 2 to 9 and the product 4 to 81. For example,
        // draws of 0 and 5 give 2 × 7 = 14.
        int a = 2 + random.nextInt(8);
        int b = 2 + random.nextInt(8);
        answer = a * b;
        tvQuestion.setText("请计算：" + a + " × " + b + " = ?");
        // Clears the old input so the next attempt starts empty.
        etAnswer.setText(null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel) {
            dismiss();
        } else if (v.getId() == R.id.dialog_btn) {
            // Comparing as strings means input such as "014" or "+14" fails even though it is
            // numerically 14; only the plain digits match.
            if (String.valueOf(answer).equals(etAnswer.getText().toString().trim())) {
                dismiss();
                if (listener != null) {
                    listener.verifySuccess();
                }
            } else {
                ToastUtil.showToast("回答错误，请重新计算");
                newQuestion();
            }
        }
    }

    public interface OnDialogParenVerifyListener {
        void verifySuccess();
    }
}
