/*
 * Eager singleton that builds the serial-number login request: it reads a device code through
 * SystemApiUtil, sends it as the serialNo query parameter and returns the mapped response
 * Observable.
 */
package cn.talsatec.ai.http;

import android.content.Context;

import cn.talsatec.ai.http.api.AnWuService;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.LoginModel;
import cn.talsatec.ai.rx.HttpResultFuncOriginal;
import cn.talsatec.ai.util.SystemApiUtil;

import java.util.HashMap;

import rx.Observable;

public class AnWuDataManager {

    private static final AnWuDataManager sInstance = new AnWuDataManager();

    private AnWuDataManager() {
    }

    public static AnWuDataManager getInstance() {
        return sInstance;
    }

    /**
     * sn登录
     *
     * @param context
     * @return
     */
    public Observable<HttpResult<LoginModel>> snLogin(Context context) {
        String sn = SystemApiUtil.getVerifyCode(context);
        HashMap<String, Object> map = new HashMap<>();
        map.put("serialNo", sn);
        // Creates a fresh service proxy from the shared Retrofit on each call; nothing is sent
        // until subscription, and a null code makes Retrofit reject the query map.
        return HttpRequests.getRetrofit().create(AnWuService.class)
                .snLogin(map)
                .map(new HttpResultFuncOriginal<>());
    }
}
