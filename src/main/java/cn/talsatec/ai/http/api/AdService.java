/*
 * Activity, user agreement, startup and popup ad lookups, all GETs returning cold Observables that
 * send the request on subscription. getUserAgreement is the one call not wrapped in HttpResult, so
 * Gson parses the whole JSON reply straight into AgreementBean. The leading slash in each path
 * resolves against the host root of the base URL.
 */
package cn.talsatec.ai.http.api;

import cn.talsatec.ai.bean.AgreementBean;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.ad.AdModel;
import cn.talsatec.ai.model.ad.DialogAdModel;
import cn.talsatec.ai.model.ad.NamedAdModel;
import cn.talsatec.ai.model.ad.SplashAdModel;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface AdService {


    /**
     * Every map entry becomes a query parameter; a null value makes Retrofit reject the request.
     */
    @GET("/client/act/getActivity")
    Observable<HttpResult<List<AdModel>>> getAd(@QueryMap HashMap<String, Object> map);

    @GET("/client/act/listActivity")
    Observable<HttpResult<List<NamedAdModel>>> listActivity();


    /**
     * 登录前获取用户协议
     */
    @GET("/client/sys/getUserAgreement")
    Observable<AgreementBean> getUserAgreement();


    /**
     * 登录前开屏页地址
     */
    @GET("/client/sys/getStartupConfig")
    Observable<HttpResult<List<SplashAdModel>>> getStartupConfig();


    /**
     * 获取弹窗广告
     */
    @GET("/client/adv/home")
    Observable<HttpResult<DialogAdModel>> getDialogAd();

}
