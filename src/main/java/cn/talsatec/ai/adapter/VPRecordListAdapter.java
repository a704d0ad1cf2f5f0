/*
 * Supplies one RecordListFragment per tab, built from the tab index alone. The list's strings
 * serve only as tab titles and as the page count. Created fragments are kept in a map by position,
 * so each position maps to a single instance.
 */
package cn.talsatec.ai.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.talsatec.ai.ui.activity.record.group.RecordListFragmet;

import java.util.HashMap;
import java.util.List;

public class VPRecordListAdapter extends FragmentStatePagerAdapter {

    private List<String> mData;

    private HashMap<Integer, Fragment> mFragmentHashmap = new HashMap<>();

    public VPRecordListAdapter(FragmentManager fm, List<String> data) {
        super(fm);
        this.mData = data;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        //显示过有保存避免重复显示
        Fragment fragment = mFragmentHashmap.get(position);
        // A fragment is created and cached only on the first request for a position; later
        // requests reuse it.
        if (fragment == null) {
            //保存Fragment
            fragment = RecordListFragmet.newInstance(position);
            mFragmentHashmap.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // mData must hold a title for every position the pager shows.
        return mData.get(position);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

}
