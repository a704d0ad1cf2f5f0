/*
 * Holds one data-binding id constant, _all, set to 0.
 */
package cn.talsatec.ai;

public class BR {
  public static final int _all = 0;
}
