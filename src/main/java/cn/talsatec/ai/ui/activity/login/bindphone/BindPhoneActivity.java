/*
 * Screen where the user enters a mobile number, requests an SMS verification code and binds that
 * number, with a presenter doing the network calls. The text and focus listeners set up in
 * initView enable the get-code and bind buttons and show hint views as the input changes. Tapping
 * get-code starts a 60-second countdown and asks the presenter for a code. The presenter then
 * calls back getVerifyCodeFailed to reset the countdown, or onBindSuccess to close the screen. The
 * agreement flag must be on before a bind request is sent, and the countdown is cancelled when the
 * screen ends.
 */
package cn.talsatec.ai.ui.activity.login.bindphone;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.databinding.DataBindingUtil;

import cn.talsatec.ai.R;
import cn.talsatec.ai.base.SingleClickActivity;
import cn.talsatec.ai.common.AppRouter;
import cn.talsatec.ai.databinding.ActivityGetVerifyCodeBinding;
import cn.talsatec.ai.model.LoginModel;
import cn.talsatec.ai.ui.able.ButtonEnable;
import cn.talsatec.ai.ui.widget.SimpleTextWatcher;
import cn.talsatec.ai.util.DensityUtil;
import cn.talsatec.ai.util.EditUtil;
import cn.talsatec.ai.util.NetworkUtils;
import cn.talsatec.ai.util.ToastUtil;

import com.talsatec.logutil.CombineLog;

/**
 * 绑定手机号码
 */

