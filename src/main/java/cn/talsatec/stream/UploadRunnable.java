/*
 * Streams recorded audio patches to an assessment server and turns the server's JSON replies into
 * result, progress or error callbacks. run first sends one request carrying only headers (request
 * id, sentence, user id), then loops taking patches from the shared UploadBinaryQueue and posts
 * each asynchronously under the same request id. The loop and the OkHttp callbacks coordinate
 * through the C.isStopRecord and C.isGameOver flags, which stopAll sets together. A final patch
 * relabelled with length -1 marks the end of audio, and outcomes go to the weakly held listener
 * or, failing that, the default EventBus.
 */
package cn.talsatec.stream;

import android.text.TextUtils;
import android.util.Log;

import cn.talsatec.ai.OnlineWarm;
import cn.talsatec.ai.cache.PreLoad;
import cn.talsatec.ai.model.mdd.MddObject;
import cn.talsatec.ai.ui.listener.MddListener;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.talsatec.logutil.CombineLog;
import com.talsatec.logutil.LogUtils;
import com.talsatec.logutil.Logger;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance drives one assessment: run is meant to execute on a worker thread, and its response
 * callbacks later run on OkHttp's dispatcher threads, so fields read there are shared across
 * threads.
 */
public class UploadRunnable implements Runnable {

    private String mSentence = "apple";
    /**
     * Attached to the final MddResult through setScoreContent; it stays null unless the
     * three-argument constructor was used.
     */
    private String mScoreContent = null;
    /**
     * Set once the first final result is delivered so later responses cannot deliver a second one;
     * it is read and written only under the class lock.
     */
    private boolean mIsMddResult = false;

    /**
     * Becomes true once a patch has been relabelled as the -1 terminator; the loop then exits on
     * the next non-null patch it takes.
     */
    private boolean haveSendLenNeg = false;
    /**
     * Held weakly so the listener can still be collected; when it is null or cleared, results and
     * errors are posted to EventBus instead.
     */
    private WeakReference<MddListener> mMddListener = null;
    /**
     * Concurrent because run adds calls while callbacks on other threads iterate it to cancel
     * them.
     */
    private ConcurrentLinkedQueue<MddCall> calls = new ConcurrentLinkedQueue<>();

    public UploadRunnable(String sentence){
        mSentence = sentence;
    }

    public UploadRunnable(String sentence, MddListener listener) {
        mSentence = sentence;
        mMddListener = new WeakReference<>(listener);
    }

    /**
     * The third argument is kept as the score content copied onto the final result.
     */
    public UploadRunnable(String sentence, MddListener listener, String temp) {
        mSentence = sentence;
        mMddListener = new WeakReference<>(listener);
        mScoreContent = temp;
    }

