/*
 * Fills a read-only information screen with the user id, app and system versions, device id and
 * model, free storage, phone number, channel, manufacturer, network type, IP address, time zone
 * and time. All values are read once in initView through the data-binding object created in
 * onCreate, so they do not refresh while the screen stays open.
 */
package cn.talsatec.ai.ui.activity.setting.information;

import android.Manifest;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.C;
import cn.talsatec.ai.R;
import cn.talsatec.ai.cache.PreLoad;
import cn.talsatec.ai.databinding.ActivityInformationBinding;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.util.SPUtil;
import cn.talsatec.ai.util.SystemTool;
import cn.talsatec.ai.util.UtilHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class InformationActivity extends MvpActivity<InformationContract.Presenter> implements InformationContract.View {
    private ActivityInformationBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //禁用系统默认效果
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        // DataBindingUtil sets the content view itself; getContentLayoutId returns the same
        // layout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_information);
        onBack(findViewById(R.id.iv_back));
        // READ_PHONE_STATE is requested before initView runs, and initView does not wait for the
        // outcome.
        getPermission("READ_PHONE_STATE", Manifest.permission.READ_PHONE_STATE);
        initView();
    }

    private void initView() {
        // Falls back to 未登录 when no login model is cached. Otherwise the user id is turned into
        // text by concatenating it with an empty string.
        String str="未登录";
        if(PreLoad.getLoginModel()!=null){
           str = "" + PreLoad.getLoginModel().getUserId();
        }

        binding.infoUser.setText(str);
        //版本号及补丁内容
        binding.infoAppVersion.setText(UtilHelpers.getAppVersionName() + C.PATCH);
        //系统版本号
        binding.infoOsVersion.setText(SystemTool.getSystemVersion());
        //设备标识
        binding.infoImei.setText(SystemTool.getSoleDeviceId(this));
        //设备型号
        binding.infoModel.setText(UtilHelpers.getSystemModel());
        //可用存储空间
        binding.infoAvailable.setText(SystemTool.getAvailableExternalMemorySizeStr(this));
        //手机号
        binding.infoPhone.setText(SPUtil.getPhoneNum());
        //应用渠道
        binding.infoChannel.setText(APPApplication.getAppMetaData(this, "UMENG_CHANNEL"));
        //制造商
        binding.infoManufacturer.setText(UtilHelpers.getDeviceBrand());
        //网络类型
        if (SystemTool.checkNet(this)) {
            // WIFI or MOBILE is chosen only when checkNet reports a connection; otherwise 无网络 is
            // shown.
            binding.infoNetType.setText(SystemTool.isWiFi(this) ? "WIFI" : "MOBILE");
        } else {
            binding.infoNetType.setText("无网络");
        }
        //IP地址
        binding.infoIp.setText(SystemTool.getLocalIpAddress(this));
        //时区时间
        SimpleDateFormat outfmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The zone name is the default time zone's display name in Locale.CHINA. It is followed,
        // on a new line, by the current time in yyyy-MM-dd HH:mm:ss format in the default zone.
        String timeString = TimeZone.getDefault().getDisplayName(Locale.CHINA) + "\n" + outfmt.format(new Date());
        binding.infoTimezone.setText(timeString);
    }

    @Override
    public InformationContract.Presenter createPresenter() {
        return new InformationPresenter();

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_information;
    }

    @Override
    protected boolean isCountingPage() {
        return false;
    }
}
