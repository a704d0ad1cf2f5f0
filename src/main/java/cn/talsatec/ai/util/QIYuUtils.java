/*
 * Wraps the Unicorn customer-service SDK. open launches its service activity with a fixed title
 * and consult source, and setConfig builds a title-bar config that uses the app's white back icon
 * for the right-hand quit button.
 */
package cn.talsatec.ai.util;

import android.content.Context;

import cn.talsatec.ai.R;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.customization.title_bar.TitleBarConfig;

public class QIYuUtils {

    public static void open(Context context) {
        Unicorn.openServiceActivity(context, "英语AI课", new ConsultSource("andriod", "", "custom information string"));
    }

    public static TitleBarConfig setConfig() {
        //如果想要传自己的显示图片可以这样设置
        TitleBarConfig config = new TitleBarConfig();
        config.titleBarRightQuitBtnBack = R.mipmap.ic_back_white;
        return config;
    }

}
