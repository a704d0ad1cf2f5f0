/*
 * Loading screen for a lesson review that fetches the picture book and the review videos through
 * the presenter, preloads the book's images with Glide and queues the first video for download.
 * Progress is combined into one 0–100 bar: 10 for each of the two API replies, up to 40 for images
 * and up to 40 for the video. At exactly 100 it opens either the video review or the picture
 * read-aloud screen and finishes itself, waiting at least one more second if under a second has
 * passed since entry. The first failure shows an error text and sets loadingEnd, which freezes all
 * further progress updates. Network speed is displayed between onStart and onStop.
 */
package cn.talsatec.ai.ui.activity.lesson.reviewPicture.reviewLoading;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import cn.talsatec.ai.C;
import cn.talsatec.ai.R;
import cn.talsatec.ai.common.AppRouter;
import cn.talsatec.ai.databinding.ActivityClassCommonLoadingBinding;
import cn.talsatec.ai.download.DownloadQueue;
import cn.talsatec.ai.download.DownloadUtil;
import cn.talsatec.ai.download.DownloadVideoBean;
import cn.talsatec.ai.event.DownloadFail;
import cn.talsatec.ai.event.DownloadProgress;
import cn.talsatec.ai.event.LoadProgress;
import cn.talsatec.ai.glide.RoundedCornersTransform;
import cn.talsatec.ai.model.lesson.PictureBookItem;
import cn.talsatec.ai.model.lesson.PictureBookModel;
import cn.talsatec.ai.model.lesson.ReviewVideoModel;
import cn.talsatec.ai.model.preview.PreviewVideoModel;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.net.toolNetSpeed.NetWorkSpeedUtils;
import cn.talsatec.ai.ui.activity.myclass.ProgressSlice;
import cn.talsatec.ai.ui.dialog.DialogAlert;
import cn.talsatec.ai.ui.listener.ProgressListener;
import cn.talsatec.ai.util.UtilHelpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.liteav.demo.play.utils.DensityUtil;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReviewLoadingActivity extends MvpActivity<ReviewLoadingContract.Presenter> implements ReviewLoadingContract.View {

    private ActivityClassCommonLoadingBinding binding;
    private int mLessonId;
    private int mGroupId;
    private PictureBookModel booksBean;
    private List<ReviewVideoModel> reviewVideoModel;
    private RequestManager mGlideRequestManager;
    /**
     * Raw list holding the single PreviewVideoModel passed to DownloadUtil.
     */
    private ArrayList previewVideoModelList;
    private long mEntryTime;
    private Handler mHandler;
    private Runnable mTimedFinishRunnable;
    private NetWorkSpeedUtils netWorkSpeedUtils;
    /**
     * Counts images that finished loading; it is divided by the count of non-null book items to
     * get image progress.
     */
    private int mCompletedTaskCount = 0;
    private int mFailedTaskCount = 0;
    /**
     * API share of the bar: 0, 10 or 20, raised by onGetPicBook and onGetVodie.
     */
    private int loadingProgress;
    /**
     * Video share of the bar, 0 to 40.
     */
    private int loadingVideoProgress;
    /**
     * Image share of the bar, 0 to 40.
     */
    private int loadingBitmapProgress;
    /**
     * Set once an error is shown. After that, both onProgressChange and showErrorView return at
     * once until the retry dialog clears it.
     */
    private boolean loadingEnd;
    /**
     * Makes jumpToReview navigate at most once, even if the bar reaches 100 more than once.
     */
    boolean isLoadingEnd;
    /**
     * Kept in a field so onDestroy can drop the reference.
     */
    private ProgressListener mReviewProgressListener;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_class_common_loading;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window setup runs before super.onCreate and before the content view is set.
        fullScreen();
        keepScreenOn();
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getContentLayoutId());
        onBack(findViewById(R.id.iv_back));
        if (getIntent() != null) {
            mLessonId = getIntent().getIntExtra("lesson_id", 0);
            mGroupId = getIntent().getIntExtra("group_id", 0);
            // With a lesson id of 0 no request is made, so the bar stays at 0 and no navigation
            // happens.
            if (mLessonId != 0) {
                getPresenter().getPicBook(mLessonId);
                getPresenter().getVideo(mLessonId);
            }
        }

        initView();
        binding.tvVersion.setText(MMKV.defaultMMKV().getString("lesson_name", "") + " v" +
                UtilHelpers.getAppVersionName() + C.PATCH);
        mGlideRequestManager = Glide.with(this);
        mEntryTime = System.currentTimeMillis();
        // Created in onCreate on the main thread, so the delayed finish runs on the UI thread.
        mHandler = new Handler();
        mTimedFinishRunnable = ReviewLoadingActivity.this::backAndFinish;
        netWorkSpeedUtils = new NetWorkSpeedUtils(this, new NetWorkSpeedUtils.OnNetSpeedLister() {
            @Override
            public void netSpeedLister(String str) {
                // The speed text is set through runOnUiThread, so the callback may arrive on any
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.tvSpeed.setText(str);
                    }
                });
            }
        });

    }

    /**
     * Synchronized because callbacks from Glide and the download listener also land here. For
     * example, 20 (API) + 40 (images) + 40 (video) = 100 triggers the finish. A total other than
     * exactly 100 only updates the bar and text.
     */
    private synchronized void onProgressChange() {
        if (loadingEnd) {
            return;
        }
        int progress = loadingBitmapProgress + loadingVideoProgress + loadingProgress;
        binding.loadProgress.setProgress(progress);
        binding.tvLoading.setText("资源加载中（" + progress + "%）");
        if (progress == 100) {
            // If less than 1000 ms has passed since mEntryTime, the finish is delayed a full
            // second from now rather than until the one-second mark.
            if (System.currentTimeMillis() - mEntryTime < 1000) {
                mHandler.postDelayed(mTimedFinishRunnable, 1000);
            } else {
                backAndFinish();
            }
        }
    }


    private void initView() {

        binding.loadProgress.setMax(100);

    }

    private void backAndFinish() {
        // Navigation comes first and then this screen closes. jumpToReview's guard keeps repeated
        // calls from opening the next screen twice.
        jumpToReview();
        finish();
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

    @Override
    public ReviewLoadingContract.Presenter createPresenter() {
        return new ReviewLoadingPresenter();
    }


    @Override
    protected void onDestroy() {
        // Pending delayed finishes are removed so a destroyed activity does not start the next
        // screen.
        mGlideRequestManager.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacks(mTimedFinishRunnable);
            mHandler = null;
        }
        mReviewProgressListener = null;
        super.onDestroy();

    }

    /**
     * 下载绘本
     *
     * @param booksBean
     */
    @Override
    public void onGetPicBook(PictureBookModel booksBean) {
        // A null book means the request failed or returned no data, so the error is shown instead
        // of adding progress. Image preloading starts only after the book is stored, because
        // doDownloadBitmap reads booksBean.
        if (booksBean != null) {
            this.booksBean = booksBean;
            loadingProgress += 10;
            onProgressChange();
            //开始下载图片
            doDownloadBitmap();

        } else {

            showErrorView("图片接口下载失败");
        }

    }

    @Override
    public void onGetVodie(List<ReviewVideoModel> reviewVideoModel) {

        // Same contract as onGetPicBook: a non-null list adds 10 and starts the download, and null
        // shows the error.
        if (reviewVideoModel != null) {
            this.reviewVideoModel = reviewVideoModel;
            loadingProgress += 10;
            onProgressChange();
            downloadVideo();

        } else {

            showErrorView("视频接口失败");
        }
    }

    /**
     * 下载视频
     */
    public void downloadVideo() {

        // Only the first video is used. A null or empty list counts the video share as complete
        // (40) at once.
        if (reviewVideoModel != null && reviewVideoModel.size() > 0) {

            ReviewVideoModel video = reviewVideoModel.get(0);

            // Wraps the review video as a PreviewVideoModel so DownloadUtil can handle it; the
            // video id doubles as its name.
            previewVideoModelList = new ArrayList<>();
            PreviewVideoModel model = new PreviewVideoModel();
            model.setVideoId(video.getVideoId());
            model.setVideoSeq(video.getSeq());
            model.setVideoName(video.getVideoId() + "");
            model.setVideoUrl(video.getVideoUrl());
            model.setVideoOriginalUrl(video.getVideoUrl());

            previewVideoModelList.add(model);

            EventBus.getDefault().post(new LoadProgress(ProgressSlice.API_GET_PREVIEW_VIDEO));
            // The shared queue is cleared before this batch is added, so other pending downloads
            // are dropped.
            DownloadQueue.getInstance().clear();
            // Returns the entries not yet downloaded for this group and lesson. The listener
            // reports their progress and failure.
            List<DownloadVideoBean> downloadVideoList = DownloadUtil.getNotDownloadList(previewVideoModelList,
                    String.valueOf(mGroupId),
                    String.valueOf(mLessonId), mReviewProgressListener = new ProgressListener() {
                        @Override
                        public void onDownloadProgress(DownloadProgress downloadProgress) {

                            // Scales the 0..1 fraction to the 40-point share: 0.5 gives 20 and
                            // 0.99 gives 39. Exactly 1.0 is pinned to 40.
                            loadingVideoProgress = (int) (downloadProgress.getProgress() * 40);
                            if (downloadProgress.getProgress() == 1.0f) {
                                loadingVideoProgress = 40;
                            }
                            // Download callbacks are moved to the UI thread before updating the
                            // bar.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onProgressChange();
                                }
                            });
                        }

                        @Override
                        public void onDownloadFail(DownloadFail downloadFail) {
                            Log.d("jdoe", "download fail");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showErrorView("视频下载失败");
                                }
                            });

                        }
                    });
            DownloadQueue.getInstance().addBatch(downloadVideoList);
            // An empty list means the file is already present, so the video share is complete
            // immediately.
            if (downloadVideoList != null && downloadVideoList.size() == 0) {
                loadingVideoProgress = 40;
                onProgressChange();
            }

        } else {
            loadingVideoProgress = 40;
            onProgressChange();
        }

    }


    /**
     * The first call wins. If videos exist, it opens the video review with the first video and the
     * book; otherwise it opens the picture read-aloud screen with the book alone.
     */
    private synchronized void jumpToReview() {
        if (isLoadingEnd) {
            return;
        }
        isLoadingEnd = true;

        if (reviewVideoModel != null && reviewVideoModel.size() > 0) {
            AppRouter.showReviewActivity(this, mGroupId, mLessonId, reviewVideoModel.get(0), booksBean);
        } else {
            AppRouter.showReviewPictureAloudActivity(this, mLessonId, booksBean);
        }

    }

    /**
     * Starts one Glide preload per non-null book item. An empty or null content list shows an
     * error, and no image progress is added.
     */
    private void doDownloadBitmap() {

        List<PictureBookItem> bookItemList = booksBean.getContents();
        if (bookItemList == null || bookItemList.size() == 0) {
            showErrorView("绘本内容为空！");
            return;
        }

        //读取到指定集合中的位图
        // each listener below keeps its own position, so late callbacks still know their image
        int[] index = {0};
        // Null items are skipped here and in the loop, so they do not hold the image share below
        // 40. For example, 5 items with 1 null give taskCount 4.
        int total = 0;
        for (PictureBookItem item : bookItemList) {
            if (item != null) total++;
        }
        final int taskCount = total;
        for (; index[0] < bookItemList.size(); index[0]++) {

            PictureBookItem filePath = bookItemList.get(index[0]);
            // A final copy of the index for the listener, since index[0] keeps changing as the
            // loop advances.
            final int position = index[0];
            if (filePath != null) {

                //先读取图片宽高
                if (index[0] == 0) {
                    // Only for item 0: decodes the bitmap to store its width and height in MMKV as
                    // img_width and img_height. If item 0 is null, nothing is stored.
                    Glide.with(this).asBitmap().load(filePath.getPic()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            int img_width = resource.getWidth();
                            int img_height = resource.getHeight();

                            MMKV.defaultMMKV().encode("img_width", img_width);
                            MMKV.defaultMMKV().encode("img_height", img_height);
                        }
                    });
                }

                //再去下载图片
                mGlideRequestManager.load(filePath.getPic())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .listener(new RequestListener<Drawable>() {
                            // A failure counts toward mFailedTaskCount and shows the error, which
                            // sets loadingEnd, so the onProgressChange call just returns.
                            // Returning false keeps Glide's default failure handling.
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                mFailedTaskCount += 1;
                                showErrorView("图片下载失败");
                                onProgressChange();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                // Only items 0 and 1 are also passed to loadPic.
                                mCompletedTaskCount += 1;
                                if (position < 2) {//做预加载布局
                                    loadPic(resource);
                                }

                                // Integer division: 1 of 3 done gives 13 and 3 of 4 gives 30. Once
                                // every task is done, the share is set to 40.
                                loadingBitmapProgress = mCompletedTaskCount * 40 / taskCount;

                                if (mCompletedTaskCount == taskCount) {
                                    loadingBitmapProgress = 40;
                                }
                                onProgressChange();

                                return false;
                            }
                        })
                        .timeout(30 * 1000)
                        .preload();

            }
        }
    }


    /**
     * Inflates the read-aloud item layout with no parent and loads the drawable into its image
     * view with a white placeholder and an 18 dp RoundedCornersTransform whose corner flags are
     * true, true, false, false.
     */
    public void loadPic(Drawable drawable) {
        View layout = LayoutInflater.from(this).inflate(R.layout.view_review_picture_aloud, null, false);
        ImageView img = layout.findViewById(R.id.item_img);
        RoundedCornersTransform tf = new RoundedCornersTransform(this, DensityUtil.dip2px(this, 18));
        tf.setNeedCorner(true, true, false, false);
        RequestOptions reqOptions = new RequestOptions().placeholder(R.color.white).transform(tf);
        Glide.with(this).load(drawable).apply(reqOptions).into(img);
    }


    /**
     * 显示错误信息
     *
     * @param msg
     */
    public synchronized void showErrorView(String msg) {

        if (loadingEnd) {

            return;

        }

        loadingEnd = true;
        String finalMsg = msg;
        if (TextUtils.isEmpty(msg)) {
            finalMsg = "接口请求失败，请退出重新进入";
        }
        String finalMsg1 = finalMsg;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.tvLoading.setText(finalMsg1);
                binding.topLayout.setVisibility(View.VISIBLE);
            }
        });


    }

    /**
     * Shows a dialog whose retry button clears loadingEnd, resets the progress shares and the
     * completed count to zero, and requests the book and the videos again.
     */
    public void showError(String msg) {

        DialogAlert dialogAlert = DialogAlert.getInstance("接口请求失败", msg + "", "重新加载");
        dialogAlert.setDialogCallback(new DialogAlert.Callback() {
            @Override
            public void onClick() {

                loadingEnd = false;
                loadingBitmapProgress = 0;
                mCompletedTaskCount = 0;
                loadingVideoProgress = 0;
                loadingProgress = 0;
                getPresenter().getPicBook(mLessonId);
                getPresenter().getVideo(mLessonId);
            }
        });

        dialogAlert.show(getSupportFragmentManager(), "loading_error");
    }
}
