package cn.talsatec.ai.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Fragment that inflates getLayoutId() and creates and attaches its presenter on first use, at the
 * latest in onCreate, so a pager's adapter can ask a fragment that is not added yet for data. The
 * presenter is detached and destroyed in onDestroy, so a fragment that a pager creates again gets a
 * new one.
 */
public abstract class MvpFragment<P extends MvpPresenter> extends Fragment implements MvpView {

    private P presenter;

    public abstract int getLayoutId();

    public abstract P createPresenter();

    @SuppressWarnings("unchecked")
    public P getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        presenter.destroy();
        presenter = null;
        super.onDestroy();
    }

    @Override
    public Context provideContext() {
        return getContext();
    }
}
