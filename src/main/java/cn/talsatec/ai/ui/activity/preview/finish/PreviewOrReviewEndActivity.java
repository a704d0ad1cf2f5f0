/*
 * Ends a preview or review: it plays a sound effect, reads the lesson id and isPreview flag, and
 * for a valid preview requests the reward. With the network available, the next button requests a
 * lesson deduction for a preview or, for a review, jumps to the next step in the PreLoad button
 * list. A deduction result either joins the class, directly or after a confirmation dialog, or
 * shows a no-balance dialog. Without network a retry dialog repeats the deduction once the network
 * is back.
 */
package cn.talsatec.ai.ui.activity.preview.finish;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.talsatec.ai.R;
import cn.talsatec.ai.cache.PreLoad;
import cn.talsatec.ai.common.AppRouter;
import cn.talsatec.ai.event.JoinClassEvent;
import cn.talsatec.ai.event.NeedInitLesson;
import cn.talsatec.ai.model.lesson.LessonDeduction;
import cn.talsatec.ai.model.level3.ButtonBean;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.toolbox.AssetPlayerManager;
import cn.talsatec.ai.ui.dialog.DialogAlertAdvance;
import cn.talsatec.ai.ui.dialog.DialogLessonCost;
import cn.talsatec.ai.ui.dialog.DialogLessonCostLess;
import cn.talsatec.ai.util.Check;
import cn.talsatec.ai.util.NetworkUtils;
import cn.talsatec.ai.util.ToastUtil;

import com.talsatec.logutil.CombineLog;
import com.tencent.mmkv.MMKV;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>description:</p>
 */

