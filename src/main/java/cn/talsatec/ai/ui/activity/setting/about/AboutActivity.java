/*
 * About screen that shows the app version prefixed with "v" and draws the launcher icon through
 * Glide as a rounded, center-cropped square. Its presenter is started only after the views are set
 * up.
 */
package cn.talsatec.ai.ui.activity.setting.about;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import cn.talsatec.ai.R;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.util.UtilHelpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.liteav.demo.play.utils.DensityUtil;

public class AboutActivity extends MvpActivity<AboutContract.Presenter>
        implements AboutContract.View {

    static {
        // Lets AppCompat inflate vector drawables from resources. Being in a static block, it runs
        // once when the class loads, before any instance is created.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected boolean isCountingPage() {
        return false;
    }

    private TextView mVersionTv;
    private ImageView mLogoImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutId());
        onBack(findViewById(R.id.iv_back));
        initView();
        getPresenter().start();
    }

    private void initView() {
        mVersionTv = findViewById(R.id.version_tv);
        mVersionTv.setText("v" + UtilHelpers.getAppVersionName());
        mVersionTv.setText(mVersionTv.getText().toString());

        mLogoImg = (ImageView) findViewById(R.id.ic_app);
        // The corner radius and icon side come from DensityUtil.dip2px with 10 and 80, so they
        // scale with screen density.
        int dimension = DensityUtil.dip2px(this, 10f);
        int appIconSize = DensityUtil.dip2px(this, 80f);
        // Center crop runs before rounding, so the corners are cut from the already square image.
        // override fixes the decoded size to the icon side on both axes.
        RequestOptions challenge = new RequestOptions().transforms(new CenterCrop(),
                new RoundedCorners(dimension)).override(appIconSize, appIconSize);
        Glide.with(this).load(getDrawable(R.drawable.ic_launcher)).apply(challenge).into(mLogoImg);
    }

    @Override
    public AboutContract.Presenter createPresenter() {
        return new AboutPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_about;
    }
}
