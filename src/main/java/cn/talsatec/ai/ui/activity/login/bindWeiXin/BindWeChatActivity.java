/*
 * Lets the user link a WeChat account, identified by the "openId" intent extra, to a mobile number
 * by entering the number and an SMS code. The presenter sends the code and bind requests. The
 * presenter calls back getVerifyCodeFailed or onBindSuccess. A 60-second CountDownTimer holds the
 * get-code button disabled between requests, and is cancelled on failure, on success and on
 * destroy. After a successful bind the screen finishes if APPApplication.isBindOnly is set.
 * Otherwise it logs login events and opens either the profile editor or the main screen.
 */
package cn.talsatec.ai.ui.activity.login.bindWeiXin;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.databinding.DataBindingUtil;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.C;
import cn.talsatec.ai.R;
import cn.talsatec.ai.UMENGEvent;
import cn.talsatec.ai.base.SingleClickActivity;
import cn.talsatec.ai.cache.PreLoad;
import cn.talsatec.ai.common.AppRouter;
import cn.talsatec.ai.databinding.ActivityGetVerifyCodeBinding;
import cn.talsatec.ai.model.LoginModel;
import cn.talsatec.ai.ui.able.ButtonEnable;
import cn.talsatec.ai.ui.widget.SimpleTextWatcher;
import cn.talsatec.ai.util.DensityUtil;
import cn.talsatec.ai.util.EditUtil;
import cn.talsatec.ai.util.EventStatisticsUtil;
import cn.talsatec.ai.util.NetworkUtils;
import cn.talsatec.ai.util.ToastUtil;

import com.talsatec.logutil.CombineLog;

public class BindWeChatActivity extends SingleClickActivity<BindWechatContract.Presenter> implements BindWechatContract.View, ButtonEnable {
    private CountDownTimer mCountDownTimer;
    private EditText mMobileEditTv;
    private EditText mVerifyCodeEditTv;
    private TextView mTitleTv;
    private TextView mGetVerifyCodeBtn;
    private String mMobileNum;
    private Button mBindBtn;
    /**
     * Read from the intent extra "openId" in onCreate and passed unchanged to bindWechat; null if
     * the extra is absent.
     */
    private String mOpenId;
    /**
     * Starts false, so the bind tap is refused until tv_agree has been tapped an odd number of
     * times.
     */
    private boolean isAgree;//是否同意协议
    private ActivityGetVerifyCodeBinding binding;

