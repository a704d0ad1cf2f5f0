/*
 * Screen with a phone field and buttons, wired to a SetPasswordContract presenter. initView must
 * run after setContentView to find the views. A text watcher enables the login button once the
 * field holds enough text, and clicks are routed by view id, so login goes to the presenter.
 * mMobileNum is written to the saved-state Bundle and read back after the activity is recreated.
 */
package cn.talsatec.ai.ui.activity.setting.setPassword;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import cn.talsatec.ai.R;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.util.Check;

public class SetPasswordActivity extends MvpActivity<SetPasswordContract.Presenter> implements
        SetPasswordContract.View, View.OnClickListener {

    private ImageView mClearMobileBtn;
    private ImageView mPwdEyeBtn;
    private TextView mPwdForgetBtn;
    private Button mLoginBtn;
    private EditText mMobileEditTv;


    private String mMobileNum;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置无过度动画
        this.overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutId());

        onBack(findViewById(R.id.iv_back));

        initView();
        //初始化数据
        getPresenter().start();

        // Restores the value written by onSaveInstanceState under the same "mMobileNum" key. The
        // Bundle is null on a first launch, so the field keeps its default then.
        if (savedInstanceState != null) {
            mMobileNum = savedInstanceState.getString("mMobileNum");

        }

    }


    /**
      * 初始化View
      **/
    private void initView() {
        mClearMobileBtn = findViewById(R.id.btn_clear_phone);
        mPwdEyeBtn = findViewById(R.id.btn_pwd_open);
        mPwdForgetBtn = findViewById(R.id.btn_forget_pwd);
        mLoginBtn = findViewById(R.id.btn_login);

        // All four views share one handler, and onClick tells them apart by id.
        mClearMobileBtn.setOnClickListener(this::onClick);
        mPwdEyeBtn.setOnClickListener(this::onClick);
        mPwdForgetBtn.setOnClickListener(this::onClick);
        mLoginBtn.setOnClickListener(this::onClick);
        mMobileEditTv = (EditText) findViewById(R.id.phone_et);
        mMobileEditTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The field is trimmed before it is counted, so at least two non-blank characters
                // are needed. "a" or " a " leaves login disabled, while "ab" enables it.
                if (s.toString().trim().length() > 1) {
                    mLoginBtn.setEnabled(true);
                } else {
                    mLoginBtn.setEnabled(false);
                }
            }
        });
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate, or the value is lost when the activity is
        // recreated.
        outState.putString("mMobileNum", mMobileNum);
    }


    @Override
    public SetPasswordContract.Presenter createPresenter() {
        return new SetPasswordPresenter();
    }

    @Override
    protected boolean isCountingPage() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_login_pwd;
    }

    @Override
    public void onClick(View view) {
        // Repeated taps are dropped whenever Check.isFastClick() reports true, so a double tap
        // sends only one login.
        if (Check.isFastClick()) {
            return;
        }
        int id = view.getId();
        switch (id) {
            case R.id.btn_clear_phone:
                // Setting null empties the field, which fires the text watcher and disables the
                // login button again.
                mMobileEditTv.setText(null);
                break;
            case R.id.btn_login:
                getPresenter().login();
                break;
            case R.id.btn_forget_pwd:
                forgetPwd();
                break;
        }
    }



    @Override
    public void forgetPwd() {
    }

}
