/*
 * Drives the lesson's H5 page inside a BridgeWebView: it configures the view, registers the
 * JavaScript bridge handlers the page calls, and sends app data to the page through named
 * handlers. Page events are forwarded to the LessonClassActivity, held through a weak reference,
 * and to its presenter. The constructor at once starts a 31-second countdown that reloads the page
 * every 6 seconds until the page reports ready. setUrl must be called before initBridgeWebview,
 * which loads mUrl as its last step; release cancels the countdown and destroys the view.
 */
package cn.talsatec.ai.ui.fragment.lesson;

import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.webkit.WebSettings;

import cn.talsatec.ai.bean.H5Reward;
import cn.talsatec.ai.event.BranchGameEvent;
import cn.talsatec.ai.net.nim.GameReadyObject;
import cn.talsatec.ai.net.nim.H5Mdd;
import cn.talsatec.ai.net.nim.H5Object;
import cn.talsatec.ai.toolbox.H5HashMap;
import cn.talsatec.ai.ui.activity.lesson.lessonClass.LessonClassActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.talsatec.logutil.CombineLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

/**
 * H5课中页面逻辑
 */
public class LessonWebViewFragment {

    /**
     * Held weakly so this object does not keep a finished activity alive; each handler checks
     * get() and skips the activity work once the activity has been collected.
     */
    private WeakReference<LessonClassActivity> mContextRef;

    private int mLessonId;

    private BridgeWebView mWebView;

    private Handler mHandler;

    private GameReadyObject mGameReadyObject;

    private CountDownTimer countDownTimer;
    /**
     * Countdown length and reload period, both in seconds. With 31 and 6, reloads can happen at
     * elapsed multiples of 6 within the 31 seconds.
     */
    private int initH5Long = 31;
    private int initH5Interval = 6;

    /**
     * Set once the page answers ready with errCode 0. It stops further reloads, but the countdown
     * keeps running until it finishes or release cancels it.
     */
    private boolean haveReceiveReady = false;
    private String mUrl;
    /**
     * Keeps the callbacks of score messages, keyed by the url the page sends.
     */
    private H5HashMap mH5HashMap = new H5HashMap();


