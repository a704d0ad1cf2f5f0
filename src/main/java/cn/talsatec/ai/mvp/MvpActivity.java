package cn.talsatec.ai.mvp;

import android.content.Context;
import android.os.Bundle;

import cn.talsatec.ai.base.BaseActivity;

/**
 * Activity that creates its presenter in onCreate and attaches itself as the presenter's view,
 * so subclasses can use getPresenter() right after super.onCreate. The presenter is detached and
 * destroyed in onDestroy. Screens without a presenter return null from createPresenter.
 */
public abstract class MvpActivity<P extends MvpPresenter> extends BaseActivity implements MvpView {

    private P presenter;

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
            presenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public Context provideContext() {
        return this;
    }
}
