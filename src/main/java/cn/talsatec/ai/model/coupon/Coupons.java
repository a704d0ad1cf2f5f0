/*
 * Serializable coupon record with two ids, a name, a fee, a state, validity and invalidity day
 * strings, a remark, a description, a package fee and URL, and a package-availability flag. Every
 * accessor reads or writes its field directly; no value is checked or derived.
 */
package cn.talsatec.ai.model.coupon;

import java.io.Serializable;

public class Coupons implements Serializable {

    private int couponId ;
    private String name ;
    /**
     * Fees are float, so decimal amounts such as 0.1 are stored inexactly; sums and comparisons
     * inherit that rounding.
     */
    private float fee ;
    /**
     * This one field is reached through two accessor pairs, isPackageAvailable/setPackageAvailable
     * and getIsPackageAvailable/setIsPackageAvailable. Both pairs read and write the same value.
     */
    private boolean isPackageAvailable ;

    private int couponState;
    private String validDay;
    private String remark;
    private float packageFee ;
    private String descr ;
    private String invalidDay;
    /**
     * Stored apart from couponId, and nothing in the class links or checks the two ids against
     * each other.
     */
    private int userCouponId;
    private String packageUrl;
    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }
    public int getCouponId() {
        return couponId;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }

    public float getFee() {
        return fee;
    }

    public void setFee(float fee) {
        this.fee = fee;
    }

    public boolean isPackageAvailable() {
        return isPackageAvailable;
    }

    public void setPackageAvailable(boolean packageAvailable) {
        isPackageAvailable = packageAvailable;
    }

    public void setCouponState(int couponState) {
        this.couponState = couponState;
    }
    public int getCouponState() {
        return couponState;
    }
    public void setValidDay(String validDay) {
        this.validDay = validDay;
    }
    public String getValidDay() {
        return validDay;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public String getRemark() {
        return remark;
    }

    public float getPackageFee() {
        return packageFee;
    }

    public void setPackageFee(float packageFee) {
        this.packageFee = packageFee;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }
    public String getDescr() {
        return descr;
    }
    public void setInvalidDay(String invalidDay) {
        this.invalidDay = invalidDay;
    }
    public String getInvalidDay() {
        return invalidDay;
    }

    public void setIsPackageAvailable(boolean isPackageAvailable) {
        this.isPackageAvailable = isPackageAvailable;
    }
    public boolean getIsPackageAvailable() {
        return isPackageAvailable;
    }

    public void setUserCouponId(int userCouponId) {
        this.userCouponId = userCouponId;
    }
    public int getUserCouponId() {
        return userCouponId;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }
}