    public LessonWebViewFragment(int lessonId, WeakReference<LessonClassActivity> context, BridgeWebView webView,
                                 Handler handler, GameReadyObject gameReadyObject) {
        this.mContextRef = context;
        this.mLessonId = lessonId;
        this.mWebView = webView;
        this.mHandler = handler;
        this.mGameReadyObject = gameReadyObject;
        countDownTimer = new CountDownTimer(initH5Long * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed time is rounded to whole seconds to absorb tick drift. For example,
                // 24990 ms remaining gives round(6.01) = 6, a multiple of 6, which triggers a
                // reload if ready has not arrived.
                long elapsedSeconds = Math.round((initH5Long * 1000L - millisUntilFinished) / 1000.0);
                if (elapsedSeconds > 0 && elapsedSeconds % initH5Interval == 0 && !haveReceiveReady) {
                    CombineLog.d("applog", initH5Interval + "s倒计时结束，没有收到H5 ready消息 webView reload一次");
                    mWebView.reload();
                }
            }

            @Override
            public void onFinish() {
            }
        };
        // The countdown starts here, not when the page loads, so elapsed time counts from
        // construction.
        countDownTimer.start();

    }

    public void initBridgeWebview() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Class<?> clazz = mWebView.getSettings().getClass();
                // On API 16 and above the setter is looked up by reflection. Any reflection
                // failure is printed and setup continues with the remaining settings.
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(mWebView.getSettings(), true);
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setBlockNetworkImage(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 the page may load mixed HTTP and HTTPS content in compatibility mode.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebView.registerHandler("ready", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                CombineLog.i("applog", "H5->ready " + data);
                try {
                    JSONObject jsonObject = JSON.parseObject(data);
                    // Only errCode 0 answers the page and stops the reloads. A missing or
                    // different code leaves the page unanswered, and the reloads keep going.
                    if (jsonObject.containsKey("errCode") && jsonObject.getInteger("errCode") == 0) {  //错误码0 的条件判断
                        Gson gson = new Gson();
                        // The reply is the GameReadyObject given to the constructor, serialized
                        // with Gson.
                        String result = gson.toJson(mGameReadyObject);
                        CombineLog.i("applog", "H5 ready 返回：" + result);
                        function.onCallBack(result);
                        // The handler is signalled with message what 4 before the ready flag is
                        // set.
                        mHandler.sendEmptyMessage(4);
                        haveReceiveReady = true;
                    }
                } catch (Exception e) {
                    CombineLog.i("applog", "initBridgeWebview exception: " + e.getMessage());
                }
            }
        });

        mWebView.registerHandler("score", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                CombineLog.i("applog", "H5->score " + data);
                try {
                    Gson gson = new Gson();
                    H5Object h5Object = gson.fromJson(data, H5Object.class);

                    // The page's callback is not answered here; it is kept in mH5HashMap under the
                    // object's url.
                    mH5HashMap.addItem(h5Object.getUrl(), function);

                    // The event is posted even if the activity has been collected; only the reward
                    // and the score report below need the activity.
                    EventBus.getDefault().post(new BranchGameEvent(h5Object.getCorrectAmount(), h5Object.getGameId(), h5Object.getIsPlay()));
                    if (mContextRef != null && mContextRef.get() != null) {
                        LessonClassActivity activity = mContextRef.get();
                        activity.gameReward(h5Object.getCorrectAmount());
                        // Uses the room id from the activity's resRoomRsp; if that is null, the
                        // resulting exception is caught and logged below.
                        activity.getPresenter().gameScore(mLessonId, h5Object.getGameId(), h5Object.getPartId(), h5Object.getIsPlay(), h5Object.getCorrectAmount(), activity.resRoomRsp.getRoomId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CombineLog.i("applog", "H5->score " + e.getMessage());
                }
            }
        });

        mWebView.registerHandler("reward", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                CombineLog.i("applog", "H5->reward " + data);
                try {
                    Gson gson = new Gson();

                    if (mContextRef != null && mContextRef.get() != null) {
                        LessonClassActivity activity = mContextRef.get();
                        // Replies with the activity's rewardsTotal; if the activity is gone, the
                        // page gets no reply.
                        H5Reward mH5Reward = new H5Reward(activity.rewardsTotal);
                        String result = gson.toJson(mH5Reward);
                        CombineLog.i("applog", "H5->reward " + result);
                        function.onCallBack(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CombineLog.i("applog", "H5->reward " + e.getMessage());
                }
            }
        });

        mWebView.registerHandler("luck", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                CombineLog.i("applog", "H5->luck " + data);
                try {
                    Gson gson = new Gson();
                    H5Object h5Object = gson.fromJson(data, H5Object.class);

                    if (mContextRef != null && mContextRef.get() != null) {
                        LessonClassActivity activity = mContextRef.get();
                        // The luck value is always reported to the presenter, but the cookie
                        // animation plays only when the room response says the reward has not been
                        // taken yet.
                        activity.getPresenter().gameReward(mLessonId, h5Object.getGameId(), h5Object.getPartId(), h5Object.getLuck(), activity.resRoomRsp.getRoomId());

                        if (!activity.resRoomRsp.isGetReward()) {
                            activity.playAnimationCookiesWith(h5Object.getLuck());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CombineLog.i("applog", "H5->luck " + e.getMessage());
                }
            }
        });

        mWebView.registerHandler("log", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Messages are only logged, and the callback is never answered.
                CombineLog.i("applog", "H5->log " + data);
            }
        });

        mWebView.registerHandler("mddRecordStart", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                CombineLog.i("applog", "H5->mddRecordStart " + data);
                try {
                    Gson gson = new Gson();
                    H5Mdd h5Mdd = gson.fromJson(data, H5Mdd.class);

                    if (mContextRef != null && mContextRef.get() != null) {
                        LessonClassActivity activity = mContextRef.get();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CombineLog.i("applog", "H5->mddRecordStart " + e.getMessage());
                }
            }
        });

        // Loads mUrl last, after every handler is registered, so the page's first messages find
        // their handlers. If setUrl was not called first, mUrl is null here.
        mWebView.loadUrl(mUrl);
    }

    //通用的给h5发送数据接口
    public void callH5(String ret) {
        CombineLog.i("applog", "app->h5 " + ret);
        // Sends the string to the page's res handler; the page's reply is ignored.
        mWebView.callHandler("res", ret, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    //同步背景音乐播放给h5
    public void callH5BackgroundMusic(int state) {

        // Builds the JSON by hand; for example, state 1 gives {"state":1}.
        String result = "{\"state\":" + state + "}";

        CombineLog.i("applog", "app->h5 " + state);
        mWebView.callHandler("setMute", result, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    public void callH5Mdd(String ret) {
        CombineLog.i("applog", "app 呼叫 H5 评测结果: " + ret);
        // Sends an evaluation result to the page's mdd handler and logs whatever the page replies.
        mWebView.callHandler("mdd", ret, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                CombineLog.i("applog", "app 呼叫 H5 返回：" + data);
            }
        });
    }


    public void release() {
        // The countdown is cancelled first so no later tick reloads a destroyed view. Because the
        // view field is cleared at the end, a second release does nothing.
        if (mWebView != null) {
            countDownTimer.cancel();
            mWebView.stopLoading();
            mWebView.clearHistory();

            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearCache(true);
            mWebView.destroy();
            mWebView = null;
        }
    }


    public void setUrl(String url) {
        this.mUrl = url;
    }
}
