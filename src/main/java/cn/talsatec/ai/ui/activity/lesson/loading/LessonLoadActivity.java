/*
 * Shows a full-screen lesson loading screen driven by EventBus events. LoadProgress updates the
 * bar, status text and animation, and DownloadedSize samples feed a download-speed estimate.
 * Script and resource error events show a dialog or scrolling error text. onCreate seeds progress
 * from intent extras, registers for events and starts a 250 ms timer that recomputes speed and
 * reveals the top layout when no speed has been shown for a while. The back key is ignored, so the
 * screen ends through close() or a progress of 101; restart and continue choices are posted as
 * RestartContinueEvent.
 */
package cn.talsatec.ai.ui.activity.lesson.loading;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import cn.talsatec.ai.C;
import cn.talsatec.ai.R;
import cn.talsatec.ai.databinding.ActivityClassLoadingBinding;
import cn.talsatec.ai.download.MilliSecondTimerRunnable;
import cn.talsatec.ai.event.DownloadedSize;
import cn.talsatec.ai.event.LoadProgress;
import cn.talsatec.ai.event.ResErrorEvent;
import cn.talsatec.ai.event.RestartContinueEvent;
import cn.talsatec.ai.event.ScriptErrorEvent;
import cn.talsatec.ai.executor.ThreadPool;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.ui.dialog.DialogAlert;
import cn.talsatec.ai.util.Check;
import cn.talsatec.ai.util.NetworkUtils;
import cn.talsatec.ai.util.UtilHelpers;

import com.talsatec.logutil.CombineLog;
import com.tencent.mmkv.MMKV;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 加载进度界面
 */
public class LessonLoadActivity extends MvpActivity<LessonLoadContract.Presenter> implements LessonLoadContract.View, View.OnClickListener {