    //向量图在低版本手机中的兼容性问题。
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate to turn off the enter transition for this screen.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        // The binding must exist before initView, which takes its EditTexts and buttons from it.
        binding = DataBindingUtil.setContentView(this, getContentLayoutId());
        onBack(findViewById(R.id.iv_back));
        initView();
        getPresenter().start();
        mOpenId = getIntent().getStringExtra("openId");
    }

    private void initView() {
        mTitleTv = findViewById(R.id.tv_title);
        mMobileEditTv = binding.phoneEt;
        mVerifyCodeEditTv = binding.vcCodeEt;
        mGetVerifyCodeBtn = binding.btnGetVc;
        mBindBtn = binding.btnNextStep;
        // Clicks on these ids are routed to onSingleClick.
        bindOnClickLister(this, new int[]{R.id.btn_clear_phone, R.id.btn_get_vc, R.id.btn_next_step, R.id.tv_agreement_register,
                R.id.tv_agreement_user_privacy,R.id.tv_agree});

        //有手机号获取手机号;没有则自行输入。
        if (null != PreLoad.getLoginModel()) {
            mMobileEditTv.setText(PreLoad.getLoginModel().getMobile());
            // A cached number enables the get-code button at once, without the length check the
            // text watcher applies.
            mGetVerifyCodeBtn.setEnabled(true);
        } else {
            mMobileEditTv.setFocusable(true);
            mMobileEditTv.setFocusableInTouchMode(true);
        }

        mMobileEditTv.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String mobileStr = mMobileEditTv.getText().toString();
                // Only the length is tested: an 11-digit number enables the button, 10 digits
                // disables it; format is checked by EditUtil elsewhere.
                if (mobileStr.length() > 10) {
                    mGetVerifyCodeBtn.setEnabled(true);
                } else {
                    mGetVerifyCodeBtn.setEnabled(false);
                }
            }
        });
        mMobileEditTv.setOnFocusChangeListener((v, hasFocus) -> {
            // The hint shows only when the field loses focus holding a number EditUtil rejects;
            // while focused it stays hidden.
            if (hasFocus || EditUtil.isPhoneAvailable(mMobileEditTv.getText().toString())) {
                binding.mobileInfo.setVisibility(View.INVISIBLE);
            } else {
                binding.mobileInfo.setVisibility(View.VISIBLE);
            }
        });

        mVerifyCodeEditTv.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The bind button is re-evaluated on every code edit, so it tracks both fields.
                isButtonEnable();
            }
        });
        mVerifyCodeEditTv.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus || EditUtil.isVerifyCodeAvailable(mVerifyCodeEditTv.getText().toString())) {
                binding.pwdInfo.setVisibility(View.INVISIBLE);
            } else {
                binding.pwdInfo.setVisibility(View.VISIBLE);
            }
        });

        // Runs 60 s with 1 s ticks. At 45 000 ms left the label reads "(45s)后重试". Each tick
        // disables the button again, so a mobile edit that re-enables it lasts under a second.
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mGetVerifyCodeBtn.setEnabled(false);
                mGetVerifyCodeBtn.setText("(" + millisUntilFinished / 1000 + "s)" + "后重试");
            }

            @Override
            public void onFinish() {
                // After the full minute the button is usable again with a retry label.
                mGetVerifyCodeBtn.setEnabled(true);
                mGetVerifyCodeBtn.setText("重新获取验证码");
            }
        };
        mTitleTv.setText("绑定微信");
        mBindBtn.setText("绑定");
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_get_verify_code;
    }

    @Override
    public BindWechatContract.Presenter createPresenter() {
        return new BindWechatPresenter();
    }

    @Override
    protected boolean isCountingPage() {
        return false;
    }

    @Override
    public void onBindSuccess(LoginModel loginModel) {
        Log.w("appdev", "onBindSuccess: " + loginModel.getToUpdateUser());
        // Stops the countdown so it no longer rewrites the get-code button once the bind is done.
        mCountDownTimer.cancel();
        // In bind-only mode the screen just closes; otherwise the bind completes a WeChat login
        // and counts as one.
        if (APPApplication.isBindOnly) {
            finish();
        } else {
            EventStatisticsUtil.onEvent(APPApplication.context(), UMENGEvent.WEI_XIN_LOGIN_SUCCESS);
            EventStatisticsUtil.onEvent(APPApplication.context(), UMENGEvent.LOGIN);
            // A server flag equal to C.FLAG_PERSON_INFO_NULL sends the user to fill in profile
            // data before the main screen.
            if (loginModel.getToUpdateUser() == C.FLAG_PERSON_INFO_NULL){
                AppRouter.showEditPersonInfoActivity(this, getResources().getString(R.string.register_person_info));
            } else {
                AppRouter.showMainActivity(this);
            }
        }
    }

    @Override
    public void getVerifyCodeFailed() {
        // Cancelling and resetting the label at once lets the user retry without waiting out the
        // 60 s.
        mCountDownTimer.cancel();
        mGetVerifyCodeBtn.setEnabled(true);
        mGetVerifyCodeBtn.setText("重新获取验证码");
        binding.mobileInfo.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled after super.onDestroy so no tick touches the button after the screen is gone.
        mCountDownTimer.cancel();
    }

    @Override
    protected void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.btn_clear_phone:
                mMobileEditTv.setText("");
                // Clearing the text also fires the watcher, which disables the get-code button.
                mMobileNum = "";
                break;
            case R.id.btn_get_vc:
                // The countdown starts before the request. If the presenter reports failure,
                // getVerifyCodeFailed cancels it. The type argument "1" is passed through
                // unchanged.
                mCountDownTimer.start();
                mMobileNum = mMobileEditTv.getText().toString().trim();
                getPresenter().getVerifyCode(mMobileNum, "1");
                break;
            case R.id.btn_next_step:
                // Network and agreement are checked in that order. Either failure shows a toast
                // and sends no request.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtil.showWrapTextToast("请检查网络");
                    return;
                }
                if (!isAgree) {
                    ToastUtil.showToast(getResources().getString(R.string.please_read_and_agree));
                    return;
                }
                // The number is re-read from the field rather than taken from the earlier get-code
                // tap, so edits made since then are used.
                mMobileNum = mMobileEditTv.getText().toString().trim();
                getPresenter().bindWechat(mMobileNum, mVerifyCodeEditTv.getText().toString().trim(), mOpenId);
                break;
            case R.id.tv_agree:
                // Toggles consent, then redraws the check icon and re-evaluates the bind button.
                isAgree = !isAgree;
                changeAgreeView();
                isButtonEnable();
                break;
            case R.id.tv_agreement_user_privacy:
                CombineLog.d("appdev", "点击相关协议");
                AppRouter.showPrivacyActivity(this);
                break;
            default:
                break;
        }
    }

    public void changeAgreeView() {
        Drawable drawable;
        // The icon follows isAgree. The bounds are set to 16 dp square because
        // setCompoundDrawables draws a drawable with the bounds it already has.
        if (!isAgree) {
            drawable = getResources().getDrawable(R.mipmap.icon_disagree);
        } else {
            drawable = getResources().getDrawable(R.mipmap.icon_agree);
        }
        drawable.setBounds(0, 0, DensityUtil.dip2px(this, 16), DensityUtil.dip2px(this, 16));
        binding.tvAgree.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void isButtonEnable() {
        // Enabled only when both the code and the number pass EditUtil. Agreement is not part of
        // this check; it is tested on the bind tap.
        mBindBtn.setEnabled(EditUtil.isVerifyCodeAvailable(mVerifyCodeEditTv.getText().toString())
                && EditUtil.isPhoneAvailable(mMobileEditTv.getText().toString()));
    }
}