public class PreviewOrReviewEndActivity extends MvpActivity<PreviewEndContract.Presenter> implements
        PreviewEndContract.View, View.OnClickListener {
    private LinearLayout llNext;
    private ImageView ivBack;

    private int mLessonId;
    /**
     * Defaults to true when the extra is missing.
     */
    private boolean isPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fullScreen();
        // Disables the enter transition animation.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutId());
        initView();
        getPresenter().start();
        AssetPlayerManager.getInstance().playSoundEffectFromAssect("sound_effect/JiangLiFaGuang.mp3");
        if (getIntent() != null) {
            mLessonId = getIntent().getIntExtra("lesson_id", -1);
            isPreview = getIntent().getBooleanExtra("isPreview", true);
            // A missing id gives -1, which skips the reward request, as does a review.
            if (mLessonId >= 0 && isPreview) {
                getPresenter().getReward(mLessonId);
            }
        }
    }

    private void initView() {
        llNext = (LinearLayout) findViewById(R.id.ll_next);
        ivBack = (ImageView) findViewById(R.id.iv_preview_back);
        llNext.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    protected boolean isCountingPage() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_preview_end;
    }

    @Override
    public PreviewEndContract.Presenter createPresenter() {
        return new PreviewEndPresenter();
    }

    @Override
    public void onGetReward(int reward) {

    }

    @Override
    public void onLessonDeduction(LessonDeduction data) {
        // State 2 asks via DialogLessonCost, where Yes posts JoinClassEvent and both choices
        // finish; any other state joins and finishes at once.
        if (data.getDeductionState() == 2) {
            DialogLessonCost instance = DialogLessonCost.getInstance();
            instance.setDialogCallback(new DialogLessonCost.DialogCallback() {
                @Override
                public void onClickYes() {
                    EventBus.getDefault().post(new JoinClassEvent());
                    finish();
                }

                @Override
                public void onClickNo() {
                    finish();
                }
            });
            instance.show(getSupportFragmentManager(), "lessonDeduction");
        } else {
            EventBus.getDefault().post(new JoinClassEvent());
            finish();
        }

        // Runs right after the dialog is shown, before any answer, so the index moves once per
        // deduction result whatever the user picks.
        PreLoad.buttonClickIndex++;
    }

    @Override
    public void onNoBalance() {
        showNoBalanceDialog();
    }

    private void showNetworkNotAvailableDialog() {
        DialogAlertAdvance dialog =  DialogAlertAdvance.getInstance("网络连接失败", "加载失败，未连接到网络请您切换网络后重试~"
                , "重新加载", "退出");
        // Back cannot dismiss it; only retry with network or exit closes it.
        dialog.setCancelable(false);
        dialog.setDialogCallback(new DialogAlertAdvance.Callback() {
            @Override
            public void onOkClick() {
                if(!NetworkUtils.isNetworkAvailable()) {
                    // Still offline: the dialog stays open.
                    ToastUtil.showWrapTextToast("当前网络已断开，请检查网络后重试");
                } else {
                    // For a review, retry only closes the dialog and sends no request.
                    if (isPreview) {
                        getPresenter().lessonDeduction(mLessonId);
                    }
                    dialog.dismissAllowingStateLoss();
                }
            }

            @Override
            public void onCancelClick() {
                finish();
            }
        });
        dialog.show(getSupportFragmentManager(), "网络连接失败");
    }

    private void showNoBalanceDialog() {
        DialogLessonCostLess dialog = DialogLessonCostLess.getInstance();
        // Not cancelable; only Yes closes it, along with the screen, while No does nothing.
        dialog.setCancelable(false);
        dialog.setDialogCallback(new DialogLessonCostLess.Callback() {
            @Override
            public void onClickYes() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onClickNo() {

            }
        });
        dialog.show(getSupportFragmentManager(), "课时不足");
    }

    @Override
    public void onClick(View v) {
        // Drops clicks that come too soon after the previous one.
        if (Check.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_preview_back:
                AssetPlayerManager.getInstance().clearPlayer();
                finish();
                break;
            case R.id.ll_next:
                AssetPlayerManager.getInstance().clearPlayer();
                if (!NetworkUtils.isNetworkAvailable()) {
                    showNetworkNotAvailableDialog();
                } else {
                    if (isPreview) {
                        CombineLog.d("endActivity","请求课程接口");
                        getPresenter().lessonDeduction(mLessonId);
                    } else {
                        jumpClass();
                    }
                }
                break;
            default:
                break;
        }
    }



    /**
     * Advances PreLoad.buttonClickIndex first, then opens the screen for that button; e.g. a
     * 2-element list gives element 1 when the index becomes 1, and finishing when it becomes 2.
     * Types 2 to 6 each open a screen, any other type opens none, and every path past the bounds
     * check posts NeedInitLesson and finishes.
     */
    public void jumpClass() {
        PreLoad.buttonClickIndex++;
        List<ButtonBean> buttonBeanList = PreLoad.buttonBeanList;
        // A null or exhausted list finishes without posting NeedInitLesson.
        if (buttonBeanList == null || buttonBeanList.size() <= PreLoad.buttonClickIndex) {
            finish();
            return;
        }
        ButtonBean buttonBean = buttonBeanList.get(PreLoad.buttonClickIndex);
        switch (buttonBean.getButtonType()) {
            case 2:
                CombineLog.d("endActivity","结束页面跳转到课中");
                //课中
                AppRouter.showLoadActivity(this,0, false);
                break;
            case 3:
                //口型
                CombineLog.d("endActivity","结束页面跳转到口型");
                AppRouter.showReviewWordActivity(this, mLessonId);
                break;
            case 5:
                CombineLog.d("endActivity","结束页面跳转到游戏（课后练习");
                AppRouter.showGameLoadActivityActivity(this, mLessonId);
                break;
            case 4:
                //绘本
                CombineLog.d("endActivity","结束页面跳转到绘本");
                // The group id comes from the default MMKV store under group_id.
                AppRouter.showReviewLoadingActivity(this, mLessonId, MMKV.defaultMMKV().decodeInt("group_id"));
                break;
            case 6:
                CombineLog.d("endActivity","结束页面跳转到学习报告");
                AppRouter.showReportActivityForResult(this, mLessonId,-1,2);
                break;
            default:
                break;
        }
        EventBus.getDefault().post(new NeedInitLesson());
        finish();
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Stops audio, including the sound effect started in onCreate.
        AssetPlayerManager.getInstance().stop();
    }
}