    /**
     * Kept in a field so the dialog's own callback can dismiss it; each script error event
     * replaces it with a new dialog.
     */
    private DialogAlert alertDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_class_loading;
    }

    private ActivityClassLoadingBinding binding;

    /**
     * Download samples, newest first; entries are only removed in onDestroy, and calcSpeed skips
     * those older than 10 s.
     */
    private LinkedList<DownloadedSize> sizeLinkedList;

    /**
     * Time of the last tick that showed a nonzero speed, or of screen entry; it drives both the
     * 250 ms throttle and the stall check in onTick.
     */
    private long lastCalcTime = 0;
    /**
     * Latest progress; the timer reads it to choose between the 8 s and 16 s stall thresholds.
     */
    private LoadProgress progress;

    private int lastProgress = 0;

    /**
     * Stall threshold in milliseconds, doubled while progress is below 5.
     */
    private int maxWaitTime = 8 * 1000;

    private MilliSecondTimerRunnable timerRunnable;

    /**
     * Read from the "restart_continue" extra; it must be set before initView, which decides from
     * it whether to show the restart/continue chooser.
     */
    private boolean mShowContinueRestart = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fullScreen();
        keepScreenOn();
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getContentLayoutId());

        findViewById(R.id.iv_back).setOnClickListener(this);
        if (getIntent() != null) {
            lastProgress = getIntent().getIntExtra("init_progress", 0);
            mShowContinueRestart = getIntent().getBooleanExtra("restart_continue", false);

            progress = new LoadProgress(lastProgress);
            binding.loadProgress.setProgress(lastProgress);

            binding.tvDialog.setText("资源加载中(" + lastProgress + "%)");
        }

        // Runs after the extras are read, because initView depends on mShowContinueRestart.
        initView();
        sizeLinkedList = new LinkedList<>();
        // Registers only after sizeLinkedList exists, so onDownloadSize never sees a null list.
        EventBus.getDefault().register(this);
        binding.tvVersion.setText(MMKV.defaultMMKV().getString("lesson_name", "")  +  " v" + UtilHelpers.getAppVersionName() + C.PATCH);
        // Starts the stall clock at screen entry.
        lastCalcTime = System.currentTimeMillis();

        timerRunnable = new MilliSecondTimerRunnable(250);
        timerRunnable.setCallback(new MilliSecondTimerRunnable.Callback() {
            @Override
            public void onTick() {
                long current = System.currentTimeMillis();
                // calcSpeed touches views, so it is posted to the UI thread from the timer thread.
                runOnUiThread(() -> calcSpeed());

                // Example: at progress 30 with no speed shown for more than 8000 ms the top layout
                // appears; at progress 2 that takes more than 16000 ms.
                if ((current - maxWaitTime > lastCalcTime && progress.getProgress() >= 5)
                        || (current - maxWaitTime * 2 > lastCalcTime && progress.getProgress() < 5)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Keeps the top layout hidden while the restart/continue chooser is on
                            // screen.
                            if (binding.clChooseStart.getVisibility() != View.VISIBLE)
                                binding.topLayout.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
        ThreadPool.getInstance().executeMilli(timerRunnable);
        CombineLog.i("tracer", "进入下载进度界面");
    }

    private void initView(){
        binding.loadProgress.setMax(100);

        //播放加载动画
        playLoadAnimation();

        if (mShowContinueRestart) {
            binding.clChooseStart.setVisibility(View.VISIBLE);
            binding.llRestart.setOnClickListener(this);
            binding.llContinue.setOnClickListener(this);
            binding.ivLoadBack.setOnClickListener(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadSize(DownloadedSize size) {
        // Delivered on the main thread, the same thread calcSpeed runs on, so the list is not read
        // and written concurrently.
        sizeLinkedList.addFirst(size);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScriptResError(ScriptErrorEvent event) {
        if(event == null || event.getErrorList() == null || event.getErrorList().isEmpty()) {
            return;
        }

        showScriptErrorDialog(event.getErrorList());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResError(ResErrorEvent event) {
        if(event == null || event.getErrorList() == null || event.getErrorList().isEmpty()) {
            return;
        }

        // Each message is followed by a blank line in the scrolling error text.
        StringBuffer errorMsg = new StringBuffer();

        for (String s : event.getErrorList()) {
            errorMsg.append(s + "\n\n");
        }

        binding.tvErrorInfo.setText(errorMsg.toString());
        binding.errorScrollView.setVisibility(View.VISIBLE);
    }


    private void showScriptErrorDialog(List<String> errorList) {
        if (errorList == null || errorList.isEmpty()) {
            return;
        }

        StringBuffer errorMsg = new StringBuffer();

        for (String s : errorList) {
            errorMsg.append(s + "\n");
        }

        alertDialog = DialogAlert.getInstance("剧本检测", errorMsg.toString(), "确定");
        alertDialog.setDialogCallback(new DialogAlert.Callback() {
            @Override
            public void onClick() {
                alertDialog.dismiss();
            }
        });
        alertDialog.show(getSupportFragmentManager(), "script check");
    }

    /**
     * 计算网速 默认10s前后
     */
    private void calcSpeed() {
        long current = System.currentTimeMillis();
        //防抖动 距上次计算不足250毫秒时跳过
        if(current - 250 < lastCalcTime) {
            return;
        }

        // Sums the sizes of samples from the last 10 s and divides by 10, giving a per-second
        // rate; samples of 4000 and 6000 give 1000.
        int lastSize = 0;
        for(DownloadedSize size : sizeLinkedList) {
            if(size.getTime() + 10 * 1000 >= current) {
                lastSize +=size.getSize();
            }
        }

        float speed = (float) lastSize / 10;
        //超过0.001字节 显示网速
        if (speed > 0.001) {
            // Updating the time here both throttles the next calculation and postpones the stall
            // indicator; a zero speed leaves it unchanged, so the stall clock keeps running.
            lastCalcTime = current;
            binding.tvSpeed.setVisibility(View.VISIBLE);
            binding.tvSpeed.setText(NetworkUtils.getSpeedText(speed) + "");
        } else {
            binding.tvSpeed.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadProgress(LoadProgress progress) {
        Log.e("onLoadProgress",progress.getErrMsg() + progress.getProgress() );
        if (progress == null) {
            return;
        }
        // Switches the animation once at 50 or above, which includes the 101 completion code.
        if (progress.getProgress() >= 50) {
            playFastLoadAnimation();
        }

        //完成下载之后
        if(progress.getProgress() == 101) {
            finish();
            return;
        }
        // Negative error codes are stored too, so the timer then uses the longer below-5 stall
        // threshold.
        this.progress = progress;
        // Only positive values move the bar, so error codes leave the last percentage on it.
        if (progress.getProgress() > 0) {
            binding.loadProgress.setProgress(progress.getProgress());
            binding.tvDialog.setText("资源加载中(" + progress.getProgress() + "%)");
        }

        if(progress.getProgress() == -1) {
            if(!TextUtils.isEmpty(progress.getErrMsg())) {
                binding.tvDialog.setText(progress.getErrMsg());
            } else {
                binding.tvDialog.setText("网络开小差");
            }
            binding.topLayout.setVisibility(View.VISIBLE);
        } else if(progress.getProgress() == -2) {
            binding.tvDialog.setText("下载链接错误");
            binding.topLayout.setVisibility(View.VISIBLE);
        } else if(progress.getProgress() == -3) {
            binding.tvDialog.setText("接口返回数据有误");
            binding.topLayout.setVisibility(View.VISIBLE);
        } else if (progress.getProgress() >= 85) {
            binding.topLayout.setVisibility(View.VISIBLE);
        }

        // Preview mode replaces the label with a "p"-prefixed version that has no lesson name.
        if(progress.isPreview()) {
            binding.tvVersion.setText("p" + UtilHelpers.getAppVersionName() + C.PATCH);
        }
    }

    private void playLoadAnimation() {
        binding.animationView.setAnimation("lottie/slowloading/loding_S.json");
        binding.animationView.setImageAssetsFolder("lottie/slowloading/images");
        binding.animationView.playAnimation();
    }

    /**
     * Makes the fast-animation switch one-shot, because every progress at 50 or above calls it.
     */
    boolean isPlayFastLoad;

    private void playFastLoadAnimation() {
        if(isPlayFastLoad) {
            return;
        }
        isPlayFastLoad = true;
        binding.animationView.setAnimation("lottie/fastload/longing_B.json");
        binding.animationView.setImageAssetsFolder("lottie/fastload/images");
        binding.animationView.playAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }



    @NonNull
    @Override
    public LessonLoadContract.Presenter createPresenter() {
        return new LessonLoadPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so they no longer post work to a destroyed activity.
        if (timerRunnable != null) {
            timerRunnable.stop();
            timerRunnable = null;
        }

        sizeLinkedList.clear();
        // Unregistering here stops event callbacks from reaching the destroyed activity.
        EventBus.getDefault().unregister(this);
        CombineLog.d("tracer", "退出下载进度界面");
    }

    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }

    @Override
    public void onClick(View v) {
        // Taps that come too soon after a previous one are dropped, so one tap cannot post two
        // restart/continue events.
        if(Check.isFastClick()) {
            return;
        }
        switch(v.getId()) {
            case R.id.iv_back:
                CombineLog.i("tracer", "点击加载进度返回按钮");
                close();
                break;
            case R.id.iv_load_back:
                CombineLog.i("tracer", "点击选择上课方式返回按钮");
                close();
                break;
            case R.id.ll_restart:
                // Hiding the chooser first lets later ticks show the top layout again.
                binding.clChooseStart.setVisibility(View.GONE);
                // Code 1 means restart and code 2 means continue; another component must subscribe
                // to act on them.
                EventBus.getDefault().post(new RestartContinueEvent(1));
                break;
            case R.id.ll_continue:
                binding.clChooseStart.setVisibility(View.GONE);
                EventBus.getDefault().post(new RestartContinueEvent(2));
                break;

        }
    }

    private void close() {
        // Returns RESULT_OK with the intent this screen was started with.
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }
}
