/*
 * Empty Serializable model with no fields, so instances carry no data.
 */
package cn.talsatec.ai.model.coupon;

import java.io.Serializable;

public class CouponExchangeResult implements Serializable {
}
