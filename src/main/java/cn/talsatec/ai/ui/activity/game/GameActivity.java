/*
 * Hosts an H5 game in a BridgeWebView and shows a cookie reward counter over it. onCreate reads
 * the game URL and flags from the intent, configures the web view, registers the JavaScript bridge
 * handlers and loads the page, then fetches the lesson's current cookie total. The page drives the
 * rest through named handlers: ready reveals the counter, reward plays an animation and adds to
 * the count, updatePersonInfo broadcasts profile changes, and done leaves the screen. The web view
 * is torn down in release when the activity is destroyed.
 */
package cn.talsatec.ai.ui.activity.game;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;

import androidx.databinding.DataBindingUtil;

import cn.talsatec.ai.R;
import cn.talsatec.ai.cache.PreLoad;
import cn.talsatec.ai.common.AppRouter;
import cn.talsatec.ai.databinding.ActivityGameBinding;
import cn.talsatec.ai.event.CookiesData;
import cn.talsatec.ai.event.GameDoneEvent;
import cn.talsatec.ai.event.PersonInfoUpdate;
import cn.talsatec.ai.http.ResponseCallable;
import cn.talsatec.ai.manager.CookieManager;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.net.nim.H5Object;
import cn.talsatec.ai.ui.activity.lesson.lessonClass.EndCallable;
import cn.talsatec.ai.ui.anim.LottieAnimationUtils;
import cn.talsatec.ai.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.talsatec.logutil.CombineLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

public class GameActivity extends MvpActivity<GameContract.Presenter> implements GameContract.View {
    private ActivityGameBinding binding;
    /**
     * Set from the game_show_cookie extra. The counter view becomes visible only when this is true
     * and the page has called ready.
     */
    private boolean mNeedCookieReward = false;
    private boolean mShowGameLoading = false;
    private boolean needJumpEnd;
    private int mLessonId;

    /**
     * Running total shown in cookieNumberTv. getCookie seeds it from the server, and it grows
     * after each reward animation ends.
     */
    private int mCookieCount = 0;
    private BridgeWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fullScreen();
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getContentLayoutId());
        mWebView = findViewById(R.id.webview);
        onBack(binding.backBtn);
        String gameUrl = null;
        if (getIntent() != null) {
            gameUrl = getIntent().getStringExtra("gameUrl");
            mNeedCookieReward = getIntent().getBooleanExtra("game_show_cookie", false);
            mShowGameLoading = getIntent().getBooleanExtra("game_show_loading", false);
            needJumpEnd = getIntent().getBooleanExtra("needJumpEnd", false);
            // -1 means no lesson, in which case getCookie makes no request and the count starts at
            // 0.
            mLessonId = getIntent().getIntExtra("lesson_id", -1);
            // The page is loaded and the bridge set up only when an intent exists; initView and
            // getCookie run either way.
            initBridgeWebview(gameUrl);
        }
        initView();
        getCookie();
    }

    private void onReadyCallback() {
        if (mNeedCookieReward) { // 游戏准备好了，才显示cookie总数
            binding.cookieNumberTv.setVisibility(android.view.View.VISIBLE);
        }
    }

    public void initBridgeWebview(String url) {
        CombineLog.i("gamedev", "initBridgeWebview " + url);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        try {
            if (Build.VERSION.SDK_INT >= 16) {
                // Turns off universal access from file URLs through reflection. Any failure to
                // find or invoke the method is logged, and the remaining settings still apply.
                Class<?> clazz = mWebView.getSettings().getClass();
                Method method = clazz.getMethod(
                        "setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(mWebView.getSettings(), false);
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
            // Lets the page load some mixed HTTP content on Lollipop and later.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.registerHandler("ready", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction functionwebview) {
                CombineLog.i("gamedev", "H5 呼叫 ready:" + data);
                // 游戏准备好了，才显示cookie总数
                onReadyCallback();
            }
        });
        mWebView.registerHandler("done", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction functionwebview) {
                CombineLog.i("gamedev", "H5 呼叫 done:" + data);
                // With needJumpEnd, the preview end screen opens for this lesson; otherwise
                // listeners are told through GameDoneEvent. Either way this activity finishes.
                if (needJumpEnd) {
                    AppRouter.showPreviewEndActivity(GameActivity.this, mLessonId, false);
                } else {
                    EventBus.getDefault().post(new GameDoneEvent());
                }
                finish();
            }
        });

        mWebView.registerHandler("reward", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction functionwebview) {
                CombineLog.i("gamedev", "H5 呼叫 reward:" + data);
                Gson gson = new Gson();
                H5Object h5Obj = gson.fromJson(data, H5Object.class);
                // The payload is parsed as an H5Object. A null result or a reward of 0 plays
                // nothing and leaves the count unchanged.
                if (h5Obj != null && h5Obj.getReward() != 0) {
                    playAndUpdateCookieCount(h5Obj.getReward());
                }
            }
        });

        mWebView.registerHandler("updatePersonInfo", new BridgeHandler() {

            @Override
            public void handler(String s, CallBackFunction functionwebview) {
                Log.w("gamedev", "H5 调用updatePersonInfo: "+s);
                // The string is parsed with fastjson and cast to JSONObject, so the payload has to
                // be a JSON object.
                JSONObject jsonObj = (JSONObject)JSON.parse(s);
                if (jsonObj.containsKey("cookiesNum")) {
                    int cookiesNum = jsonObj.getIntValue("cookiesNum");
                    // A negative cookiesNum sends no CookiesData. The nickname is added only when
                    // a cached profile exists.
                    if (cookiesNum >= 0) {
                        CookiesData cookiesData = new CookiesData();
                        cookiesData.setReward(cookiesNum);
                        if (null != PreLoad.getPersonInfoModel()) {
                            cookiesData.setNickName(PreLoad.getPersonInfoModel().getNickName());
                        }
                        EventBus.getDefault().post(cookiesData);
                    }
                }
                // 发事件通知个人信息更新
                PersonInfoUpdate personInfoUpdate = new PersonInfoUpdate();
                EventBus.getDefault().post(personInfoUpdate);
            }
        });
        mWebView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.w("gamedev", "GameActivity onDestroy");
        release();
    }

    // 资源释放
    public void release() {
        // Order matters: loading stops and JavaScript is disabled before the blank page replaces
        // the game, and the view is detached from its parent before destroy. The field is then
        // nulled, so a second call does nothing.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.clearHistory();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.loadUrl("about:blank");
            if (mWebView.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
    }

    private void playAndUpdateCookieCount(int reward) {
        // The count and label change only when the animation ends. For example, a total of 10 and
        // a reward of 3 shows 13 after it finishes, and the animation view is then hidden.
        LottieAnimationUtils.playAnimationCookiesWith(binding.animationViewCookie, reward, new EndCallable() {
            @Override
            public void onEnd() {
                mCookieCount += reward;
                binding.cookieNumberTv.setText(mCookieCount+"");
                binding.animationViewCookie.setVisibility(android.view.View.INVISIBLE);
            }
        });
    }

    private void getCookie() {
        if (mLessonId == -1) {
            return;
        }
        CookieManager.getUserRewardAmount(mLessonId, new ResponseCallable<Integer>() {
            @Override
            public void onResponse(Integer result) {
                // Replaces the running total outright, so a reward counted before this response
                // arrives is overwritten.
                mCookieCount = result;
                if (null != binding && null != binding.cookieNumberTv) {
                    binding.cookieNumberTv.setText(mCookieCount+"");
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showWrapTextToast(message);
            }
        });
    }

    private void initView() {
    }

    @Override
    public GameContract.Presenter createPresenter() {
        return null;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_game;
    }
}
