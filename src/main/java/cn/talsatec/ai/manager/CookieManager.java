/*
 * Fetches reward amounts from DataManager and hands each result to a ResponseCallable. Both
 * methods run the request on the RxJava io scheduler and deliver it on the Android main thread. A
 * successful reply with data goes to onResponse, and a failed reply goes to onError with the
 * server's message. A stream failure goes to onError with a fixed message. The second method holds
 * the callable only weakly, so a caller that has been collected is skipped.
 */
package cn.talsatec.ai.manager;

import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.ResponseCallable;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.rx.SimpleSubscriber;

import java.lang.ref.WeakReference;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CookieManager {
    /**
     * Captures rspCallable strongly in the subscriber, so the callable stays reachable until the
     * request finishes.
     */
    public static void getUserRewardAmount(int type, ResponseCallable<Integer> rspCallable){
        DataManager.getInstance().getUserRewardAmount(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<Integer>>() {
                    @Override
                    public void onNext(HttpResult<Integer> rsp) {
                        if (rsp != null && rsp.isSuccessful()){
                            Integer amount = rsp.getData();
                            // A successful reply with null data produces no callback at all, and a
                            // null reply is dropped the same way.
                            if (amount != null){
                                rspCallable.onResponse(amount);
                            }
                        }else if(rsp != null){
                            rspCallable.onError(rsp.getErrMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any stream error, such as a network failure, reports this fixed message
                        // rather than the throwable's text; the weak-reference variant uses the
                        // same literal.
                        rspCallable.onError("\u7f51\u7edc\u5f00\u5c0f\u5dee");
                    }
                });
    }

    public static void getUserSchRewardAmount(int type, ResponseCallable<Integer> rspCallable){
        // A weak reference lets the callable be garbage collected while the request is in flight.
        // Once the reference is cleared, both onNext and onError return without calling anything.
        WeakReference callableRef = new WeakReference(rspCallable);
        DataManager.getInstance().getUserSchRewardAmount(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<Integer>>() {
                    @Override
                    public void onNext(HttpResult<Integer> rsp) {
                        if (callableRef == null){
                            return;
                        }
                        ResponseCallable<Integer> callable = (ResponseCallable<Integer>) callableRef.get();
                        if(callable == null){
                            return;
                        }
                        if (rsp != null && rsp.isSuccessful()){
                            Integer amount = rsp.getData();
                            if (amount != null){
                                callable.onResponse(amount);
                            }
                        }else if(rsp != null){
                            callable.onError(rsp.getErrMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callableRef == null){
                            return;
                        }
                        ResponseCallable<Integer> callable = (ResponseCallable<Integer>) callableRef.get();
                        if(callable == null){
                            return;
                        }
                        callable.onError("\u7f51\u7edc\u5f00\u5c0f\u5dee");
                    }
                });
    }
}
