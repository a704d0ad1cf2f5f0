/*
 * Pages through review words in a ViewPager; each page holds the word text, an image view and a
 * video area driven by its own BasicVideoPlayManager. While an OnFirstItemReady listener is set,
 * creating a page also loads its picture with Glide and reports how much of
 * ReviewWordActivity.DELAY_TIME is left once the load ends. Image views, players and surface views
 * of live pages sit in position-keyed maps that instantiateItem fills and destroyItem empties, so
 * the host can fetch them and gets null for pages not instantiated.
 */
package cn.talsatec.ai.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.R;
import cn.talsatec.ai.glide.GlideDynamicNormalUrl;
import cn.talsatec.ai.model.lesson.VideoWordModel;
import cn.talsatec.ai.ui.activity.lesson.reviewWord.ReviewWordActivity;
import cn.talsatec.ai.util.DensityUtil;
import cn.talsatec.ai.video.BasicVideoPlayManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talsatec.logutil.LogUtils;

import java.util.HashMap;
import java.util.List;

public class ReviewWordAdapter extends PagerAdapter {
    private Context mContext;
    private List<VideoWordModel> mData;
    /**
     * These position-keyed maps hold only the pages the pager currently has instantiated.
     */
    private HashMap<Integer, ImageView> imageViewHashMap = new HashMap<>();
    private HashMap<Integer, BasicVideoPlayManager> playerHashMap = new HashMap<>();
    private HashMap<Integer, SurfaceView> videoViewHashMap = new HashMap<>();
    /**
     * Also gates image loading: while it is null, no picture is requested for any page.
     */
    private OnFirstItemReady onFirstItemReady = null;

    public interface OnFirstItemReady{
        /**
         * Receives the part of ReviewWordActivity.DELAY_TIME left after the page's image load, in
         * milliseconds.
         */
        void onFirstDelay(long delay);
    }

    public ReviewWordAdapter(Context context, List<VideoWordModel> data){
        this.mContext = context;
        this.mData = data;
    }

    public void setOnFirstItemReady(OnFirstItemReady firstVideoReady){
        this.onFirstItemReady = firstVideoReady;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of an exception.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = View.inflate(mContext, R.layout.item_vp_review_words, null);
        TextView textView = itemView.findViewById(R.id.review_word_tv);
        RelativeLayout layout_video_root = itemView.findViewById(R.id.rl_video_root);
        // Each page gets a new player, tied to the application context rather than the activity.
        BasicVideoPlayManager mVideoPlayManager = new BasicVideoPlayManager(APPApplication.context());
        mVideoPlayManager.initSurfaceView(layout_video_root);
        ImageView imageView = itemView.findViewById(R.id.review_words_img);
        textView.setText(mData.get(position).getShowContent());
        // Taken before the image request so that the reported delay accounts for the load time.
        Long timeStart = System.currentTimeMillis();

        Log.w("leashen", "timeStart: "+timeStart);
        String imgeUrl = mData.get(position).getPic();
        if (onFirstItemReady != null) {
            Log.w("leashen", "加载图片："+imgeUrl);
            if (imgeUrl != null && !imgeUrl.isEmpty()) {
                LogUtils.e("imgeUrl != null");
                Glide.with(mContext)
                        .load(new GlideDynamicNormalUrl(imgeUrl))
                        .override(DensityUtil.dp2px(mContext, 300), DensityUtil.dp2px(mContext, 225))
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                Log.w("leashen", "加载图片失败xxx"+mData.get(position).getPic());
                                long timeEnd = System.currentTimeMillis();
                                long timeDelay = timeEnd - timeStart;
                                // The remaining wait is DELAY_TIME minus the elapsed time, floored
                                // at 0. For example, if DELAY_TIME were 3000 ms and loading took
                                // 1200 ms, 1800 is reported, and after 3500 ms, 0 is reported. A
                                // failed load reports the same way but leaves the image view
                                // unset.
                                onFirstItemReady.onFirstDelay(timeDelay > ReviewWordActivity.DELAY_TIME ? 0 : ReviewWordActivity.DELAY_TIME - timeDelay);
                            }


                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                Log.w("leashen", "加载图片成功xxx"+mData.get(position).getPic());
                                long timeEnd = System.currentTimeMillis();
                                long timeDelay = timeEnd - timeStart;
                                onFirstItemReady.onFirstDelay(timeDelay > ReviewWordActivity.DELAY_TIME ? 0 : ReviewWordActivity.DELAY_TIME - timeDelay);
                                // The drawable is applied only here, after the delay has been
                                // reported.
                                imageView.setImageDrawable(resource);
                            }
                        });
            } else {
                // With no URL the full delay is reported at once, because nothing was loaded.
                onFirstItemReady.onFirstDelay(ReviewWordActivity.DELAY_TIME);
                LogUtils.e("imgeUrl == null" + (imgeUrl == null) + "  " + (imgeUrl != null && imgeUrl.isEmpty()));
            }
        }
        // Passes the word's id as a string together with its video to the page's player.
        mVideoPlayManager.addVideoInfo(String.valueOf(mData.get(position).getId()), mData.get(position).getVideo());
        container.addView(itemView);
        imageViewHashMap.put(position, imageView);
        playerHashMap.put(position, mVideoPlayManager);
        // The video view is looked up inside the root after initSurfaceView has run on it.
        videoViewHashMap.put(position, layout_video_root.findViewById(R.id.video_iew));
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view that instantiateItem returned as the page key, then drops the page's
        // entries from all three maps.
        container.removeView((View) object);
        imageViewHashMap.remove(position);
        playerHashMap.remove(position);
        videoViewHashMap.remove(position);
    }

    /**
     * Returns null for positions that are not currently instantiated; the other two getters behave
     * the same way.
     */
    public ImageView getImageViewByPositon(int position) {
        if (imageViewHashMap.containsKey(position)) {
            return imageViewHashMap.get(position);
        } else {
            return null;
        }
    }

    public BasicVideoPlayManager getPlayerManager(int position) {
        if (playerHashMap.containsKey(position)) {
            return playerHashMap.get(position);
        } else {
            return null;
        }
    }

    public SurfaceView getVideoView(int position) {
        if (videoViewHashMap.containsKey(position)) {
            return videoViewHashMap.get(position);
        } else {
            return null;
        }
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Works because instantiateItem returns the inflated view itself as the page key.
        return view == object;
    }


}
