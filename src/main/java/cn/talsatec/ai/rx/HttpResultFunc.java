package cn.talsatec.ai.rx;

import cn.talsatec.ai.http.result.HttpResult;

import rx.functions.Func1;

/**
 * Unwraps a reply to its data. A reply whose errCode is not success becomes an error carrying the
 * code and the server's message, so it reaches the subscriber's onError instead of onNext.
 */
public class HttpResultFunc<T> implements Func1<HttpResult<T>, T> {

    @Override
    public T call(HttpResult<T> result) {
        if (!result.isSuccessful()) {
            throw new IllegalStateException("errCode " + result.getErrCode() + ": " + result.getErrMsg());
        }
        return result.getData();
    }
}
