package cn.talsatec.ai.base;

import androidx.appcompat.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * Root of the app's activities. A counting page reports the time it is shown to the analytics
 * service as a page of its class name; screens that must not be counted return false.
 */
public abstract class BaseSuperActivity extends AppCompatActivity {

    protected boolean isCountingPage() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isCountingPage()) {
            MobclickAgent.onPageStart(getClass().getName());
        }
    }

    @Override
    protected void onPause() {
        if (isCountingPage()) {
            MobclickAgent.onPageEnd(getClass().getName());
        }
        super.onPause();
    }
}
