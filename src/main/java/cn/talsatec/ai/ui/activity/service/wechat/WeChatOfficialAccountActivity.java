/*
 * Shows the account fetched for type 1, with no description view. onCreate sends the request
 * through the shared presenter, and onGetWeiXinInfo stores the first returned model and fills the
 * account text and QR code. The open button copies the stored account to the clipboard and shows a
 * dialog whose message includes that account.
 */
package cn.talsatec.ai.ui.activity.service.wechat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cn.talsatec.ai.R;
import cn.talsatec.ai.databinding.ActivityWechatOfficialAccountBinding;
import cn.talsatec.ai.glide.GlideDynamicNormalUrl;
import cn.talsatec.ai.model.user.WeiXinInfoModel;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.ui.dialog.DialogCopyWeChat;
import cn.talsatec.ai.util.Check;
import cn.talsatec.ai.util.ClipboardUtil;

import com.bumptech.glide.Glide;

/**
 * 公众号
 */
public class WeChatOfficialAccountActivity extends MvpActivity<WeChatOfficialAccountContract.Presenter>
        implements WeChatOfficialAccountContract.View, View.OnClickListener{

    private ActivityWechatOfficialAccountBinding binding;
    /**
     * Stays null until a model arrives, and until then taps on the open button are ignored.
     */
    private WeiXinInfoModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(0,0);
        super.onCreate(savedInstanceState);
        // The binding is created before the request so the later callback can write to it.
        binding = DataBindingUtil.setContentView(this, getContentLayoutId());
        onBack(findViewById(R.id.iv_back));
        getPresenter().getWeiXinInfo(1);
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
            binding.tvWeChat.setText("公众号：" + model.getWxAccont());
            if (!TextUtils.isEmpty(model.getWxQrCode())) {
                Glide.with(this).load(new GlideDynamicNormalUrl(model.getWxQrCode()))
                        .into(binding.ivQrCode);
            }
        }
    }



    @Override
    public void onClick(View v) {
        // Returns early when Check.isFastClick() reports true.
        if (Check.isFastClick()) return;
        int i = v.getId();
        if (i == R.id.iv_open_wechat) {
            if (model != null) {
                ClipboardUtil.copyToClipboard(model.getWxAccont());
                // The dialog message is built from the same account string that was just copied,
                // so the two always match.
                DialogCopyWeChat dialogCopyWeChat = DialogCopyWeChat.getInstance("公众号已复制到粘贴板",
                        "打开微信，在\"添加公众号\"页面粘贴，搜索" + model.getWxAccont() + "关注我们吧");
                dialogCopyWeChat.show(getSupportFragmentManager(), "公众号");

            }
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_wechat_official_account;
    }
}