public class BindPhoneActivity extends SingleClickActivity<BindPhoneContract.Presenter> implements
        BindPhoneContract.View, ButtonEnable {
    /**
     * Data binding for activity_get_verify_code; it must be set in onCreate before initView, which
     * reads its views.
     */
    private ActivityGetVerifyCodeBinding binding;
    private String mMobileNum;
    private TextView mTitleTv;
    private EditText mMobileEditTv;
    private EditText mVerifyCodeEditTv;
    private CountDownTimer mCountDownTimer;
    private TextView mGetVerifyCodeBtn;
    private Button mBindBtn;
    /**
     * Starts false and flips on each tap of tv_agree; while false, the bind click shows a toast
     * and sends nothing.
     */
    private boolean isAgree;

    static {
        // Runs once when the class loads, so vector drawable resources can be used through
        // AppCompat before any instance inflates its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing zero for both animations turns off the transition animation when this screen
        // opens.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getContentLayoutId());
        onBack(findViewById(R.id.iv_back));
        initView();
        // Called last, so the presenter starts only after every view and listener exists.
        getPresenter().start();
    }

    private void initView() {
        mTitleTv = findViewById(R.id.tv_title);

        mMobileEditTv = binding.phoneEt;
        mMobileEditTv.setFocusable(true);
        mMobileEditTv.setFocusableInTouchMode(true);
        mVerifyCodeEditTv = binding.vcCodeEt;
        mGetVerifyCodeBtn = binding.btnGetVc;
        binding.includeTitle.setTitle("绑定手机号");
        binding.btnNextStep.setText("绑定");
        mBindBtn = binding.btnNextStep;

        bindOnClickLister(this,
                new int[]{
                        R.id.btn_clear_phone,
                        R.id.btn_get_vc,
                        R.id.btn_next_step,
                        R.id.tv_agreement_register,
                        R.id.tv_agreement_user_privacy,
                        R.id.tv_agree,
                }
        );
        mMobileEditTv.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Checks only the length: an 11-character entry enables get-code, while 10
                // characters disables it. The format is checked separately, on focus loss.
                if (mMobileEditTv.getText().toString().length() > 10) {
                    mGetVerifyCodeBtn.setEnabled(true);
                } else {
                    mGetVerifyCodeBtn.setEnabled(false);

                }
            }
        });
        // The hint appears only when focus leaves a number that fails EditUtil and is hidden while
        // typing. INVISIBLE keeps the layout space so nothing shifts.
        mMobileEditTv.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (!EditUtil.isPhoneAvailable(mMobileEditTv.getText().toString())) {
                    binding.mobileInfo.setVisibility(View.VISIBLE);
                } else {
                    binding.mobileInfo.setVisibility(View.INVISIBLE);
                }
            } else {
                binding.mobileInfo.setVisibility(View.INVISIBLE);
            }
        });

        mVerifyCodeEditTv.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit to the code re-checks whether the bind button may be enabled.
                isButtonEnable();
            }
        });
        mVerifyCodeEditTv.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (!EditUtil.isVerifyCodeAvailable(mVerifyCodeEditTv.getText().toString())) {
                    binding.pwdInfo.setVisibility(View.VISIBLE);
                } else {
                    binding.pwdInfo.setVisibility(View.INVISIBLE);
                }
            } else {
                binding.pwdInfo.setVisibility(View.INVISIBLE);
            }
        });

        // 发送验证码倒计时控制
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mGetVerifyCodeBtn.setEnabled(false);
                mGetVerifyCodeBtn.setText("(" + (millisUntilFinished / 1000) + "s)后重试");
            }

            @Override
            public void onFinish() {
                mGetVerifyCodeBtn.setEnabled(true);
                mGetVerifyCodeBtn.setText("重新获取验证码");
            }
        };
    }

    @Override
    public BindPhoneContract.Presenter createPresenter() {
        return  new BindPhonePresenter();
    }

    @Override
    public void onBindSuccess(LoginModel model) {
        Log.w("appdev", "onBindSuccess: " + model.getToUpdateUser());
        // Cancelled before finish so no later tick touches the button of a closed screen.
        mCountDownTimer.cancel();
        finish();
    }

    @Override
    public void getVerifyCodeFailed() {
        // Stops the countdown and restores the button at once, so the user can retry without
        // waiting 60 s. The mobile hint is shown to point at the number.
        mCountDownTimer.cancel();
        mGetVerifyCodeBtn.setEnabled(true);
        mGetVerifyCodeBtn.setText("重新获取验证码");
        binding.mobileInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_get_verify_code;
    }

    @Override
    protected boolean isCountingPage() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running countdown so its callbacks do not reach views of a destroyed activity.
        mCountDownTimer.cancel();
    }

    @Override
    protected void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear_phone:
                mMobileEditTv.setText("");
                mMobileNum = "";
                break;
            case R.id.btn_get_vc:
                // The countdown starts before the request goes out; a failed request cancels it
                // through getVerifyCodeFailed.
                mCountDownTimer.start();
                mMobileNum = mMobileEditTv.getText().toString().trim();
                getPresenter().getVerifyCode(mMobileNum, "1");
                break;
            case R.id.btn_next_step:
                hideSoftKeyboard(v);
                // Network and agreement are checked in that order; either failure leaves without
                // calling the presenter.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtil.showWrapTextToast("请检查网络");
                    break;
                }
                if (!isAgree ) {
                    //没有同意协议
                    ToastUtil.showToast(getResources().getString(R.string.please_read_and_agree));
                    return;
                }
                mMobileNum = mMobileEditTv.getText().toString().trim();
                getPresenter().bindPhone(mMobileNum, mVerifyCodeEditTv.getText().toString().trim());
                break;
            case R.id.tv_agree:
                // Toggling redraws the checkbox icon and re-evaluates the bind button.
                isAgree = !isAgree;
                changeAgreeView();
                isButtonEnable();
                break;
            case R.id.tv_agreement_user_privacy:
                CombineLog.d("appdev", "点击相关协议");
                AppRouter.showPrivacyActivity(this);
                break;
        }
    }


    /**
     * 隐藏键盘
     *
     * @param v
     */
    @Override
    protected void hideSoftKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The service lookup can return null, so the hide call is guarded.
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void changeAgreeView() {
        Drawable drawable;
        if (!isAgree) {
            drawable = getResources().getDrawable(R.mipmap.icon_disagree);
        } else {

            drawable = getResources().getDrawable(R.mipmap.icon_agree);
        }
        // setCompoundDrawables draws using the drawable's own bounds, so a 16 dp square is set
        // first; without bounds the icon would not show.
        drawable.setBounds(0, 0, DensityUtil.dip2px(this, 16), DensityUtil.dip2px(this, 16));
        binding.tvAgree.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void isButtonEnable() {
        // Enabled only when both the code and the phone number pass their EditUtil checks.
        mBindBtn.setEnabled(EditUtil.isVerifyCodeAvailable(mVerifyCodeEditTv.getText().toString()) &&
                EditUtil.isPhoneAvailable(mMobileEditTv.getText().toString()));
    }

}
