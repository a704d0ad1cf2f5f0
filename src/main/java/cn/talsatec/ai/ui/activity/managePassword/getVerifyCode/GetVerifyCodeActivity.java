/*
 * Screen where the user enters a phone number and an SMS code to get a password-update token, then
 * moves on to the new-password screen. Each edit re-runs isButtonEnable, so the get-code button
 * follows phone validity and the next-step button follows both fields. Tapping get-code starts a
 * 60-second countdown and asks the presenter to send the SMS. Tapping next asks the presenter for
 * a token, which arrives through onGetToken and is forwarded with the flag and the code by
 * nextStep. The activity stays on EventBus from onCreate to onDestroy, so an UpdatePasswordSuccess
 * event closes it as well.
 */
package cn.talsatec.ai.ui.activity.managePassword.getVerifyCode;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.databinding.DataBindingUtil;

import cn.talsatec.ai.C;
import cn.talsatec.ai.R;
import cn.talsatec.ai.base.SingleClickActivity;
import cn.talsatec.ai.common.AppRouter;
import cn.talsatec.ai.databinding.ActivityGetVerifyCodeBinding;
import cn.talsatec.ai.event.UpdatePasswordSuccess;
import cn.talsatec.ai.ui.able.ButtonEnable;
import cn.talsatec.ai.ui.widget.SimpleTextWatcher;
import cn.talsatec.ai.util.DensityUtil;
import cn.talsatec.ai.util.EditUtil;
import cn.talsatec.ai.util.NetworkUtils;
import cn.talsatec.ai.util.SPUtil;
import cn.talsatec.ai.util.ToastUtil;

