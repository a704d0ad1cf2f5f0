/*
 * Preloads the images listed in the launching intent through Glide, shows percent progress and
 * live network speed, and returns RESULT_OK to the caller once every non-null task has loaded.
 * Each Glide callback bumps a success or failure counter and then calls onProgressChange, which
 * either opens a retry dialog on any failure or updates the bar and finishes. Retrying resets both
 * counters and reruns doDownload, which recounts the tasks. The speed monitor is created in
 * onCreate and started and stopped with onStart and onStop.
 */
package cn.talsatec.ai.ui.activity.lesson.previewLoading;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;

import androidx.databinding.DataBindingUtil;

import cn.talsatec.ai.C;
import cn.talsatec.ai.R;
import cn.talsatec.ai.databinding.ActivityClassCommonLoadingBinding;
import cn.talsatec.ai.download.DownloadTask;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.net.toolNetSpeed.NetWorkSpeedUtils;
import cn.talsatec.ai.ui.dialog.DialogAlert;
import cn.talsatec.ai.util.UtilHelpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * @description:课程-预览资源相关--下载
 */

public class PreviewLoadingActivity extends MvpActivity<PreviewLoadingContract.Presenter> implements PreviewLoadingContract.View {
    private ActivityClassCommonLoadingBinding binding;
    private RequestManager mGlideRequestManager;
    private List<DownloadTask> mDownloadTaskList;
    private int mCompletedTaskCount = 0;
    private int mFailedTaskCount = 0;
    /**
     * Counts only non-null entries of mDownloadTaskList; recomputed on every doDownload, so a
     * retry starts from a fresh total.
     */
    private int mTotalTaskCount = 0;

    /**
     * Set in onCreate and compared in onProgressChange to decide whether finishing is delayed.
     */
    private long mEntryTime;
    private Handler mHandler;
    /**
     * Kept as a field so onDestroy can remove the same instance from the handler.
     */
    private Runnable mTimedFinishRunnable;
    private NetWorkSpeedUtils netWorkSpeedUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fullScreen();
        keepScreenOn();
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getContentLayoutId());
        onBack(findViewById(R.id.iv_back));

        if (getIntent() != null) {
            // The list's tasks supply the url that each Glide preload uses.
            mDownloadTaskList = (List<DownloadTask>) getIntent().getSerializableExtra("download_task_list");
        }

        initView();
        // Label text is the lesson name from the default MMKV store (empty if unset), then " v",
        // the app version name and C.PATCH.
        binding.tvVersion.setText(MMKV.defaultMMKV().getString("lesson_name", "") + " v" + UtilHelpers.getAppVersionName()+C.PATCH);
        mGlideRequestManager = Glide.with(this);
        mEntryTime = System.currentTimeMillis();
        mHandler = new Handler();
        mTimedFinishRunnable = () -> backAndFinish();
        // Loading starts before the speed monitor exists; onStart, which runs after onCreate,
        // finds it created and starts it.
        doDownload();
        netWorkSpeedUtils = new NetWorkSpeedUtils(this, new NetWorkSpeedUtils.OnNetSpeedLister() {
            @Override
            public void netSpeedLister(String netSpeed) {
                // The speed value is posted to the UI thread before the TextView is touched.
                runOnUiThread(new Runnable() {
                    public void run() {
                        binding.tvSpeed.setText(netSpeed);
                    }
                });
            }

        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (netWorkSpeedUtils != null) {
            netWorkSpeedUtils.startShowNetSpeed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (netWorkSpeedUtils != null) {
            netWorkSpeedUtils.stopNetSpeed();
        }
    }

    /**
     * Counts the non-null tasks first, then starts one preload per non-null task; for [a, null, b]
     * the total is 2 and two loads start.
     */
    private void doDownload() {
        mTotalTaskCount = 0;
        for (int i = 0; i < mDownloadTaskList.size(); i++) {
            if (mDownloadTaskList.get(i) != null) {
                mTotalTaskCount++;
            }
        }
        // With no tasks no callback will ever fire, so progress is driven once by hand: it reads
        // 100% and the screen finishes.
        if (mTotalTaskCount == 0) {
            onProgressChange();
            return;
        }
        for (int i = 0; i < mDownloadTaskList.size(); i++) {
            DownloadTask task = mDownloadTaskList.get(i);
            if (task != null) {
                mGlideRequestManager
                        .load(task.url)
                        .listener(new RequestListener<Drawable>() {

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                mFailedTaskCount++;
                                onProgressChange();
                                // Returning false leaves Glide's normal handling of the result in
                                // place; the listener only counts.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                mCompletedTaskCount++;
                                onProgressChange();
                                return false;
                            }
                        })
                        .preload();
            }
        }
    }


    /**
     * A single failure takes precedence over any progress; otherwise percent uses integer
     * division, so 2 of 3 done shows 66%.
     */
    private void onProgressChange() {
        if (mFailedTaskCount != 0) {
            showError();
            binding.tvLoading.setText("图片加载失败");
            binding.topLayout.setVisibility(android.view.View.VISIBLE);
            binding.ivBack.setVisibility(android.view.View.VISIBLE);
        } else {
            int currentProgress = mTotalTaskCount == 0 ? 100 : mCompletedTaskCount * 100 / mTotalTaskCount;
            binding.loadProgress.setProgress(currentProgress);
            binding.tvLoading.setText("资源加载中（" + currentProgress + "%）");
            // This equality can only be reached when every task succeeded, since any failure takes
            // the other branch.
            if (mCompletedTaskCount == mTotalTaskCount) {
                long useTime = System.currentTimeMillis() - mEntryTime;
                // If everything loaded in under a second after onCreate, finishing waits another
                // full second; e.g. done at 300 ms finishes near 1300 ms.
                if (useTime < 1000) {
                    mHandler.postDelayed(mTimedFinishRunnable, 1000);
                } else {
                    backAndFinish();
                }
            }
        }
    }

    public void showError() {
        DialogAlert dialog = DialogAlert.getInstance("图片加载失败", "图片加载失败请重新加载！", "重新加载");
        dialog.setDialogCallback(new DialogAlert.Callback() {
            @Override
            public void onClick() {
                // Both counters must be zeroed before rerunning, or old results would skew the new
                // percent and the failure check.
                mFailedTaskCount = 0;
                mCompletedTaskCount = 0;
                doDownload();
            }
        });
        dialog.show(getSupportFragmentManager(), "loading_error");
    }

    @Override
    public PreviewLoadingContract.Presenter createPresenter() {
        // No presenter is created; this activity does all loading itself.
        return null;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_class_common_loading;
    }


    private void initView() {
        binding.loadProgress.setMax(100);
    }


    private void backAndFinish() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        mGlideRequestManager.onDestroy();
        if (mHandler != null) {
            // Removing the pending finish keeps backAndFinish from running after the activity is
            // destroyed.
            mHandler.removeCallbacks(mTimedFinishRunnable);
            mHandler = null;
        }
        super.onDestroy();
    }
}
