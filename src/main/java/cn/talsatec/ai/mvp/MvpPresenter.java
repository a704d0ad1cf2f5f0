package cn.talsatec.ai.mvp;

/**
 * The presenter side of a screen's contract. The screen attaches itself after creating the
 * presenter, and detaches and destroys it when the screen goes away.
 */
public interface MvpPresenter<V extends MvpView> {

    void attachView(V view);

    void start();

    void detachView();

    void destroy();
}
