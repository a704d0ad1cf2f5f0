package cn.talsatec.ai.base;

import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter base that holds its view between attachView and detachView, and the subscriptions of
 * its requests until destroy, which unsubscribes them all.
 */
public abstract class BaseRxPresenter<V extends MvpView> implements MvpPresenter<V> {

    private V view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void destroy() {
        subscriptions.clear();
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    protected void addSubscription2Destroy(Subscription subscription) {
        subscriptions.add(subscription);
    }
}
