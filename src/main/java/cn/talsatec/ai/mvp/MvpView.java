package cn.talsatec.ai.mvp;

import android.content.Context;

/**
 * The view side of a screen's contract.
 */
public interface MvpView {

    Context provideContext();
}
