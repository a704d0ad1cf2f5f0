/*
 * Serializable bean holding a user's profile values: picture, nickname, sex, reward, balance,
 * birthday, level, location, the wxBind flag, the paid and achmAvailable flags, age, study days
 * and achmAmount. Most accessors simply read or write their field. The birthday, province, area,
 * city and levelId getters return defaults in place of null, while the fields themselves keep
 * null. copy overwrites most fields of this instance from another instance.
 */
package cn.talsatec.ai.model;

import java.io.Serializable;

public class PersonInfoModel implements Serializable{
    private String picUrl;
    private String nickName;
    private int sex;
    /**
     * reward and balance are plain ints, and nothing here limits their sign or range.
     */
    private int reward;
    private int balance;
    private String birthday;
    private String source;
    private String levelId;
    private String levelTitle;
    private String province;
    private String area;
    private String city;
    private boolean wxBind;
    private String nickNameUrl;

    private boolean paid; //是否缴费
    private boolean achmAvailable; //是否考核中

    private int age;
    private int studyDays;

    private int achmAmount;

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public boolean isAchmAvailable() {
        return achmAvailable;
    }

    public void setAchmAvailable(boolean achmAvailable) {
        this.achmAvailable = achmAvailable;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getStudyDays() {
        return studyDays;
    }

    public void setStudyDays(int studyDays) {
        this.studyDays = studyDays;
    }

    public int getAchmAmount() {
        return achmAmount;
    }

    public void setAchmAmount(int achmAmount) {
        this.achmAmount = achmAmount;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }


    /**
     * Returns an empty string instead of null, so callers can display or compare the value without
     * a null check.
     */
    public String getBirthday() {
        if (birthday == null){
            return "";
        }else {
            return birthday;
        }
    }


    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * A null level id reads as "1" rather than null. The stored field still stays null, and copy
     * transfers that null rather than the default.
     */
    public String getLevelId() {
        if (levelId == null){
            return "1";
        }else {
            return levelId;
        }
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getLevelTitle() {
        return levelTitle;
    }

    public void setLevelTitle(String levelTitle) {
        this.levelTitle = levelTitle;
    }

    /**
     * Uses the same empty-string default as the birthday, area and city getters.
     */
    public String getProvince() {
        if (province == null)
            return "";
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getArea() {
        if (area == null){
            return "";
        }else {
            return area;
        }
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        if (city == null){
            return "";
        }else {
            return city;
        }
    }

    public void setCity(String city) {
        this.city = city;
    }

    public boolean getWxBind() {
        return wxBind;
    }

    public void setWxBind(boolean wxBind) {
        this.wxBind = wxBind;
    }

    public String getNickNameUrl() {
        return nickNameUrl;
    }

    public void setNickNameUrl(String nickNameUrl) {
        this.nickNameUrl = nickNameUrl;
    }

    // nickNameUrl and paid are left unchanged
    public PersonInfoModel copy(PersonInfoModel personInfo){
        // Reads fields directly rather than through the getters, so a null birthday, location or
        // levelId arrives here as null. personInfo must not be null, or this first access throws
        // NullPointerException. Returning this allows chaining, as in new
        // PersonInfoModel().copy(other).
        this.picUrl = personInfo.picUrl;
        this.nickName = personInfo.nickName;
        this.sex = personInfo.sex;
        this.reward = personInfo.reward;
        this.balance = personInfo.balance;
        this.birthday = personInfo.birthday;
        this.source = personInfo.source;
        this.levelId = personInfo.levelId;
        this.levelTitle = personInfo.levelTitle;
        this.province = personInfo.province;
        this.city = personInfo.city;
        this.area = personInfo.area;
        this.wxBind = personInfo.wxBind;
        this.achmAvailable = personInfo.achmAvailable;
        this.age = personInfo.age;
        this.studyDays = personInfo.studyDays;
        this.achmAmount = personInfo.achmAmount;
        return this;
    }

}
