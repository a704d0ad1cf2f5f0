/*
 * Callback pair that delivers either a result or an error message.
 */
package cn.talsatec.ai.http;

public interface ResponseCallable<T> {

    //请求成功
    void onResponse(T response);

    //请求失败
    void onError(String msg);

}
