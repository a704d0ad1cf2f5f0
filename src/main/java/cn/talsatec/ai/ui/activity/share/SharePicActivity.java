/*
 * Builds a shareable poster from the user's stored nickname and avatar plus a title and QR code
 * that the presenter fetches. setData fills the views and makes the share button visible only once
 * the QR image has loaded. Tapping share opens DialogWxSharePic, and each choice renders shareView
 * to a bitmap at that moment and either shares it through WeiXinUtils or saves it as a file.
 */
package cn.talsatec.ai.ui.activity.share;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.talsatec.ai.C;
import cn.talsatec.ai.R;
import cn.talsatec.ai.glide.GlideDynamicNormalUrl;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.util.Check;
import cn.talsatec.ai.util.FileUtils;
import cn.talsatec.ai.util.SPUtil;
import cn.talsatec.ai.util.ToastUtil;
import cn.talsatec.ai.util.WeiXinUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import de.hdodenhof.circleimageview.CircleImageView;

public class SharePicActivity extends MvpActivity<SharePicContract.Presenter> implements SharePicContract.View, View.OnClickListener {

    private ConstraintLayout shareView;
    private TextView mTvUserName;
    private TextView mTvUserDesc;
    private CircleImageView circleImageView;
    private ImageView imgQrCode;
    private TextView mTvShare;
    /**
     * Stays null until the presenter delivers data. onClick uses it as the sign that the poster
     * can be shared.
     */
    private ShareBean shareBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutId());
        mTvShare = findViewById(R.id.tv_share);
        shareView = findViewById(R.id.share_view);
        mTvUserName = findViewById(R.id.tv_user_name);
        mTvUserDesc = findViewById(R.id.tv_user_desc);
        circleImageView = findViewById(R.id.iv_user_head);
        imgQrCode = findViewById(R.id.img_qrcode);
        mTvShare.setOnClickListener(this);
        onBack(findViewById(R.id.iv_back));
        getPresenter().start();
    }

    @Override
    public void onClick(View v) {
        if (Check.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_share) {
            // No data yet means nothing to share, so the dialog is not opened.
            if (shareBean == null) {
                return;
            }
            DialogWxSharePic instance = new DialogWxSharePic();
            instance.setOnClickListner(new DialogWxSharePic.OnClickListner() {
                @Override
                public void onSessionClick() {
                    // Each choice captures shareView again when it is chosen. The session option
                    // passes 0 and the timeline option passes 1 to WeiXinUtils.share.
                    WeiXinUtils.share(getBitmap(shareView), 0);
                }

                @Override
                public void onTimelineClick() {
                    WeiXinUtils.share(getBitmap(shareView), 1);
                }

                @Override
                public void onSaveFile() {
                    // Saves the captured poster under the fixed name "share.png" and then shows a
                    // success toast.
                    FileUtils.getInstance().saveBitmap(getBitmap(shareView), "share.png");
                    ToastUtil.showImageSuccessToast("保存成功");
                }
            });
            instance.show(getSupportFragmentManager(), "dialog wx share");
        }
    }

    private Bitmap getBitmap(View cropView) {
        // Returns the view's drawing cache as the poster bitmap, so the image holds whatever
        // shareView currently displays.
        cropView.buildDrawingCache();
        return cropView.getDrawingCache();
    }

    @Override
    public SharePicContract.Presenter createPresenter() {
        return new SharePicPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_share_pic;
    }

    @Override
    public void setData(ShareBean data) {
        shareBean = data;
        mTvUserName.setText(SPUtil.getString(C.KEY_SP_NICK_NAME));
        // A stored sex value of exactly 1 picks the boy placeholder and error image. Any other
        // value, such as 0 or 2, picks the girl images.
        if (SPUtil.getInt(C.KEY_SP_USER_SEX) == 1) {
            Glide.with(circleImageView)
                    .load(SPUtil.getString(C.KEY_SP_USER_AVATAR))
                    .placeholder(R.mipmap.avatar_boy)
                    .error(R.mipmap.avatar_boy)
                    .into(circleImageView);
        } else {
            Glide.with(circleImageView)
                    .load(SPUtil.getString(C.KEY_SP_USER_AVATAR))
                    .placeholder(R.mipmap.avatar_girl)
                    .error(R.mipmap.avatar_girl)
                    .into(circleImageView);
        }
        mTvUserDesc.setText(data.getTitle());
        // The QR URL is wrapped in GlideDynamicNormalUrl before loading. Both listener methods
        // return false, so Glide still handles the result itself, putting the image or error state
        // into imgQrCode.
        Glide.with(SharePicActivity.this).load(new GlideDynamicNormalUrl(data.getQrCodeUrl())).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                ToastUtil.showToast("您的专属海报生成失败，请退出重新生成！");
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The share button appears only after the QR image is ready, so a captured poster
                // always includes the code.
                mTvShare.setVisibility(View.VISIBLE);
                return false;
            }
        }).into(imgQrCode);

    }

    @Override
    public void getDataError() {
        // Same message as a failed QR load, shown when the presenter reports that the request
        // failed.
        ToastUtil.showToast("您的专属海报生成失败，请退出重新生成！");
    }

}
