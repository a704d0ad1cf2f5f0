package cn.talsatec.ai.base;

import android.view.View;

import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.util.Check;

/**
 * MvpActivity that is the click listener of its own views: a click within 800 ms of the last
 * accepted one is dropped, the others reach onSingleClick.
 */
public abstract class SingleClickActivity<P extends MvpPresenter> extends MvpActivity<P> implements View.OnClickListener {

    protected abstract void onSingleClick(View v);

    @Override
    public void onClick(View v) {
        if (!Check.isFastClick()) {
            onSingleClick(v);
        }
    }
}
