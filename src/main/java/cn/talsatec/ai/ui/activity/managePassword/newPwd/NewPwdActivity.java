/*
 * Screen where the user types a new password twice and submits it with the token from the
 * verification screen. Text watchers hide the mismatch warning and enable submit while both fields
 * pass the password check. Leaving the confirm field shows the warning if the two fields differ.
 * Submitting checks the network and the match again, then calls the presenter. Its success
 * callback posts UpdatePasswordSuccess and finishes, which also closes the verification screen
 * that listens for that event. The intent flag only chooses the title.
 */
package cn.talsatec.ai.ui.activity.managePassword.newPwd;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.databinding.DataBindingUtil;

import cn.talsatec.ai.C;
import cn.talsatec.ai.R;
import cn.talsatec.ai.databinding.ActivityNewPwdBinding;
import cn.talsatec.ai.event.UpdatePasswordSuccess;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.ui.able.ButtonEnable;
import cn.talsatec.ai.ui.widget.SimpleTextWatcher;
import cn.talsatec.ai.util.Check;
import cn.talsatec.ai.util.EditUtil;
import cn.talsatec.ai.util.NetworkUtils;
import cn.talsatec.ai.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class NewPwdActivity extends MvpActivity<NewPwdCodeContract.Presenter>
        implements NewPwdCodeContract.View, View.OnClickListener, ButtonEnable {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private ActivityNewPwdBinding binding;
    private TextView mTitleTv;
    private EditText mPwdEditTv1;
    private EditText mPwdEditTv2;
    private Button mUpdatePwdBtn;
    /**
     * Each field has its own show/hide flag, and both start masked.
     */
    private boolean mIsNewPwdInPlainText = false;
    private boolean mIsConfirmPwdInPlainText = false;
    /**
     * Read from the "token" extra. Submission is skipped when it is empty.
     */
    private String mPasswordToken;
    private int mFlag = C.FLAG_PWD_FORGET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_pwd);
        onBack(findViewById(R.id.iv_back));
        mFlag = getIntent().getIntExtra("flag", C.FLAG_PWD_FORGET);
        mPasswordToken = getIntent().getStringExtra("token");
        initView();
        getPresenter().start();
    }

    private void initView() {
        // The title comes from findViewById, not from the binding.
        mTitleTv = findViewById(R.id.tv_title);
        mUpdatePwdBtn = binding.btnUpdatePwd;
        bindOnClickLister(this, R.id.btn_update_pwd, R.id.btn_eye_open_new, R.id.btn_eye_open_confirm);
        mPwdEditTv1 = findViewById(R.id.pwd_et_new);
        mPwdEditTv2 = findViewById(R.id.pwd_et_confirm);
        mPwdEditTv1.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit hides the warning. It comes back only when the confirm field loses
                // focus or a submit finds a mismatch.
                binding.pwdInfo.setVisibility(View.INVISIBLE);
                isButtonEnable();
            }
        });
        mPwdEditTv2.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                binding.pwdInfo.setVisibility(View.INVISIBLE);
                isButtonEnable();

            }
        });
        // The mismatch warning is checked only when focus leaves the confirm field.
        mPwdEditTv2.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus && !EditUtil.isSamePassword(mPwdEditTv1, mPwdEditTv2)) {
                binding.pwdInfo.setVisibility(View.VISIBLE);
            } else {
                binding.pwdInfo.setVisibility(View.INVISIBLE);
            }
        });
        if (mFlag == C.FLAG_PWD_FORGET) {
            mTitleTv.setText("设置新密码");
        } else {
            mTitleTv.setText("修改密码");
        }
    }

    @Override
    public NewPwdCodeContract.Presenter createPresenter() {
        return new NewPwdPresenter();
    }

    @Override
    public void onClick(View view) {
        // Returns early when Check.isFastClick reports a rapidly repeated tap.
        if (Check.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_eye_open_confirm:
                mIsConfirmPwdInPlainText = !mIsConfirmPwdInPlainText;
                // changePwdTextStatus reapplies both fields, each from its own flag.
                changePwdTextStatus();
                break;
            case R.id.btn_eye_open_new:
                mIsNewPwdInPlainText = !mIsNewPwdInPlainText;
                changePwdTextStatus();

                break;
            case R.id.btn_update_pwd:
                if (NetworkUtils.isNetworkAvailable()) {
                    // A mismatch shows the warning, and the return ends the handler with nothing
                    // sent.
                    if (EditUtil.isSamePassword(mPwdEditTv1, mPwdEditTv2)) {
                        binding.pwdInfo.setVisibility(View.INVISIBLE);
                        // An empty password or an empty token sends nothing and shows nothing.
                        if (!TextUtils.isEmpty(mPwdEditTv1.getText().toString()) && !TextUtils.isEmpty(mPasswordToken)) {
                            getPresenter().updatePwd(mPwdEditTv1.getText().toString(), mPasswordToken);
                        }
                    } else {
                        binding.pwdInfo.setVisibility(View.VISIBLE);
                        return;
                    }

                } else {
                    ToastUtil.showWrapTextToast("请检查网络");
                }
                break;
        }
    }

    @Override
    public void isButtonEnable() {
        // Only checks that each field is valid on its own. Whether the two match is checked at
        // submit time.
        mUpdatePwdBtn.setEnabled(EditUtil.isPasswordAvailable(mPwdEditTv1.getText().toString())
                && EditUtil.isPasswordAvailable(mPwdEditTv2.getText().toString()));
    }

    /**
     * True only when both fields are non-empty, the confirm field is at least as long as the new
     * one, and the two differ. Example: "abc" against "ab" gives false, as the confirm field is
     * still shorter; "abc" against "abd" gives true.
     */
    private boolean isInValidPassword() {
        String pwd1 = mPwdEditTv1.getText().toString();
        String pwd2 = mPwdEditTv2.getText().toString();
        if (TextUtils.isEmpty(pwd1) || TextUtils.isEmpty(pwd2)) {
            return false;
        }
        if (pwd2.length() < pwd1.length()) {
            return false;
        }
        return !pwd1.equals(pwd2);
    }

    /**
     * Plain text shows icon_eye_hide, and masked text shows icon_eye_open.
     */
    private void changePwdTextStatus() {
        if (mIsNewPwdInPlainText) {
            mPwdEditTv1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            binding.btnEyeOpenNew.setImageResource(R.mipmap.icon_eye_hide);
        } else {
            mPwdEditTv1.setTransformationMethod(PasswordTransformationMethod.getInstance());
            binding.btnEyeOpenNew.setImageResource(R.mipmap.icon_eye_open);
        }

        if (mIsConfirmPwdInPlainText) {
            mPwdEditTv2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            binding.btnEyeOpenConfirm.setImageResource(R.mipmap.icon_eye_hide);
        } else {
            mPwdEditTv2.setTransformationMethod(PasswordTransformationMethod.getInstance());
            binding.btnEyeOpenConfirm.setImageResource(R.mipmap.icon_eye_open);
        }
        // Changing the transformation method can move the cursor, so both cursors are put back at
        // the end of the text.
        int offset = mPwdEditTv1.length();
        mPwdEditTv1.setSelection(offset);
        offset = mPwdEditTv2.length();
        mPwdEditTv2.setSelection(offset);
    }

    @Override
    public void onUpdateSuccess() {
        // The event is posted before finish, so GetVerifyCodeActivity closes as well.
        EventBus.getDefault().post(new UpdatePasswordSuccess());
        finish();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_new_pwd;
    }

    @Override
    protected boolean isCountingPage() {
        return false;
    }
}
