package cn.talsatec.ai.rx;

import com.talsatec.logutil.CombineLog;

import rx.Subscriber;

/**
 * Subscriber whose callers only implement onNext. Completion needs nothing; an error (a failed
 * request, an unparsable reply or a non-success errCode from HttpResultFunc) is logged, and
 * callers that must react override onError and call super first.
 */
public abstract class SimpleSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        CombineLog.e("http", "request failed: " + e);
    }
}
