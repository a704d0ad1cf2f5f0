/*
 * Manages the main screen's tab fragments. initContentContainer stores the fragment manager and
 * container id, which every dispatch needs, so it must be called first. Each dispatch opens a
 * transaction and adds the tab's fragment, tagged with its id, if it is missing. It then shows
 * that fragment, hides the rest, commits and reports the tab to the view. logout clears stored
 * login data and the HTTP cache.
 */
package cn.talsatec.ai.ui.activity.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.talsatec.ai.R;
import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.http.HttpRequests;
import cn.talsatec.ai.ui.fragment.course.CourseFragment;
import cn.talsatec.ai.ui.fragment.expand.ExpandFragment;
import cn.talsatec.ai.ui.fragment.home.HomeFragment;
import cn.talsatec.ai.ui.fragment.mine.MineFragment;
import cn.talsatec.ai.util.SPUtil;

import java.util.List;

public class MainPresenter extends BaseRxPresenter<MainContract.View> implements MainContract.Presenter {

    private int contentContainerId;
    private FragmentManager mFragmentManager;


    @Override
    public void start() {
    }

    @Override
    public void detachView() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void initContentContainer(FragmentManager supportFragmentManager, int contentContainerId) {
        this.mFragmentManager = supportFragmentManager;
        this.contentContainerId = contentContainerId;
    }

    @Override
    public boolean dispatchTabSelectedTabId(int selectedTabId) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Tags are the tab id as a string, so this lookup finds a fragment added by an earlier
        // dispatch, and each tab's fragment is created at most once.
        Fragment targetFragment = mFragmentManager.findFragmentByTag(String.valueOf(selectedTabId));
        switch (selectedTabId) {
            case R.id.tab_home:
                if (targetFragment == null) {
                    HomeFragment homeFragment = HomeFragment.newInstance();
                    transaction.add(contentContainerId, homeFragment, String.valueOf(selectedTabId));
                }
                // A fragment added in this still-uncommitted transaction is not yet in
                // getFragments, so it is neither shown nor hidden and stays visible. Example: the
                // first home dispatch adds home and finds no fragments; a later course dispatch
                // hides home and adds course.
                checkedTab(transaction, selectedTabId);
                getView().switchHome(R.id.tab_home);
                return true;
            case R.id.tab_course:
                if (targetFragment == null) {
                    CourseFragment courseFragment = CourseFragment.newInstance();
                    transaction.add(contentContainerId, courseFragment, String.valueOf(selectedTabId));
                }
                checkedTab(transaction, selectedTabId);
                getView().switchCourse(R.id.tab_course);
                return true;
            case R.id.tab_expand:
                if (targetFragment == null) {
                    ExpandFragment expandFragment = ExpandFragment.newInstance();
                    transaction.add(contentContainerId, expandFragment, String.valueOf(selectedTabId));
                }
                checkedTab(transaction, selectedTabId);
                getView().switchMine(R.id.tab_expand);
                return true;
            case R.id.tab_mine:
                if (targetFragment == null) {
                    MineFragment mineFragment = MineFragment.newInstance();
                    transaction.add(contentContainerId, mineFragment, String.valueOf(selectedTabId));
                }
                checkedTab(transaction, selectedTabId);
                getView().switchMine(R.id.tab_mine);
                return true;
        }
        // Unknown ids leave the opened transaction uncommitted and return false.
        return false;
    }

    @Override
    public void logout() {
        SPUtil.logout();
        HttpRequests.cleanCache();
    }

    /**
     * Commits the transaction it receives, so callers must stage their add before calling and must
     * not commit it themselves.
     */
    private void checkedTab(FragmentTransaction transaction, int selectedTabId) {
        List<Fragment> fragments = mFragmentManager.getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                String tag = fragment.getTag();
                if (tag.equals(String.valueOf(selectedTabId))) {
                    transaction.show(fragment);
                } else {
                    transaction.hide(fragment);
                }
            }
        }
        transaction.commit();


    }
}
