/*
 * Account screen that shows whether WeChat is bound and lets the user bind, unbind or change the
 * password. When WeChat is bound, tapping its row unbinds after a confirmation dialog. When it is
 * not bound, the tap asks the presenter to start WeChat authorization. The openId from that flow
 * arrives as a BindWxEvent on the EventBus and opens the bind page. The status label is refreshed
 * from SPUtil on every resume and by the presenter's success callbacks.
 */
package cn.talsatec.ai.ui.activity.setting.accountManager;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.talsatec.ai.C;
import cn.talsatec.ai.R;
import cn.talsatec.ai.common.AppRouter;
import cn.talsatec.ai.event.BindWxEvent;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.ui.dialog.DialogWeiXinUnbind;
import cn.talsatec.ai.util.Check;
import cn.talsatec.ai.util.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountManagerActivity extends MvpActivity<AccountManagerContract.Presenter>
        implements AccountManagerContract.View, View.OnClickListener {

    @Override
    protected boolean isCountingPage() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutId());
        onBack(findViewById(R.id.iv_back));
        initView();
        // start must run before any click, because it creates the WeChat API handle that bindWx
        // uses.
        getPresenter().start();
        // This registration is paired with unregistering in onDestroy, so BindWxEvent is only
        // delivered while this activity exists.
        EventBus.getDefault().register(this);
    }

    private TextView mBindWxStatusTv;

    private void initView() {
        bindOnClickLister(this, new int[]{R.id.account_bind_weiXin, R.id.account_set_password});
        mBindWxStatusTv = findViewById(R.id.bind_wx_status_tv);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The state is read again on every resume, because the bind page opened from onGetMessage
        // can change what is stored while this screen is in the background.
        if (SPUtil.getWxBind()) {
            mBindWxStatusTv.setText("去解绑");
        } else {
            mBindWxStatusTv.setText("去绑定");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public AccountManagerContract.Presenter createPresenter() {
        return new AccountManagerPresenter();
    }

    @Override
    public void onClick(View view) {
        if (Check.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.account_bind_weiXin:
                if (SPUtil.getWxBind()) {
                    DialogWeiXinUnbind dialogWeiXinUnbind = DialogWeiXinUnbind.getInstance();
                    dialogWeiXinUnbind.setDialogCallback(new DialogWeiXinUnbind.DialogCallback() {
                        @Override
                        public void onClickDialogBtn() {
                            // Unbinding uses the stored phone number; the label changes only after
                            // the server call succeeds.
                            getPresenter().unBindWx(SPUtil.getPhoneNum(), "");
                        }
                    });
                    dialogWeiXinUnbind.show(getSupportFragmentManager(), "dialogWeiXinUnbind");
                } else {
                    getPresenter().bindWx();
                }
                break;
            case R.id.account_set_password:
                AppRouter.showGetVerifyCodeActivity(this, C.FLAG_PWD_CHANGE);
                break;
            default:
                break;
        }

    }


    /**
     * MAIN thread mode delivers the event on the UI thread, so starting an activity here works
     * whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(BindWxEvent openId) {
        Log.w("devlog", "接收到openId, 准备跳转到绑定微信页面");
        AppRouter.showWeiXinBindActivity(this, openId.getOpenId());
    }

    @Override
    public void bindWxSuccess() {
        mBindWxStatusTv.setText("去解绑");
    }

    @Override
    public void unBindWxSuccess() {
        mBindWxStatusTv.setText("去绑定");
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_account_manager;
    }
}
