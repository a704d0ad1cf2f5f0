/*
 * Supplies a ViewPager with one HonorDetailFragment per HonorDetailData entry and titles each page
 * with the entry's name. Fragments are built lazily in getItem and kept in a cache keyed by
 * position.
 */
package cn.talsatec.ai.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.talsatec.ai.model.lesson.honor.HonorDetailData;
import cn.talsatec.ai.ui.fragment.lesson.honor.HonorDetailFragment;

import java.util.HashMap;
import java.util.List;

public class HonorDetailListAdapter extends FragmentStatePagerAdapter {

    /**
     * Entries are only added, never removed, so a position always gets back the fragment first
     * built for it, even after the pager drops its saved state.
     */
    private HashMap<Integer, Fragment> mFragmentHashmap = new HashMap<>();

    private List<HonorDetailData> mData;

    public HonorDetailListAdapter(FragmentManager fm, List<HonorDetailData> data) {
        super(fm);
        this.mData = data;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = mFragmentHashmap.get(position);
        if (null == f) {
            f = HonorDetailFragment.newInstance(mData.get(position));
            mFragmentHashmap.put(position, f);
        }
        return f;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so getItem and getPageTitle are then never called with a
        // position.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mData.get(position).getName();
    }
}
