package cn.talsatec.ai.model.coupon;

import java.util.List;

/**
 * One page of the user's coupons.
 */
public class PagedCouponList {
    private List<Coupons> datas;

    public List<Coupons> getDatas() {
        return datas;
    }
}
