/*
 * Pages the group tabs of a ChildGroupModel. Each tab is a LessonListFragment for one GroupInfos
 * entry, titled by that entry's group name. Fragments are cached by position, so repeat requests
 * return the same instance. The outer grade group id given to the constructor is passed to every
 * fragment.
 */
package cn.talsatec.ai.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.talsatec.ai.model.lesson.ChildGroupModel;
import cn.talsatec.ai.model.lesson.GroupInfos;
import cn.talsatec.ai.ui.activity.lesson.all.LessonListFragment;

import java.util.HashMap;
import java.util.List;

public class VPLessonListAdapter extends FragmentStatePagerAdapter {

    private ChildGroupModel mChildGroupModel;
    private List<GroupInfos> mListGroups;
    private HashMap<Integer, Fragment> mFragmentHashmap = new HashMap<>();
    private int GroupId;

    public VPLessonListAdapter(FragmentManager fm, ChildGroupModel model, int gradeGroupId) {
        super(fm);
        this.mChildGroupModel = model;
        this.GroupId = gradeGroupId;

        // mListGroups stays null when the model or its group list is null, and getCount then
        // reports zero pages.
        if(mChildGroupModel != null && mChildGroupModel.getGroupInfos() != null)
            mListGroups = mChildGroupModel.getGroupInfos();

    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        //显示过有保存避免重复显示
        Fragment fragment = mFragmentHashmap.get(position);
        // On a cache miss, the tab's own group id, its index and the outer group id go to a new
        // fragment, which is stored before it is returned.
        if (fragment == null) {
            //保存Fragment
            fragment = LessonListFragment.newInstance(mListGroups.get(position).getGroupId(), position, GroupId);//第一个参数是Tab的group_id 第二个是tab的位置，第三个是父group id
            mFragmentHashmap.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Reads the name from the same list entry that getItem used for this position.
        String show_name = mListGroups.get(position).getGroupName();
        return show_name;
    }

    @Override
    public int getCount() {
        return mListGroups == null ? 0 : mListGroups.size();
    }

}