import com.talsatec.logutil.CombineLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GetVerifyCodeActivity extends SingleClickActivity<GetVerifyCodeContract.Presenter>
        implements GetVerifyCodeContract.View, ButtonEnable {

    static {
        // Runs once when the class loads and lets AppCompat inflate vector drawables that are
        // referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private ActivityGetVerifyCodeBinding binding;
    private EditText mMobileEditTv;
    private EditText mVerifyCodeEditTv;
    private TextView mVerifyCodeTv;
    private Button mNextStepBtn;
    /**
     * Starts as the forgot-password mode. onCreate replaces it with the "flag" intent extra, and
     * the value is passed unchanged to the next screen.
     */
    private int mFlag = C.FLAG_PWD_FORGET;
    /**
     * Set only by onGetToken, just before nextStep reads it.
     */
    private String token;
    /**
     * While false, the next-step tap is refused with a toast. It starts true when a login token is
     * stored, because the agreement views are hidden in that case.
     */
    private boolean isAgree;
    /**
     * Built in initView, started by the get-code tap and cancelled in onDestroy, so no tick
     * touches the views after the screen is gone.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing 0 for both animations turns off the transition animation.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // A missing extra keeps the forgot-password default.
            mFlag = getIntent().getIntExtra("flag", C.FLAG_PWD_FORGET);
        }
        // binding must be set before initView, which takes every view from it.
        binding = DataBindingUtil.setContentView(this, getContentLayoutId());
        onBack(findViewById(R.id.iv_back));
        initView();
        getPresenter().start();
        // Registered after the views exist, so a received event can safely call finish. onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        mMobileEditTv = binding.phoneEt;
        mVerifyCodeEditTv = binding.vcCodeEt;
        mVerifyCodeTv = binding.btnGetVc;
        mNextStepBtn = binding.btnNextStep;
        // When SPUtil holds a non-empty login token, the agreement text and toggle are hidden and
        // the agreement counts as accepted.
        if (!TextUtils.isEmpty(SPUtil.getLoginToken())) {
            binding.tvAgreementUserPrivacy.setVisibility(View.GONE);
            binding.tvAgree.setVisibility(View.GONE);
            isAgree = true;
        }
        bindOnClickLister(this, R.id.btn_clear_phone, R.id.btn_get_vc,
                R.id.btn_next_step, R.id.tv_agreement_user_privacy, R.id.tv_agree);
        // In forgot mode the phone field can be edited. Otherwise it is filled with the stored
        // number. The watcher is attached only after that setText, so isButtonEnable is called by
        // hand to set the buttons.
        if (mFlag == C.FLAG_PWD_FORGET) {
            mMobileEditTv.setFocusable(true);
            mMobileEditTv.setFocusableInTouchMode(true);
        } else {
            mMobileEditTv.setText(SPUtil.getPhoneNum());
            isButtonEnable();
        }
        mMobileEditTv.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The phone check runs on every change, and then both buttons are recomputed.
                EditUtil.checkPhoneEdit(editable.toString(), mMobileEditTv);
                isButtonEnable();
            }
        });
        mMobileEditTv.setOnFocusChangeListener((view, hasFocus) -> {
            // The warning appears only when focus leaves and the number is invalid. Gaining focus
            // or holding a valid number hides it.
            if (!hasFocus && !EditUtil.isPhoneAvailable(mMobileEditTv.getText().toString())) {
                binding.mobileInfo.setVisibility(View.VISIBLE);
            } else {
                binding.mobileInfo.setVisibility(View.INVISIBLE);
            }
        });
        mVerifyCodeEditTv.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                isButtonEnable();
            }
        });
        mVerifyCodeEditTv.setOnFocusChangeListener((view, hasFocus) -> {
            // Same rule for the code field, using the pwdInfo view as its warning.
            if (!hasFocus && !EditUtil.isVerifyCodeAvailable(mVerifyCodeEditTv.getText().toString())) {
                binding.pwdInfo.setVisibility(View.VISIBLE);
            } else {
                binding.pwdInfo.setVisibility(View.INVISIBLE);
            }
        });
        // 60,000 ms in total, with a tick each 1,000 ms. The label uses integer division: with
        // 59,400 ms left, 59400 / 1000 gives 59 seconds.
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The button is disabled on every tick, so it can't be tapped again during the
                // countdown.
                mVerifyCodeTv.setEnabled(false);
                mVerifyCodeTv.setText("(" + millisUntilFinished / 1000 + "s)后重试");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button is enabled again and gets a retry label.
                mVerifyCodeTv.setEnabled(true);
                mVerifyCodeTv.setText("重新获取验证码");
            }

        };
    }

    @Override
    public GetVerifyCodeContract.Presenter createPresenter() {
        return new GetVerifyCodePresenter();
    }

    @Override
    public void onGetToken(String token) {
        // The token is stored first so that nextStep can route with it.
        this.token = token;
        nextStep();
    }

    @Override
    protected void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_vc:
                if (NetworkUtils.isNetworkAvailable()) {
                    // The countdown starts as soon as the request is sent, whatever the outcome of
                    // the request.
                    mCountDownTimer.start();
                    // The typed phone is sent with "3" as the type argument, unchanged.
                    getPresenter().getVerifyCode(mMobileEditTv.getText().toString(), "3");
                } else {
                    ToastUtil.showWrapTextToast("请检查网络");
                }
                break;
            case R.id.btn_clear_phone:
                // Setting the text to null fires the phone watcher, which recomputes both buttons.
                mMobileEditTv.setText(null);
                break;
            case R.id.btn_next_step:
                if (NetworkUtils.isNetworkAvailable()) {
                    // The agreement is checked only after the network check passes.
                    if (!isAgree){
                        ToastUtil.showToast(getResources().getString(R.string.please_read_and_agree));
                    } else {
                        getPresenter().getUpdatePwdToken(mMobileEditTv.getText().toString(),
                                mVerifyCodeEditTv.getText().toString());
                    }
                } else {
                    ToastUtil.showWrapTextToast("请检查网络");
                }
                break;
            case R.id.tv_agreement_user_privacy:
                CombineLog.d("devtag", "点击相关协议");
                AppRouter.showPrivacyActivity(this);
                break;
            case R.id.tv_agree:
                // Flips the acceptance, redraws the checkbox icon and recomputes the buttons.
                isAgree = !isAgree;
                changeAgreeView();
                isButtonEnable();
                break;
        }
    }

    /**
     * Runs on the main thread. NewPwdActivity posts this event after a successful update, so this
     * screen closes too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(UpdatePasswordSuccess success) {
        finish();
    }

    @Override
    public void nextStep() {
        // Passes the mode flag, the stored token and the code as it is currently typed.
        AppRouter.showNewPwdActivity(this, mFlag, token, mVerifyCodeEditTv.getText().toString());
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
    public void isButtonEnable() {
        // Next step needs both a valid code and a valid phone. Get-code needs only a valid phone.
        mNextStepBtn.setEnabled(EditUtil.isVerifyCodeAvailable(mVerifyCodeEditTv.getText().toString())
                && EditUtil.isPhoneAvailable(mMobileEditTv.getText().toString()));
        binding.btnGetVc.setEnabled(EditUtil.isPhoneAvailable(mMobileEditTv.getText().toString()));
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops events from reaching a destroyed activity. Cancelling stops ticks
        // that would write to its views.
        EventBus.getDefault().unregister(this);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    public void changeAgreeView() {
        Drawable drawable ;
        if (isAgree) {
            drawable = getResources().getDrawable(R.mipmap.icon_agree);
        }else {
            drawable = getResources().getDrawable(R.mipmap.icon_disagree);
        }
        // A 16 dp square converted to pixels. setCompoundDrawables draws nothing without explicit
        // bounds.
        drawable.setBounds(0, 0, DensityUtil.dip2px(this, 16),
                DensityUtil.dip2px(this, 16));
        binding.tvAgree.setCompoundDrawables(drawable, null, null, null);
    }

}
