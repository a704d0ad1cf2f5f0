/*
 * Shows preview cards in a ViewPager, giving each position a new PreviewCardItemFragment built
 * from its index, the card at that index and the lesson id. The pager's setPrimaryItem callback
 * stores the visible fragment and its index. Callers read these through getCurrentFragment and
 * getCurentPosition. No listener is notified.
 */
package cn.talsatec.ai.adapter;

import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.talsatec.ai.model.preview.PreviewCard;
import cn.talsatec.ai.ui.fragment.lesson.preview.PreviewCardItemFragment;

import java.util.List;

public class VPPreviewCardAdapter extends FragmentStatePagerAdapter {

    private List<PreviewCard> mData;

    private PreviewCardItemFragment mCurrentFragment;
    /**
     * Starts at 0, so before the first setPrimaryItem it reports the first page while
     * getCurrentFragment still returns null.
     */
    private int mCurentPosition = 0;
    private int mLessonId;

    public VPPreviewCardAdapter(FragmentManager fm, List<PreviewCard> data, int lessonId) {
        super(fm);
        this.mData = data;
        this.mLessonId = lessonId;
    }


    @NonNull
    @Override
    public Fragment getItem(int position) {
        Log.w("devtag", "getItem: " + position);
        // Nothing is cached here; each call creates a fresh fragment, and the state pager adapter
        // restores saved state into it.
        PreviewCardItemFragment fragment = PreviewCardItemFragment.newInstance(position, mData.get(position), mLessonId);
        Log.w("devtag", "getItem " + fragment);

        return fragment;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        Log.w("devtagss", "setPrimaryItem:" + position);
        // Overwritten on every pager layout pass; the cast needs every page object to come from
        // getItem.
        mCurrentFragment = (PreviewCardItemFragment) object;
        mCurentPosition = position;
    }

    public PreviewCardItemFragment getCurrentFragment() {
        return mCurrentFragment;
    }

    /**
     * Returns the stored current fragment whatever position is passed.
     */
    public PreviewCardItemFragment getCurrentFragment(int position) {
        return  mCurrentFragment;
    }


    public int getCurentPosition() {
        return mCurentPosition;
    }


}
