/*
 * Pages picture-book items for silent review in a ViewPager, creating each
 * ReviewPictureSilentFragment from its position alone. Whenever the pager marks a page as primary,
 * the adapter stores that fragment and its index and then calls an optional listener. Callers
 * query the visible page with getCurrentFragment and getCurentPosition. The list only sizes the
 * pager.
 */
package cn.talsatec.ai.adapter;

import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.talsatec.ai.model.lesson.PictureBookItem;
import cn.talsatec.ai.ui.fragment.lesson.reviewPictureSilent.ReviewPictureSilentFragment;

import java.util.List;

public class ReviewPictureSilenceViewPageAdapter extends FragmentStatePagerAdapter {

    private List<PictureBookItem> mData;

    private ReviewPictureSilentFragment mCurrentFragment;
    /**
     * -1 means no page has been made primary yet.
     */
    private int mCurentPosition = -1;
    private OnPageSetPrimaryItemListener primaryItemListener = null;

    public ReviewPictureSilenceViewPageAdapter(FragmentManager fm, List<PictureBookItem> data) {
        super(fm);
        this.mData = data;
    }

    public void setPrimaryItemListener(OnPageSetPrimaryItemListener primaryItemListener) {
        this.primaryItemListener = primaryItemListener;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Only the index is handed to the fragment; the list's items are not passed.
        return ReviewPictureSilentFragment.newInstance(position);
    }

    @Override
    public int getCount(){
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);

        Log.w("devtag", "setPrimaryItem:" + position);
        // Runs on every pager layout pass, so the listener may see the same position repeatedly;
        // the cast relies on getItem being the only source of page objects.
        mCurrentFragment = (ReviewPictureSilentFragment) object;
        mCurentPosition = position;

        if (primaryItemListener != null) {
            primaryItemListener.onSet(position);
        }
    }

    public ReviewPictureSilentFragment getCurrentFragment() {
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
