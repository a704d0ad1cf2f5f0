package cn.talsatec.ai.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Fragment that inflates getLayoutId() and creates and attaches its presenter in onCreate. The
 * presenter is handed to onBindPresenter once the view is ready: in the first onStart after each
 * onViewCreated, so the subclass's view setup has run. The presenter is detached and destroyed in
 * onDestroy.
 */
public abstract class MvpLoaderFragment<P extends MvpPresenter> extends Fragment implements MvpView {

    private P presenter;
    private boolean isPresenterBound;

    public abstract int getLayoutId();

    public abstract P createPresenter();

    public abstract void onBindPresenter(P presenter);

    public P getPresenter() {
        return presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!isPresenterBound) {
            isPresenterBound = true;
            onBindPresenter(presenter);
        }
    }

    @Override
    public void onDestroyView() {
        isPresenterBound = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        presenter.destroy();
        super.onDestroy();
    }

    /**
     * Sets the listener on each view found under rootView; ids not found there are skipped.
     */
    public void bindOnClickLister(View rootView, View.OnClickListener listener, int... viewIds) {
        for (int viewId : viewIds) {
            View view = rootView.findViewById(viewId);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    @Override
    public Context provideContext() {
        return getContext();
    }
}
