/*
 * Declares one callback, isButtonEnable, with no arguments or result.
 */
package cn.talsatec.ai.ui.able;

public interface ButtonEnable {

    void isButtonEnable();
}
