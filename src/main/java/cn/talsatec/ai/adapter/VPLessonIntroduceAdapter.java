/*
 * Builds one LessonIntroduceFragment for each string in the list and uses the same string as the
 * tab title. Each created fragment is kept in a map keyed by position, so later getItem calls for
 * that position return the same instance.
 */
package cn.talsatec.ai.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.talsatec.ai.ui.activity.lesson.introduce.LessonIntroduceFragment;

import java.util.HashMap;
import java.util.List;

public class VPLessonIntroduceAdapter extends FragmentStatePagerAdapter {

    private List<String> mData;

    private HashMap<Integer, Fragment> mFragmentHashmap = new HashMap<>();

    public VPLessonIntroduceAdapter(FragmentManager fm, List<String> data) {
        super(fm);
        this.mData = data;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        // The map is never cleared, so it keeps a fragment for every position visited for as long
        // as the adapter lives.
        Fragment fragment = mFragmentHashmap.get(position);
        if (fragment == null) {
            fragment = LessonIntroduceFragment.newInstance(mData.get(position));
            mFragmentHashmap.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come straight from the list, so mData must be non-null whenever the pager asks
        // for titles.
        return mData.get(position);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

}