    @Override
    public void run() {
        // The queue is a process-wide singleton, so patches come from whatever producer fills it.
        UploadBinaryQueue queue = UploadBinaryQueue.getInstance();
        // 仅部分退出路径额外输出 Log 结束日志
        boolean logThreadEnd = false;

        try {
            Logger.d("启动音频流上传线程");
            Log.d("UploadRunnable", "启动音频流上传线程");
            // 初始化okhttp
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The 3-second limits apply to the first request and to every patch; a timeout on the
            // first surfaces as error 9002, on a patch through onFailure as 9004.
            builder.connectTimeout(3, TimeUnit.SECONDS).readTimeout(3, TimeUnit.SECONDS);
            OkHttpClient client = builder.build();

            String uuid = UUID.randomUUID().toString();
            // A UUID string is always 36 characters, so this keeps its first 8, giving an id of
            // "android", the millisecond clock, then those 8 characters.
            uuid = uuid.substring(0, Math.min(8, uuid.length()));
            String requestId = "android" + System.currentTimeMillis() + uuid;
            Request.Builder paramRequest = new Request.Builder();
            // 发送 sentence
            String myWavFile = String.valueOf(System.currentTimeMillis());
            Request request1 = paramRequest.url(cn.talsatec.ai.C.MDD_SERVER_URL)
                    .addHeader("requestId", requestId)
                    .addHeader("Authorization", cn.talsatec.ai.C.MDD_SERVER_TOKEN)
                    .addHeader("fastMode", String.valueOf(C.nFastMode))
                    .addHeader("myWavfile", myWavFile+".wav")
                    .addHeader("word_name",getSentence(mSentence))
                    .addHeader("user_id", String.valueOf(PreLoad.getLoginModel().getUserId()))
                    .build();
            CombineLog.d("mddlog","评测 语句 " +getSentence(mSentence));
            // An IOException here lands in the catch below as error 9002. A non-2xx status sets the
            // stop flags and is reported as error 9002 as well.
            Response response = client.newCall(request1).execute();
            if (!response.isSuccessful()) {
                CombineLog.d("mddlog","评测 接口1 " +response.code() + response.message());
                // 404 等异常状态
                response.close();
                stopAll();
                callbackMddError(new MddError(9002, response.code() + " " + response.message()));
                return;
            } else {
                // string() reads the whole body and closes it; the value is only logged.
                String userId = response.body().string();
                CombineLog.d("mddnet",userId);
            }
            while (true) {
                // 获取 二进制 长度
                if (C.isGameOver) {
                    logThreadEnd = true;
                    break;
                }
                BinaryPatch patch = queue.getNext();
                // An empty queue makes the loop poll again at once, with no wait.
                if (patch == null) {
                    continue;
                }
                if (haveSendLenNeg){
                    break;
                }
                // Once recording stops, the patch in hand is sent as the terminator: its length
                // becomes -1 while its bytes are still posted.
                if(C.isStopRecord && !C.isGameOver){
                    patch.setLength(-1);// 发送特殊标示-1
                    haveSendLenNeg = true;
                }
                if (C.isGameOver) {
                    break;
                }
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), patch.getPatch());
                // The cookie comes from the first response's headers and is forwarded on every
                // patch so the server can tie patches to that session.
                String cookies = response.headers().get("set-cookie");
                Request.Builder patchRequest = new Request.Builder()
                        .url(cn.talsatec.ai.C.MDD_SERVER_URL)
                        .addHeader("requestId", requestId)
                        .addHeader("offset", String.valueOf(patch.getOffset()))
                        .addHeader("index", String.valueOf(patch.getOffset()/patch.getLength()))
                        .addHeader("length", String.valueOf(patch.getLength()));
                if(!TextUtils.isEmpty(cookies)){
                    patchRequest.addHeader("cookie",cookies);
                }
                CombineLog.d("mddnet", "offset:" +patch.getOffset() +" length:"+patch.getLength()+" index:"+ patch.getOffset()/patch.getLength() +" requestId:" + requestId);
                // 发送数据 二进制数据-1
                Call call = client.newCall(patchRequest.post(requestBody).build());
                // The terminator call is registered with the flag false; the finally block skips
                // cancelling calls whose isCanCancel() is false.
                if (patch.getLength() == -1) {
                    calls.add(new MddCall(call, false));
                }else {
                    calls.add(new MddCall(call));
                }
                // enqueue returns at once, so patches are posted without waiting for earlier
                // replies and their responses may arrive in any order.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Failures of cancelled calls stay silent, because stopping cancels every
                        // sibling call and each of those then fails.
                        if (!call.isCanceled()) {
                            // The lock is on the class, so it is shared by every instance;
                            // rechecking C.isGameOver inside it lets only the first failing call
                            // report an error.
                            synchronized (UploadRunnable.class) {
                                if (C.isGameOver) {
                                    return;
                                }
                                // 请求失败了 不再重试 只抛回异常
                                CombineLog.d("mddnet", "onFailure " + e.getMessage());
                                callbackMddError(new MddError(9004, e.getMessage()));
                                stopAll();
                                for (Call call1 : calls) {
                                    if (!call1.isCanceled()) {
                                        call1.cancel();
                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            // The body is skipped only when both flags are set; that response is
                            // closed instead.
                            if (!((C.isGameOver) & (C.isStopRecord))) {
                                String content = response.body().string();
                                // The code is -1 when the body has no err_code (a final result),
                                // -2 when the body is not valid JSON, and 0 when it is empty.
                                int code = parseErrorCodeJson(content);
                                if (code != -1) {
                                    // Codes 3000 to 3005 are informational and do not stop the
                                    // upload.
                                    if (code >= 3000 && code <= 3005) {
                                        if (code == 3005){
                                            CombineLog.d("mddnet","评测 response " + code + parseErrorInfoJson(content));
                                            // Only the record flag is set, so the loop sends the
                                            // next patch it takes as the -1 terminator instead of
                                            // aborting.
                                            C.isStopRecord = true;
                                        }else if (code == 3002){
                                            // preresult
                                            CombineLog.d("mddnet", content);
                                            // For 3002 the err_info field holds a partial result
                                            // in the same JSON shape as a final one; parseJson
                                            // returns null if it is empty or malformed.
                                            MddResult mddProgress = parseJson(parseErrorInfoJson(content));
                                            MddListener listener = mMddListener != null ? mMddListener.get() : null;
                                            if(listener != null){
                                                listener.onGetMddProgress(mddProgress);
                                            }
                                        }else{
                                            CombineLog.d("mddnet", content);
                                        }
                                    } else {
                                        // Every other code lands here, including -2 and 0; a body
                                        // such as {"err_code":4001} gives code 4001 and is
                                        // reported as an error.
                                        synchronized (UploadRunnable.class) {
                                            if(C.isGameOver){
                                                // 当游戏结束时不再抛出异常
                                                return;
                                            }
                                            CombineLog.d("mddnet", "评测 response " + code + parseErrorInfoJson(content));
                                            CombineLog.d("mddlog", "评测 response " + code + parseErrorInfoJson(content));
                                            stopAll();
                                            MddError mddError = null;
                                            // This may be null for an empty or unparsable body and
                                            // is passed to MddError as is.
                                            MddObject mddObject = parseErrorMddObject(content);
                                            mddError = new MddError(mddObject);
                                            callbackMddError(mddError);
                                        }

                                    }
                                } else {
                                    synchronized (UploadRunnable.class) {
                                        if(C.isGameOver){
                                            // 当游戏结束时不再抛出结果
                                            return;
                                        }
                                        CombineLog.d("mddnet","解析评测结果：" +content);
                                        if (!mIsMddResult) {
                                            MddResult mddResult = parseJson(content);
                                            if (mddResult != null) {
                                                // A parsed final result ends the session: flags are
                                                // set and outstanding patch calls are cancelled
                                                // before the callback runs.
                                                stopAll();
                                                for (Call call1 : calls) {
                                                    if (!call1.isCanceled()) {
                                                        call1.cancel();
                                                    }
                                                }
                                                mIsMddResult = true;
                                                mddResult.setScoreContent(mScoreContent);
                                                MddListener listener = mMddListener != null ? mMddListener.get() : null;
                                                if(listener != null){
                                                    listener.onGetMddResult(mddResult);
                                                }
                                                else {
                                                    // With no live listener the result is posted to the
                                                    // default EventBus.
                                                    EventBus.getDefault().post(mddResult);
                                                }
                                            }
                                        }
                                    }

                                }
                            } else {
                                response.close();
                            }
                        } else {
                            // A non-2xx reply is closed first because its body is never read.
                            response.close();
                            synchronized (UploadRunnable.class) {
                                if (C.isGameOver) {
                                    return;
                                }
                                CombineLog.d("mddnet", "onResponse " + response.code() + response.message());
                                callbackMddError(new MddError(9004, response.code() + " " + response.message()));
                                stopAll();
                                for (Call call1 : calls) {
                                    if (!call1.isCanceled()) {
                                        call1.cancel();
                                    }
                                }
                            }
                        }
                    }
                });

            }

        } catch (IOException e) {
            // 连接失败
            CombineLog.i("mddlog","评测 IOException " + e.getMessage());
            CombineLog.d("mddlog","评测 IOException " + e.getMessage());
            // Reached when the first request fails or its body cannot be read.
            stopAll();
            callbackMddError(new MddError(9002,e.getMessage()));
            logThreadEnd = true;
        } catch (IllegalArgumentException arg) {
            CombineLog.i("mddlog","评测 IllegalArgumentException " + arg.getMessage());
            CombineLog.d("mddlog","评测 IllegalArgumentException " + arg.getMessage());
            stopAll();
            callbackMddError(new MddError(9003,arg.getMessage()));
            logThreadEnd = true;
        }finally {
            CombineLog.d("mddlog","结束音频流上传线程");
            // Runs on every exit, including the early return, so calls still in flight are
            // cancelled unless they report they cannot be.
            for (MddCall call : calls) {
                if(!call.isCanceled()&&call.isCanCancel()){
                    call.cancel();
                }
            }
            calls.clear();
            // Set only on the paths that exit because C.isGameOver was seen and on the two catch
            // paths.
            if (logThreadEnd) {
                Log.d("UploadRunnable", "结束音频流上传线程");
            }
        }
    }

    /**
     * With a live listener the error is also logged as JSON before onGetMddError; without one it
     * goes only to EventBus, unlogged.
     */
    private void callbackMddError(MddError mddError){
        MddListener listener = mMddListener != null ? mMddListener.get() : null;
        if(listener != null){
            Gson gson = new Gson();
            LogUtils.error(OnlineWarm.ErrorCode.SXLogErrMddFail,gson.toJson(mddError));
            listener.onGetMddError(mddError);
        }
        else {
            EventBus.getDefault().post(mddError);
        }
    }

    /**
     * 停止数据流上传，停止上传
     */
    private void stopAll() {
        // Both flags are read by the send loop and by every callback, so setting them stops
        // further sending and silences later replies.
        C.isStopRecord = true;
        C.isGameOver = true;
    }


    /**
     * 解析JSON 返回解析后的 MddResult
     */
    private MddResult parseJson(String json) {
        // Returns null for an empty body or one Gson cannot parse, and callers skip delivery on
        // null.
        if (TextUtils.isEmpty(json)){
            return null;
        }
        // Date fields in the reply are read with this pattern, for example "2020-01-31 08:05:00".
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();

        try {
            MddObject mddObject = gson.fromJson(json, MddObject.class);
            MddResult mddResult = new MddResult(mddObject);
            return mddResult;
        } catch (JsonSyntaxException e) {
            CombineLog.d("mddlog", "解析异常" + json);
        }
        return null;
    }

    /**
     * 通过异常 JSON 返回异常码
     */
    private int parseErrorCodeJson(String json) {
        // Empty input returns 0 rather than -1, so an empty reply is handled as an error code, not
        // as a result.
        if (TextUtils.isEmpty(json)){
            return 0;
        }
        JSONObject jsonObject;
        int code = -1;
        try {
            jsonObject = new JSONObject(json);
            // The key is matched against the raw text first; if the text only mentions err_code
            // elsewhere, getInt throws and the result is -2.
            if(json.contains("err_code")){
                code = jsonObject.getInt("err_code");
            }
        } catch (JSONException e) {
            code = -2;
            e.printStackTrace();
        }

        return code;
    }

    /**
     * 通过异常 JSON 返回异常信息
     */
    private String parseErrorInfoJson(String json) {
        // Returns "" for empty input, for a reply without err_info and for invalid JSON.
        if (TextUtils.isEmpty(json)){
            return "";
        }
        JSONObject jsonObject;
        String info = "";
        try {
            jsonObject = new JSONObject(json);
            if(json.contains("err_info")){
                info = jsonObject.getString("err_info");
            }
        } catch (JSONException e) {
            CombineLog.d("mddlog", "parseErrorCodeJson" + e + "  json " + json);
            e.printStackTrace();
            CombineLog.d("mddlog", "parseErrorCodeJson" + e + "  json " + json);
        }

        return info;
    }


    /**
     * 解析异常 JSON 返回解析后的 MddObject
     */
    private MddObject parseErrorMddObject(String json) {
        // Parses the same model as parseJson but hands back the raw object, null on empty or
        // malformed input.
        if (TextUtils.isEmpty(json)){
            return null;
        }

        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();

        MddObject mddObject = null;
        try {
            mddObject = gson.fromJson(json, MddObject.class);
        } catch (JsonSyntaxException e) {
            CombineLog.d("mddlog", "解析异常" + e.getMessage());
            CombineLog.d("mddlog", "解析异常");
        }
        return mddObject;
    }

    /**
     * Builds a header-safe copy of the sentence with the same length, so "a\tb" becomes "a b".
     */
    private String getSentence(String sentence){
        if (TextUtils.isEmpty(sentence)){
            return "";
        }
        StringBuffer resultBuff = new StringBuffer();
        int length = sentence.length();
        for (int i=0;i<length;i++){
            char single = sentence.charAt(i);
            // Keeps only codes 32 to 126, the range OkHttp accepts in header values.
            if (single > 31 && single < 127 && single != '\t'){     // 可见asc码
                resultBuff.append(single);
            }else {
                // The pattern has no format specifiers, so the argument is ignored and a single
                // space is appended.
                resultBuff.append(String.format(" ",Integer.valueOf(single)));
            }
        }
        return resultBuff.toString();
    }

    /**
     * Takes effect only if called before run builds its first request, the only place the sentence
     * is read.
     */
    public void setSentence(String sentence){
        mSentence = sentence;
    }
}
