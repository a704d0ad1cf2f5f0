/*
 * Serializable description of one button, with value-based equality used when buttons are compared
 * or hashed. equals and hashCode both cover type, state, seq, title, tips and group, but not
 * buttonIcoUrl, so two buttons that differ only in icon URL are treated as the same.
 */
package cn.talsatec.ai.model.level3;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class ButtonBean implements Serializable {

    /**
     * buttonType	int[¥1-32]	按钮类型：元器件ID
     * buttonState	int[¥1-7]	按钮状态：1-可用、2-更新中、7-不可用
     * buttonSeq	int[¥1-65535]	元器件组展示顺序：值越大，越先展示
     * buttonTitle	string【20】	元器件上显示名称：为空时，取inclassTcName
     * buttonTips	string【50】	元器件上方提示文字；为空时，不显示
     * buttonIcoUrl	string【255】	元器件图标地址：为空时，取inclassTcIcoUrl
     * buttonGroup	Array<string>	元器件的组名分类
     */

    private int buttonType;
    private int buttonState;
    private int buttonSeq;
    private String buttonTitle;
    private String buttonTips;
    private String buttonIcoUrl;
    private List<String> buttonGroup;

    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
    }

    public int getButtonType() {
        return buttonType;
    }

    public void setButtonState(int buttonState) {
        this.buttonState = buttonState;
    }

    public int getButtonState() {
        return buttonState;
    }

    public void setButtonSeq(int buttonSeq) {
        this.buttonSeq = buttonSeq;
    }

    public int getButtonSeq() {
        return buttonSeq;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTips(String buttonTips) {
        this.buttonTips = buttonTips;
    }

    public String getButtonTips() {
        return buttonTips;
    }

    public void setButtonIcoUrl(String buttonIcoUrl) {
        this.buttonIcoUrl = buttonIcoUrl;
    }

    public String getButtonIcoUrl() {
        return buttonIcoUrl;
    }

    public void setButtonGroup(List<String> buttonGroup) {
        this.buttonGroup = buttonGroup;
    }

    public List<String> getButtonGroup() {
        return buttonGroup;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass test, rather than instanceof, means a subclass instance never equals a
        // ButtonBean.
        if (o == null || getClass() != o.getClass()) return false;
        ButtonBean that = (ButtonBean) o;
        // Objects.equals lets null titles, tips or groups match each other; buttonGroup uses
        // List.equals, so the same names in a different order are unequal.
        return buttonType == that.buttonType && buttonState == that.buttonState && buttonSeq == that.buttonSeq && Objects.equals(buttonTitle, that.buttonTitle) && Objects.equals(buttonTips, that.buttonTips) && Objects.equals(buttonGroup, that.buttonGroup);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals checks, so equal buttons share a hash; changing one of
        // them after the bean is put in a HashSet or used as a HashMap key leaves it under its old
        // hash.
        return Objects.hash(buttonType, buttonState, buttonSeq, buttonTitle, buttonTips, buttonGroup);
    }
}
