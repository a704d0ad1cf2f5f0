/*
 * Shows a loading screen for one lesson's game. onCreate reads the lesson id and asks the
 * presenter for its games. The view callback then either opens the game page and closes this
 * screen, or shows a retry dialog. A network speed readout runs between onStart and onStop and
 * writes each reading into the layout.
 */
package cn.talsatec.ai.ui.activity.gameloading;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import cn.talsatec.ai.C;
import cn.talsatec.ai.R;
import cn.talsatec.ai.common.AppRouter;
import cn.talsatec.ai.databinding.ActivityClassLoadingBinding;
import cn.talsatec.ai.model.level3.PreviewGame;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.net.toolNetSpeed.NetWorkSpeedUtils;
import cn.talsatec.ai.ui.dialog.DialogAlert;
import cn.talsatec.ai.util.UtilHelpers;

import com.tencent.mmkv.MMKV;

public class GameLoadActivity extends MvpActivity<GameLoadContract.Presenter> implements GameLoadContract.View {
    private ActivityClassLoadingBinding binding;
    private int mLessonId;
    private NetWorkSpeedUtils netWorkSpeedUtils;
    /**
     * Holds backAndFinish, which sets RESULT_OK, opens the preview end page for this lesson and
     * closes the screen; it is created in onCreate.
     */
    private Runnable mTimedFinishRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fullScreen();
        keepScreenOn();
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getContentLayoutId());
        onBack(findViewById(R.id.iv_back));

        if (getIntent() != null) {
            // -1 is the fallback for a missing extra and counts as no lesson. finish() does not
            // return, so the rest of onCreate still runs.
            mLessonId = getIntent().getIntExtra("lesson_id", -1);
            if (mLessonId == -1) {
                finish();
            } else {
                getPresenter().getGames(mLessonId);
            }
        }
        initView();
        // The text is the lesson name saved in MMKV, then the app version, then C.PATCH. With no
        // saved name the prefix is empty, so the text starts with " v".
        binding.tvVersion.setText(MMKV.defaultMMKV().getString("lesson_name", "") + " v" + UtilHelpers.getAppVersionName() + C.PATCH);
        mTimedFinishRunnable = () -> backAndFinish();
        netWorkSpeedUtils = new NetWorkSpeedUtils(this, new NetWorkSpeedUtils.OnNetSpeedLister() {
            @Override
            public void netSpeedLister(String netSpeed) {
                // Hops to the main thread so the view is only touched there, whatever thread
                // delivers the speed reading.
                runOnUiThread(new Runnable() {
                    @Override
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

    private void initView() {
        binding.loadProgress.setMax(100);
    }

    private void backAndFinish() {
        setResult(RESULT_OK);
        AppRouter.showPreviewEndActivity(GameLoadActivity.this, mLessonId, false);
        finish();
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_class_loading;
    }

    @Override
    public GameLoadContract.Presenter createPresenter() {
        return new GameLoadPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onGames(PreviewGame model) {
        // A game opens the game page with its URL and this lesson id, and closes the loader. A
        // null model, which the presenter also sends on failures, shows the retry dialog.
        if (model != null) {
            AppRouter.showGameActivity(this, model.getGameUrl(), true, true, true, mLessonId);
            finish();
        } else {
            showError("游戏数据加载失败，请重新加载");
        }
    }

    public void showError(String msg) {
        DialogAlert mDialogAlert = DialogAlert.getInstance("接口请求失败", "" + msg, "重新加载");
        mDialogAlert.setDialogCallback(new DialogAlert.Callback() {
            @Override
            public void onClick() {
                // Retry repeats the same request, so each failure brings up a new dialog.
                getPresenter().getGames(mLessonId);
            }
        });
        mDialogAlert.show(getSupportFragmentManager(), "loading_error");
    }
}
