/*
 * Pages picture-book items for read-aloud review in a ViewPager, creating a
 * ReviewPictureAloudFragment for each position from the position plus the user and lesson ids.
 * Each time the pager sets a primary item, the adapter records that fragment and its index and
 * then notifies an optional listener. Callers reach the visible page through getCurrentFragment
 * and getCurentPosition. The item list only sets the page count; fragments get an index, not the
 * item.
 */
package cn.talsatec.ai.adapter;

import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.talsatec.ai.model.lesson.PictureBookItem;
import cn.talsatec.ai.ui.fragment.lesson.reviewPictureAloud.ReviewPictureAloudFragment;

import java.util.List;

public class ReviewPictureAloudViewPageAdapter extends FragmentStatePagerAdapter {

    private List<PictureBookItem> mData;

    private ReviewPictureAloudFragment mCurrentFragment;
    /**
     * Stays -1 until the pager first reports a primary item.
     */
    private int mCurentPosition = -1;
    private OnPageSetPrimaryItemListener primaryItemListener = null;

    private int mUserId;
    private String mToken;
    private int mLessonId;

    public ReviewPictureAloudViewPageAdapter(FragmentManager fm, List<PictureBookItem> data, int userId, String token, int lessonId) {
        super(fm);
        this.mData = data;
        this.mUserId = userId;
        this.mToken = token;
        this.mLessonId = lessonId;
    }

    public void setPrimaryItemListener(OnPageSetPrimaryItemListener primaryItemListener) {
        this.primaryItemListener = primaryItemListener;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call; the state pager adapter saves and restores
        // fragment state itself.
        return ReviewPictureAloudFragment.newInstance(position, mUserId, mLessonId);
    }

    @Override
    public int getCount(){
        return mData == null ? 0 : mData.size();
    }


    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);

        Log.w("devtag", "setPrimaryItem:" + position);
        // The cast assumes every page object came from getItem. ViewPager calls this on each
        // layout pass, not only on swipes, so the listener can receive the same position more than
        // once.
        mCurrentFragment = (ReviewPictureAloudFragment) object;
        mCurentPosition = position;

        if (primaryItemListener != null) {
            primaryItemListener.onSet(position);
        }
    }

    public ReviewPictureAloudFragment getCurrentFragment() {
        Log.w("devtag", "getCurrentFragment: " + mCurrentFragment);

        return mCurrentFragment;
    }


    public int getCurentPosition() {
        return mCurentPosition;
    }

    public interface OnPageSetPrimaryItemListener {
        /**
         * 切换时调用
         */
        void onSet(int position);
    }

}
