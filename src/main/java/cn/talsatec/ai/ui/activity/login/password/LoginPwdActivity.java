/*
 * A password login screen where the user enters a phone number and password, accepts the
 * agreement, and the login is handed to the shared verify-code presenter's passwordLogin. onCreate
 * binds the layout, wires the back button and the listeners in initView, and only then starts the
 * presenter, so the views exist before any presenter callback. Text watchers and focus listeners
 * keep the login button's enabled state and the inline hints in step with the fields. isAgree and
 * mIsPwdInPlainText carry the agreement and visibility toggles between clicks, and onGoHome and
 * onGoEditPersonInfo route onward.
 */
package cn.talsatec.ai.ui.activity.login.password;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.databinding.DataBindingUtil;

import cn.talsatec.ai.C;
import cn.talsatec.ai.R;
import cn.talsatec.ai.base.SingleClickActivity;
import cn.talsatec.ai.common.AppRouter;
import cn.talsatec.ai.databinding.ActivityLoginPwdBinding;
import cn.talsatec.ai.ui.able.ButtonEnable;
import cn.talsatec.ai.ui.activity.login.verifyCode.LoginVcContract;
import cn.talsatec.ai.ui.activity.login.verifyCode.LoginVcPresenter;
import cn.talsatec.ai.ui.widget.SimpleTextWatcher;
import cn.talsatec.ai.util.DensityUtil;
import cn.talsatec.ai.util.EditUtil;
import cn.talsatec.ai.util.NetworkUtils;
import cn.talsatec.ai.util.ToastUtil;

import com.talsatec.logutil.CombineLog;

