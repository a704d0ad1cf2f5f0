package cn.talsatec.ai.rx;

import cn.talsatec.ai.http.result.HttpResult;

import rx.functions.Func1;

/**
 * Passes the whole reply on, so the subscriber reads errCode, errMsg and data itself.
 */
public class HttpResultFuncOriginal<T> implements Func1<HttpResult<T>, HttpResult<T>> {

    @Override
    public HttpResult<T> call(HttpResult<T> result) {
        return result;
    }
}
