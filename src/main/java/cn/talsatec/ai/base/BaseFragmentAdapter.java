package cn.talsatec.ai.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pager adapter over a fixed array of fragments, page i titled pageTitles[i]. Only the current page
 * is resumed, so a page's onResume means it is shown.
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {

    private Fragment[] fragments = new Fragment[0];
    private String[] pageTitles;

    public BaseFragmentAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setFragmentPages(Fragment[] fragments) {
        this.fragments = fragments;
    }

    public void setPageTitles(String[] pageTitles) {
        this.pageTitles = pageTitles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles == null ? null : pageTitles[position];
    }
}
