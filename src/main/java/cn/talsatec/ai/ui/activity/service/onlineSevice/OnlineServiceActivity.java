/*
 * Shows a contact card fetched for type 2, built the same way as the other service screens.
 * onCreate sends the request through the shared presenter, and onGetWeiXinInfo later receives the
 * first model on the main thread. The callback fills the description, QR code and account views
 * and stores the model. The open button uses that stored model to copy the account to the
 * clipboard and show a dialog tagged for this screen.
 */
package cn.talsatec.ai.ui.activity.service.onlineSevice;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cn.talsatec.ai.R;
import cn.talsatec.ai.databinding.ActivityOnlineServiceBinding;
import cn.talsatec.ai.glide.GlideDynamicNormalUrl;
import cn.talsatec.ai.model.user.WeiXinInfoModel;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.ui.activity.service.wechat.WeChatOfficialAccountContract;
import cn.talsatec.ai.ui.activity.service.wechat.WeChatOfficialAccountPresenter;
import cn.talsatec.ai.ui.dialog.DialogCopyWeChat;
import cn.talsatec.ai.util.Check;
import cn.talsatec.ai.util.ClipboardUtil;

import com.bumptech.glide.Glide;

/**
 * 在线客服
 */
public class OnlineServiceActivity extends MvpActivity<WeChatOfficialAccountContract.Presenter>
        implements WeChatOfficialAccountContract.View, View.OnClickListener{

    private ActivityOnlineServiceBinding binding;
    /**
     * Null until a non-null model is delivered, and until then the copy button has no effect.
     */
    private WeiXinInfoModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both resources are 0, so the activity opens without a transition animation.
        overridePendingTransition(0,0);
        super.onCreate(savedInstanceState);
        // The binding has to exist before the request is sent, because the main-thread callback
        // writes to its views.
        binding = DataBindingUtil.setContentView(this, getContentLayoutId());
        onBack(findViewById(R.id.iv_back));
        // Type 2 selects which record the presenter asks DataManager for.
        getPresenter().getWeiXinInfo(2);
        bindOnClickLister(this, R.id.iv_open_wechat);
    }

    @Override
    public WeChatOfficialAccountContract.Presenter createPresenter() {
        return new WeChatOfficialAccountPresenter();
    }

    @Override
    public void onGetWeiXinInfo(WeiXinInfoModel model) {
        if (model != null) {
            this.model = model;
            if (!TextUtils.isEmpty(model.getWxDescr())) {
                // Html.fromHtml renders any markup in the description instead of showing the tags.
                binding.tvServiceSay.setText(Html.fromHtml(model.getWxDescr()));
            }
            if (!TextUtils.isEmpty(model.getWxQrCode())) {
                Glide.with(this).load(new GlideDynamicNormalUrl(model.getWxQrCode()))
                        .into(binding.ivQrCode);
            }
            binding.tvWeChat.setText("微信号：" + model.getWxAccont());
        }
    }

    @Override
    public void onClick(View v) {
        // Returns at once when Check.isFastClick() reports true, so no copy or dialog happens for
        // that tap.
        if (Check.isFastClick()) return;
        int i = v.getId();
        if (i == R.id.iv_open_wechat) {
            // Nothing happens here until onGetWeiXinInfo has stored a model.
            if (model != null) {
                ClipboardUtil.copyToClipboard(model.getWxAccont());
                DialogCopyWeChat dialogCopyWeChat = DialogCopyWeChat.getInstance("公众号已复制到粘贴板",
                        "打开微信，在\"添加朋友\"页面粘贴，搜索添加客服微信吧");
                dialogCopyWeChat.show(getSupportFragmentManager(), "客服");

            }
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_online_service;
    }
}
