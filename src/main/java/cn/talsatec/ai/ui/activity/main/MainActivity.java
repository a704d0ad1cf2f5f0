/*
 * Hosts the main screen's bottom navigation with four tabs. A tab selection updates the icons and
 * is handed to the presenter, which adds or shows the tab's fragment and calls back a switch
 * method. That switch method records selectedTabId, which onSaveInstanceState then saves. While
 * the activity is alive it listens on EventBus for LoginMiss, logs out and routes to login. Back
 * requires two presses within two seconds to leave.
 */
package cn.talsatec.ai.ui.activity.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.talsatec.ai.R;
import cn.talsatec.ai.common.AppRouter;
import cn.talsatec.ai.event.LoginMiss;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.util.SPUtil;
import cn.talsatec.ai.util.ScreenUtil;
import cn.talsatec.ai.util.ToastUtil;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talsatec.logutil.CombineLog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends MvpActivity<MainContract.Presenter> implements MainContract.View, BottomNavigationView.OnNavigationItemSelectedListener {

    static {
        // Set in a static block so it applies before any instance inflates vector icons from
        // resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    private BottomNavigationView bottomNavigation;

    private int selectedTabId;

    private long lastClickTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去除界面跳转的动画效果
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutId());
        bottomNavigation = ((BottomNavigationView) findViewById(R.id.bottom_navigation));
        // A null tint list lets the tab icons keep their own colors, which the checked and
        // unchecked images rely on.
        bottomNavigation.setItemIconTintList(null);
        bottomNavigation.setOnNavigationItemSelectedListener(this);
        getPresenter().start();
        // Must come before any tab dispatch, because the presenter needs the fragment manager and
        // container id to open a transaction.
        getPresenter().initContentContainer(getSupportFragmentManager(), R.id.main_content_view);
        // Only a fresh start dispatches the home tab; on recreation the fragment manager restores
        // its own fragments, and no dispatch is made here.
        if (savedInstanceState != null) {
            savedInstanceState.getInt("selectedTabId", R.id.tab_home);
        } else {
            getPresenter().dispatchTabSelectedTabId(R.id.tab_home);
        }
        // Registered here and unregistered in onDestroy, so the subscription lasts exactly as long
        // as the activity.
        EventBus.getDefault().register(this);
        CombineLog.i("xx", "屏幕总高度:" + ScreenUtil.getAllScreenHeightPixels(this));

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, wiping stored data when there is no successful login or the session
        // is a tourist one.
        if (!SPUtil.isLoginSuccess() || SPUtil.isTourist()) {
            SPUtil.clearData();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginMiss(LoginMiss loginMiss) {
        // Login state is cleared first, then the main screen is brought up and the login screen
        // opened on top of it; the toast appears only for a non-empty message.
        getPresenter().logout();
        AppRouter.showMainActivity(this);
        AppRouter.showLoginVcActivity(this);
        if (!TextUtils.isEmpty(loginMiss.msg))
            ToastUtil.showToast(loginMiss.msg);
    }

    @Override
    public MainContract.Presenter createPresenter() {
        return new MainPresenter();
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    protected boolean isCountingPage() {
        return false;
    }

    @Override
    public void switchHome(int tabId) {
        selectedTabId = tabId;
    }

    @Override
    public void switchCourse(int tabId) {
        selectedTabId = tabId;
    }

    @Override
    public void switchMine(int tabId) {
        selectedTabId = tabId;
    }

    @Override
    public void switchExpand(int tabId) {
        selectedTabId = tabId;
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // All four icons are reset to their unchecked images before the chosen item gets its
        // checked image, so only one tab looks checked.
        bottomNavigation.getMenu().findItem(R.id.tab_home).setIcon(R.mipmap.icon_tab_home);
        bottomNavigation.getMenu().findItem(R.id.tab_course).setIcon(R.mipmap.icon_tab_course);
        bottomNavigation.getMenu().findItem(R.id.tab_mine).setIcon(R.mipmap.icon_tab_mine);
        bottomNavigation.getMenu().findItem(R.id.tab_expand).setIcon(R.mipmap.icon_tab_extension);
        switch (item.getItemId()) {
            case R.id.tab_course:
                item.setIcon(R.mipmap.icon_tab_course_checked);
                break;
            case R.id.tab_expand:
                item.setIcon(R.mipmap.icon_tab_extension_checked);
                break;
            case R.id.tab_home:
                item.setIcon(R.mipmap.icon_tab_home_checked);
                break;
            case R.id.tab_mine:
                item.setIcon(R.mipmap.icon_tab_mine_checked);
                break;
        }
        // The presenter's answer decides whether the item is displayed as selected; ids it does
        // not handle return false.
        return getPresenter().dispatchTabSelectedTabId(item.getItemId());
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the id recorded by the switch callbacks under the same key that onCreate reads.
        outState.putInt("selectedTabId", selectedTabId);
    }


    //点击两次返回键退出程序
    @Override
    public void onBackPressed() {
        //如果两次按键时间间隔大于2秒，则不退出
        if (lastClickTime == 0) {
            lastClickTime = System.currentTimeMillis();
            ToastUtil.showToast("再按一次退出");
        } else {
            long currentTime = System.currentTimeMillis();
            // Example: presses at 0 ms and 1500 ms exit. Presses at 0 ms and 2500 ms only repeat
            // the toast, and because lastClickTime moves to the newer press, a third press before
            // 4500 ms exits.
            if (currentTime - lastClickTime < 2000) {
                super.onBackPressed();
            } else {
                ToastUtil.showToast("再按一次退出");
            }
            lastClickTime = currentTime;
        }
    }


    /**
     * Shows the fragment tagged with the id as a string and hides every other one in a single
     * committed transaction. Every fragment in the manager must carry a tag, since each tag is
     * compared directly.
     */
    private void checkedTab(int selectedTabId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        List<Fragment> fragments = fragmentManager.getFragments();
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

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
