/*
 * Retelling entry screen: it asks the presenter for the lesson's picture book, shows a Lottie
 * loading overlay, and on a result hides the overlay after 200 ms, keeps the model and loads the
 * first page's picture as cover. Two buttons open silent reading or read-aloud, each given the
 * lesson id and the fetched model. A null result, which the presenter sends on error or an
 * unsuccessful response, opens a dialog whose button requests the book again.
 */
package cn.talsatec.ai.ui.activity.lesson.reviewPicture;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cn.talsatec.ai.R;
import cn.talsatec.ai.common.AppRouter;
import cn.talsatec.ai.databinding.ActivityReviewPictureBookBinding;
import cn.talsatec.ai.glide.GlideDynamicNormalUrl;
import cn.talsatec.ai.model.lesson.PictureBookItem;
import cn.talsatec.ai.model.lesson.PictureBookModel;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.ui.dialog.DialogAlert;
import cn.talsatec.ai.util.Check;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * @description:课程-复习测试入口页-复述课文
 */

public class ReviewPictureActivity extends MvpActivity<ReviewPictureContract.Presenter> implements ReviewPictureContract.View, View.OnClickListener {
    private ActivityReviewPictureBookBinding binding;
    /**
     * Holds -1 when the extra is absent, and stays 0 if there is no intent at all.
     */
    private int mLessonId;
    /**
     * Remains null until onGetPictureBook receives a non-null book.
     */
    private PictureBookModel mPictureBookModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fullScreen();
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getContentLayoutId());
        onBack(findViewById(R.id.iv_back));
        ///获取跳转来的lesson ID
        if (getIntent() != null) {
            mLessonId = getIntent().getIntExtra("lesson_id", -1);
            // The request is asynchronous and delivered on the main thread, so the overlay shown
            // below is visible before the result arrives.
            getPresenter().getPictureBook(mLessonId);
        }
        initView();
        binding.loadingData.setVisibility(android.view.View.VISIBLE);
        playLoadAnimation();
    }

    private void playLoadAnimation() {
        // The animation view lives inside the loading overlay; its JSON and image folder are
        // loaded from assets.
        LottieAnimationView animationView = binding.loadingData.findViewById(R.id.animation_view);
        animationView.setAnimation("lottie/load/animation_load_res.json");
        animationView.setImageAssetsFolder("lottie/load/images");
        animationView.playAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        bindOnClickLister(this, new int[]{R.id.read_sil_btn, R.id.read_aloud_btn});
    }

    @Override
    public void onClick(android.view.View v) {
        // Drops taps that come too fast after the previous one.
        if (Check.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.read_sil_btn:
                // Both routes receive whatever mPictureBookModel holds at the time of the tap.
                AppRouter.showReviewPictureSilentActivity(this, mLessonId, mPictureBookModel);
                break;
            case R.id.read_aloud_btn:
                Log.w("leashen", "传送lessonId:" + mLessonId);
                AppRouter.showReviewPictureAloudActivity(this, mLessonId, mPictureBookModel);
                break;
        }
    }

    @Override
    public ReviewPictureContract.Presenter createPresenter() {
        return new ReviewPicturePresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_review_picture_book;
    }

    @Override
    public void onGetPictureBook(PictureBookModel pictureBookModel) {
        if (pictureBookModel != null) {
            // The overlay is hidden 200 ms later rather than at once; the null check guards the
            // binding field inside the delayed task.
            binding.loadingData.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (binding.loadingData != null) binding.loadingData.setVisibility(android.view.View.GONE);
                }
            }, 200);
            this.mPictureBookModel = pictureBookModel;
            // Cover comes from the first content item's picture; empty contents or an empty url
            // leave the cover view as it was.
            if (mPictureBookModel.getContents() != null && mPictureBookModel.getContents().size() > 0) {
                String coverUrl = mPictureBookModel.getContents().get(0).getPic();
                if (coverUrl != null && !coverUrl.isEmpty()) {
                    // DiskCacheStrategy.ALL keeps both the fetched data and the decoded result on
                    // disk for later loads.
                    Glide
                            .with(this)
                            .asDrawable()
                            .load(new GlideDynamicNormalUrl(coverUrl))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // Returning false in both callbacks lets Glide finish normally
                                    // into coverImg; the listener only logs.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    Log.w("leashen", "封面下载成功");

                                    Log.w("leashen", "isFirstResource: " + isFirstResource);
                                    return false;
                                }
                            })
                            .into(binding.coverImg);
                }
            }
        } else {
            // Reached on a null book, which covers both network errors and unsuccessful responses.
            DialogAlert dialog = DialogAlert.getInstance("网连接接失败", "加载失败，未连接到网络请您切换网络后重试", "重新连接");
            dialog.setDialogCallback(new DialogAlert.Callback() {
                @Override
                public void onClick() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    getPresenter().getPictureBook(mLessonId);
                }
            });
            dialog.show(getSupportFragmentManager(), "low_memory");
        }
    }
}
