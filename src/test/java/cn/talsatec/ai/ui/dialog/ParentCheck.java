package cn.talsatec.ai.ui.dialog;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;

/** Answers the parent check (DialogParentVerify) shown over the activity, as a parent would. */
public final class ParentCheck {

    private ParentCheck() {
    }

    public static DialogFragment dialog(FragmentActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("家长验证");
    }

    /** Types answer, or the right product when answer is null, and confirms. */
    public static void answer(FragmentActivity activity, String answer) {
        DialogFragment check = dialog(activity);
        if (answer == null) {
            String question = ((TextView) check.getView().findViewById(R.id.tv_content)).getText().toString();
            String[] factors = question.replaceAll("[^0-9×]", "").split("×");
            answer = String.valueOf(Integer.parseInt(factors[0]) * Integer.parseInt(factors[1]));
        }
        ((EditText) check.getView().findViewById(R.id.et_code)).setText(answer);
        TestSupport.tap(check.getView().findViewById(R.id.dialog_btn));
    }
}