public class LoginPwdActivity extends SingleClickActivity<LoginVcContract.Presenter>
        implements LoginVcContract.View, ButtonEnable {

    private EditText mPasswordEditTv;
    private EditText mMobileEditTv;
    private Button mLoginBtn;
    /**
     * False means the password is masked; btn_pwd_open flips it and changePwdTextStatus applies
     * it.
     */
    private boolean mIsPwdInPlainText = false;
    private ActivityLoginPwdBinding binding;

    static {
        // Runs once when the class loads, before any layout is inflated, so vector drawables
        // referenced from resources can be loaded through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Starts false, and a login tap is refused with a toast while it stays false.
     */
    private boolean isAgree;//协议是否已同意

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Zero for both animation ids suppresses the enter transition.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        // Must run before initView, which reads its views from this binding.
        binding = DataBindingUtil.setContentView(this, getContentLayoutId());
        onBack(findViewById(R.id.iv_back));
        initView();
        getPresenter().start();
    }

    private void initView() {
        mLoginBtn = binding.btnLogin;
        mMobileEditTv = binding.phoneEt;
        mPasswordEditTv = binding.pwdEt;
        bindOnClickLister(this,
                new int[]{R.id.btn_clear_phone,
                R.id.btn_pwd_open,
                R.id.btn_forget_pwd,
                R.id.btn_login,
                R.id.tv_agreement_user_privacy,
                R.id.tv_agree});
        // Watchers run in the order they were added, so the isButtonEnable call in the second
        // watcher runs after this one and sets the final enabled state. For example, typing "1"
        // gives a trimmed length of 1, which disables the button here and shows the clear button.
        mMobileEditTv.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 1) {
                    mLoginBtn.setEnabled(true);
                } else {
                    mLoginBtn.setEnabled(false);
                }
                EditUtil.checkPhoneEdit(s.toString(), mMobileEditTv);
                if (!TextUtils.isEmpty(s.toString())) {
                    binding.btnClearPhone.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the button's space, so the field does not
                    // shift as text comes and goes.
                    binding.btnClearPhone.setVisibility(View.INVISIBLE);
                }
            }
        });
        mMobileEditTv.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                EditUtil.checkPhoneEdit(s.toString(), mMobileEditTv);
                isButtonEnable();
            }
        });
        // The hint appears only when focus leaves the field with an invalid number, and it is
        // hidden again as soon as the field regains focus.
        mMobileEditTv.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && !EditUtil.isPhoneAvailable(mMobileEditTv.getText().toString())) {
                binding.mobileInfo.setVisibility(View.VISIBLE);
            } else {
                binding.mobileInfo.setVisibility(View.INVISIBLE);
            }
        });
        mPasswordEditTv.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                isButtonEnable();
            }
        });
        // This follows the same rule as the phone hint, using the password validator instead.
        mPasswordEditTv.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && !EditUtil.isPasswordAvailable(mPasswordEditTv.getText().toString())) {
                binding.pwdInfo.setVisibility(View.VISIBLE);
            } else {
                binding.pwdInfo.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public LoginVcContract.Presenter createPresenter() {
        return new LoginVcPresenter();
    }

    @Override
    protected void onSingleClick(View view) {
        // Each case ends the method, whether it uses return or break.
        switch (view.getId()) {
            case R.id.btn_pwd_open: {
                mIsPwdInPlainText = !mIsPwdInPlainText;
                changePwdTextStatus();
                return;
            }
            case R.id.btn_forget_pwd: {
                // The flag tells the verify-code screen that it was opened to recover a forgotten
                // password.
                AppRouter.showGetVerifyCodeActivity(this, C.FLAG_PWD_FORGET);
                return;
            }
            case R.id.btn_login://密码登录接口
                // The keyboard is hidden even when the attempt is then refused.
                hideSoftKeyboard(view);
                if (NetworkUtils.isNetworkAvailable()) {
                    // Agreement is checked only when the network is available, so an offline tap
                    // shows the network toast whatever the agreement state.
                    if (!isAgree) {
                        ToastUtil.showToast(getResources().getString(R.string.please_read_and_agree));
                        return;
                    }
                    // The phone and password are passed untrimmed, exactly as typed.
                    String phone = mMobileEditTv.getText().toString();
                    String pwd = mPasswordEditTv.getText().toString();
                    getPresenter().passwordLogin(phone, pwd);
                } else {
                    ToastUtil.showWrapTextToast("请检查网络");
                }
                return;
            case R.id.btn_clear_phone:
                // Setting null text empties the field, which fires both watchers, so the first one
                // hides the clear button.
                mMobileEditTv.setText(null);
                return;
            case R.id.tv_agree:
                // The flag is flipped first so that the redraw and the button check both see the
                // new state.
                isAgree = !isAgree;
                changeAgreeView();
                isButtonEnable();
                break;
            case R.id.tv_agreement_user_privacy: {
                CombineLog.d("jdoe", "点击相关协议");
                AppRouter.showPrivacyActivity(this);
                break;
            }
        }
    }

    /**
     * The icon is chosen from isAgree, and bounds are set explicitly because setCompoundDrawables,
     * unlike its WithIntrinsicBounds variant, draws nothing without them.
     */
    public void changeAgreeView() {
        Drawable drawable = null;
        if (!isAgree) {
            drawable = getResources().getDrawable(R.mipmap.icon_disagree);
        } else {
            drawable = getResources().getDrawable(R.mipmap.icon_agree);
        }
        drawable.setBounds(0, 0, DensityUtil.dip2px(this, 16.0F), DensityUtil.dip2px(this, 16.0F));
        binding.tvAgree.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void isButtonEnable() {
        // The button is enabled only when both validators accept the current text, and agreement
        // is checked separately at click time.
        boolean isPasswordEnable = EditUtil.isPasswordAvailable(mPasswordEditTv.getText().toString());
        boolean isPhoneEnable = EditUtil.isPhoneAvailable(mMobileEditTv.getText().toString());
        if (isPasswordEnable && isPhoneEnable) {
            mLoginBtn.setEnabled(true);
        } else {
            mLoginBtn.setEnabled(false);
        }
    }

    /**
     * 修改密码的展示形式
     */
    private void changePwdTextStatus() {
        // Changing the transformation method can move the cursor, so the selection is reset to the
        // end in both branches. In plain text mode the icon becomes icon_eye_hide, which offers to
        // hide the password again.
        if (mIsPwdInPlainText) {
            mPasswordEditTv.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mPasswordEditTv.setSelection(mPasswordEditTv.getText().length());
            binding.btnPwdOpen.setImageResource(R.mipmap.icon_eye_hide);
        } else {
            mPasswordEditTv.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mPasswordEditTv.setSelection(mPasswordEditTv.getText().length());
            binding.btnPwdOpen.setImageResource(R.mipmap.icon_eye_open);
        }
    }

    /**
     * Presenter callback for reaching the home screen.
     */
    @Override
    public void onGoHome() {
        AppRouter.showMainActivity(this);
    }

    /**
     * Presenter callback that opens profile editing, titled with the register_person_info string.
     */
    @Override
    public void onGoEditPersonInfo() {
        AppRouter.showEditPersonInfoActivity(this, getResources().getString(R.string.register_person_info));
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_login_pwd;
    }

    @Override
    protected boolean isCountingPage() {
        return false;
    }
}
