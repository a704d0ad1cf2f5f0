/*
 * Coupon endpoints under /client/auth: redeeming a coupon the user taps and listing the user's own
 * coupons page by page. Both are GETs whose map entries become query parameters, so the keys are
 * whatever callers put in the map.
 */
package cn.talsatec.ai.http.api;

import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.coupon.CouponExchangeResult;
import cn.talsatec.ai.model.coupon.PagedCouponList;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface CouponService {


    /**
     * 用户点击使用
     *
     * @param map
     * @return
     */
    @GET("/client/auth/coupon/userExchange")
    Observable<HttpResult<CouponExchangeResult>> userExchange(@QueryMap HashMap<String, Object> map);


    /**
     * 我的优惠券-列表
     *
     * @param map
     * @return
     */
    @GET("/client/auth/coupon/userCouponPageList")
    Observable<HttpResult<PagedCouponList>> userCouponPageList(@QueryMap HashMap<String, Object> map);
}
