package cn.talsatec.stream;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okio.Timeout;

/**
 * A patch request of the scoring stream, with whether the stream may cancel it when it ends (the
 * end marker may not).
 */
public class MddCall implements Call {

    private final Call call;
    private final boolean canCancel;

    public MddCall(Call call) {
        this(call, true);
    }

    public MddCall(Call call, boolean canCancel) {
        this.call = call;
        this.canCancel = canCancel;
    }

    public boolean isCanCancel() {
        return canCancel;
    }

    @Override
    public Request request() {
        return call.request();
    }

    @Override
    public Response execute() throws IOException {
        return call.execute();
    }

    @Override
    public void enqueue(Callback responseCallback) {
        call.enqueue(responseCallback);
    }

    @Override
    public void cancel() {
        call.cancel();
    }

    @Override
    public boolean isExecuted() {
        return call.isExecuted();
    }

    @Override
    public boolean isCanceled() {
        return call.isCanceled();
    }

    @Override
    public Timeout timeout() {
        return call.timeout();
    }

    @Override
    public Call clone() {
        return new MddCall(call.clone(), canCancel);
    }
}
