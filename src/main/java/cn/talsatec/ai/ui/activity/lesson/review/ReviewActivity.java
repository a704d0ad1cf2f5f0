/*
 * Entry screen for lesson review that routes to word review or picture-book retelling for the
 * lesson id received in the intent. Taps are first debounced, then blocked with a toast when the
 * network is unavailable, and only then routed by view id. Both routes receive the same lesson id.
 */
package cn.talsatec.ai.ui.activity.lesson.review;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cn.talsatec.ai.R;
import cn.talsatec.ai.common.AppRouter;
import cn.talsatec.ai.databinding.ActivityReviewBinding;
import cn.talsatec.ai.model.lesson.PictureBookModel;
import cn.talsatec.ai.model.lesson.VideoWordModel;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.util.Check;
import cn.talsatec.ai.util.NetworkUtils;
import cn.talsatec.ai.util.ToastUtil;

import java.util.List;

/**
 * @description:课程-复习测试入口页
 */

public class ReviewActivity extends MvpActivity<ReviewContract.Presenter> implements ReviewContract.View, View.OnClickListener {
    private ActivityReviewBinding binding;
    /**
     * Stays -1 when the extra is missing and is passed unchanged to both routes.
     */
    private int lessonId = -1;
    private List<VideoWordModel> videoWordModelList;
    private PictureBookModel pictureBookModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fullScreen();
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getContentLayoutId());
        onBack(findViewById(R.id.iv_back));
        ///获取跳转来的lesson ID
        if (getIntent() != null) {
            lessonId = getIntent().getIntExtra("lesson_id", -1);
            videoWordModelList = (List<VideoWordModel>) getIntent().getSerializableExtra("word_list");
            pictureBookModel = (PictureBookModel) getIntent().getSerializableExtra("picture_book");

        }
        initView();
        initData();
    }

    private void initView() {
        // Registers this activity as click listener for both review tiles, which onClick tells
        // apart by id.
        bindOnClickLister(this, new int[]{R.id.review_words_layout, R.id.review_story_layout});
    }

    @Override
    public void onClick(android.view.View v) {
        // Debounce runs before the network check, so a rapid second tap shows no toast.
        if (Check.isFastClick()) {
            return;
        }
        // Offline, neither screen is opened.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil.showWrapTextToast("请检查网络");
            return;
        }
        switch (v.getId()) {
            case R.id.review_words_layout:
                Log.w("leashen", "点击看口型");
                AppRouter.showReviewWordActivity(this, lessonId);
                break;
            case R.id.review_story_layout:
                AppRouter.showReviewPictureActivity(this, lessonId);
                break;

            default:
                break;
        }
    }

    @Override
    public ReviewContract.Presenter createPresenter() {
        // Returns a new ReviewPresenter for the MVP base to attach.
        return new ReviewPresenter();
    }

    private void initData() {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_review;
    }
}
