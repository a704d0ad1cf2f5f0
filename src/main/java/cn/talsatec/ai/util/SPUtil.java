/*
 * Stores app settings and the login session in one private SharedPreferences file named "prefer",
 * opened in the static initializer together with a single shared Editor. Every writer stages its
 * changes on that Editor and calls commit() before returning, so each write is saved to disk at
 * once on the calling thread. saveLoginToken fills the session keys, updates the PreLoad cache,
 * may start a nickname audio download and posts LoginChangeEvent. isLoginSuccess, isDown and
 * isTourist read the stored status and token back. logout and switchBaseUrlIndex both go through
 * clearData, so changing servers also ends the session.
 */
package cn.talsatec.ai.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.C;
import cn.talsatec.ai.cache.PreLoad;
import cn.talsatec.ai.download.NickNameAudioTask;
import cn.talsatec.ai.event.LoginChangeEvent;
import cn.talsatec.ai.event.LogoutEvent;
import cn.talsatec.ai.executor.ThreadPool;
import cn.talsatec.ai.http.HttpRequests;
import cn.talsatec.ai.model.LoginModel;
import cn.talsatec.ai.model.PersonInfoModel;
import cn.talsatec.ai.net.nim.GameReadyObject;

import com.google.gson.Gson;
import com.talsatec.logutil.CombineLog;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("unused")
public final class SPUtil {
    public static final SPUtil INSTANCE = new SPUtil();
    /**
     * Opened once, when the class is first used; every getter reads this instance directly.
     */
    public static SharedPreferences sp;
    /**
     * One Editor serves every writer, so any changes staged but not yet committed are shared by
     * all callers; each method commits before it returns so its own edits are not left pending.
     */
    private static SharedPreferences.Editor ed;

    private static Gson gson = new Gson();

    static {
        // Needs APPApplication.context() to be ready by the time any SPUtil member is first
        // touched, because the static block runs then.
        sp = APPApplication.context().getSharedPreferences("prefer", Context.MODE_PRIVATE);
        ed = sp.edit();
    }

    public static boolean contains(String key) {
        return sp.contains(key);
    }

    public static void putBoolean(String keyString, boolean value) {
        ed.putBoolean(keyString, value);
        // commit() writes synchronously and returns a success flag, which is ignored here and in
        // every other writer.
        ed.commit();
    }

    public static boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public static void putString(String key, String value) {
        ed.putString(key, value);
        ed.commit();
    }

    public static String getString(String key) {
        // A missing key gives "" here, while getPhoneNum, getLoginToken and getWxOpenId return
        // null for a missing key.
        return sp.getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void putInt(String keyString, int value) {
        ed.putInt(keyString, value);
        ed.commit();
    }

    public static int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public static void putLong(String key, long value) {
        ed.putLong(key, value);
        ed.commit();
    }

    public static long getLong(String key) {
        return sp.getLong(key, 0);
    }

    public static void putStringSet(String key, Set<String> values) {
        ed.putStringSet(key, values);
        ed.commit();
    }

    public static void remove(String key) {
        ed.remove(key);
        ed.commit();
    }

    public static void registerOnSharedPreferenceChangeListener(
            SharedPreferences.OnSharedPreferenceChangeListener listener) {
        sp.registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterOnSharedPreferenceChangeListener(
            SharedPreferences.OnSharedPreferenceChangeListener listener) {
        sp.unregisterOnSharedPreferenceChangeListener(listener);
    }

    public static void clear() {
        ed.clear();
        ed.commit();
    }

    public static int getLoginUserId() {
        // Gives -1 when no login has been saved or after clearData has removed the key.
        return sp.getInt(C.KEY_SP_USER_ID, -1);
    }

    /**
     * Copy of the auth token held in memory, assigned only in saveLoginToken; the stored copy is
     * read through getLoginToken.
     */
    public static String token;

    public static String getPhoneNum() {
        return sp.getString(C.KEY_SP_PHONE_NUM, null);
    }

    public static String getLoginToken() {
        return sp.getString(C.KEY_SP_USER_TOKEN, null);
    }

    public static String getWxOpenId() {
        return sp.getString(C.KEY_SP_OPEN_ID, null);
    }

    public static boolean getWxBind() {
        return sp.getBoolean(C.KEY_SP_BIND_WX_STATUS, false);
    }

    public static void setWxBind(boolean isWxBind) {
        ed.putBoolean(C.KEY_SP_BIND_WX_STATUS, isWxBind);
        ed.commit();
    }

    public static void clearWxBind() {
        ed.remove(C.KEY_SP_OPEN_ID);
        ed.remove(C.KEY_SP_BIND_WX_STATUS);
        ed.commit();
    }

    /**
     * Order matters: the PreLoad cache and the in-memory token are set first, every field is
     * staged and committed in one go, and only then is LoginChangeEvent posted, so listeners that
     * read SPUtil see the new values.
     */
    public static void saveLoginToken(LoginModel loginModel) {
        PreLoad.setLoginModel(loginModel);
        token = loginModel.getAuthToken();
        ed.putString(C.KEY_SP_USER_TOKEN, loginModel.getAuthToken());
        ed.putInt(C.KEY_SP_USER_ID, loginModel.getUserId());
        ed.putString(C.KEY_SP_NICK_NAME, loginModel.getNickName());
        ed.putString(C.KEY_SP_PHONE_NUM, loginModel.getMobile());
        ed.putInt(C.KEY_SP_LOGIN_STATUS, loginModel.getTokenType());
        ed.putString(C.KEY_SP_LOGIN_SOURCE, loginModel.getSource());
        ed.putBoolean(C.KEY_SP_BIND_WX_STATUS, loginModel.isWxBind());
        ed.putBoolean(C.KEY_SP_BIND_WX_STATUS, loginModel.isWxBind());
        ed.putBoolean(C.KEY_SP_IS_PAY, loginModel.isPaid());
        // The avatar is overwritten only when the model has a non-empty URL, so an earlier avatar
        // stays otherwise.
        if (loginModel.getPicUrl() != null && !loginModel.getPicUrl().isEmpty())
            ed.putString(C.KEY_SP_USER_AVATAR, loginModel.getPicUrl());
        // Reports the sign-in to the analytics SDK, using the mobile number as the account ID.
        MobclickAgent.onProfileSignIn(loginModel.getMobile());
        ed.commit();

        // The nickname audio is downloaded on the ThreadPool only when a URL is present, so this
        // method does not wait for it.
        if (!TextUtils.isEmpty(loginModel.getNickNameUrl())) {
            CombineLog.d("jdoe", "当前昵称" + loginModel.getNickName());
            ThreadPool.getInstance().execute(
                    new NickNameAudioTask(loginModel.getNickName(), loginModel.getNickNameUrl()));
        }
        EventBus.getDefault().post(new LoginChangeEvent());
    }

    /**
     * Merges a profile into the stored values: a null model writes nothing, and null or empty
     * strings are skipped so the values already stored stay; unlike saveLoginToken, it posts no
     * event.
     */
    public static void savePersonInfo(PersonInfoModel personInfoModel) {
        if(personInfoModel == null)
            return;
        if (personInfoModel.getNickName() != null && !personInfoModel.getNickName().isEmpty())
            ed.putString(C.KEY_SP_NICK_NAME, personInfoModel.getNickName());
        if (personInfoModel.getPicUrl() != null && !personInfoModel.getPicUrl().isEmpty())
            ed.putString(C.KEY_SP_USER_AVATAR, personInfoModel.getPicUrl());
        if (personInfoModel.getProvince() != null && !personInfoModel.getProvince().isEmpty())
            ed.putString(C.KEY_SP_USER_PROVINCE, personInfoModel.getProvince());
        if (personInfoModel.getCity() != null && !personInfoModel.getCity().isEmpty())
            ed.putString(C.KEY_SP_USER_CITY, personInfoModel.getCity());
        if (personInfoModel.getArea() != null && !personInfoModel.getArea().isEmpty())
            ed.putString(C.KEY_SP_USER_AREA, personInfoModel.getArea());
        if (personInfoModel.getBirthday() != null && !personInfoModel.getBirthday().isEmpty())
            ed.putString(C.KEY_SP_USER_BIRTHDAY, personInfoModel.getBirthday());
        // Sex is written on every call, with no emptiness check.
        ed.putInt(C.KEY_SP_USER_SEX, personInfoModel.getSex());
        if (personInfoModel.getLevelTitle() != null && !personInfoModel.getLevelTitle().isEmpty())
            ed.putString(C.KEY_SP_USER_ENGLISH_LEVEL_TITLE, personInfoModel.getLevelTitle());
        if (personInfoModel.getLevelId() != null && !personInfoModel.getLevelId().isEmpty())
            ed.putString(C.KEY_SP_USER_ENGLISH_LEVEL_ID, personInfoModel.getLevelId());

        ed.commit();
        if (!TextUtils.isEmpty(personInfoModel.getNickNameUrl())) {
            CombineLog.d("jdoe", "当前昵称" + personInfoModel.getNickName());
            ThreadPool.getInstance().execute(
                    new NickNameAudioTask(personInfoModel.getNickName(), personInfoModel.getNickNameUrl()));
        }
    }


    /**
     * Needs both status 99 and a non-empty token; for example, status 2 with a token gives false.
     */
    public static boolean isLoginSuccess() {
        int loginStatus = sp.getInt(C.KEY_SP_LOGIN_STATUS, -1);
        String token = sp.getString(C.KEY_SP_USER_TOKEN, null);
        return loginStatus == 99 && !TextUtils.isEmpty(token);
    }

    /**
     * Broader than isLoginSuccess: status 99 or 2 with a non-empty token gives true, and either
     * status with no token gives false.
     */
    public static boolean isDown() {
        int loginStatus = sp.getInt(C.KEY_SP_LOGIN_STATUS, -1);
        String token = sp.getString(C.KEY_SP_USER_TOKEN, null);
        return (loginStatus == 99 || loginStatus == 2) && !TextUtils.isEmpty(token);
    }

    public static boolean isTourist() {
        // Checks only the status; the token is not looked at.
        return sp.getInt(C.KEY_SP_LOGIN_STATUS, -1) == 2;
    }

    public static void saveWxOpenId(String openId) {
        ed.putString(C.KEY_SP_OPEN_ID, openId);
        ed.commit();
    }

    /**
     * The keys are cleared before the events are posted, so LogoutEvent and LoginChangeEvent
     * subscribers already see the logged-out state.
     */
    public static void logout() {
        clearData();
        EventBus.getDefault().post(new LogoutEvent());
        EventBus.getDefault().post(new LoginChangeEvent());
    }

    /**
     * Removes only the session keys and the two cached model keys; phone number, province, city,
     * area, birthday, sex, English level, base URL index, visitor name and agreement flag stay. No
     * event is posted.
     */
    public static void clearData() {
        PreLoad.setLoginModel(null);
        PreLoad.setPersonInfoModel(null);
        ed.remove(C.KEY_SP_USER_TOKEN);
        ed.remove(C.KEY_SP_USER_ID);
        ed.remove("courseModel");
        ed.remove("personModel");
        ed.remove(C.KEY_SP_NICK_NAME);
        ed.remove(C.KEY_SP_LOGIN_STATUS);
        ed.remove(C.KEY_SP_LOGIN_SOURCE);
        ed.remove(C.KEY_SP_USER_AVATAR);
        ed.remove(C.KEY_SP_BIND_WX_STATUS);
        ed.remove(C.KEY_SP_OPEN_ID);
        ed.remove(C.KEY_SP_IS_PAY);
        ed.commit();
    }

    /**
     * Clears the session before storing the new index, so isLoginSuccess reports false until the
     * user logs in again.
     */
    public static void switchBaseUrlIndex(int baseUrlIndex) {
        Log.w("jdoe", "设置：" + baseUrlIndex);
        clearData();
        ed.putInt(C.KEY_SP_BASE_URL_INDEX, baseUrlIndex);
        ed.commit();
    }

    public static int getBaseUrlIndex() {

        // An index past the end of HttpRequests.serverUrlList is reset to 0 and saved; for
        // example, a stored 3 with two URLs writes 0 and returns 0.
        if (sp.getInt(C.KEY_SP_BASE_URL_INDEX, 0) >= HttpRequests.serverUrlList.size()) {
            ed.putInt(C.KEY_SP_BASE_URL_INDEX, 0);
            ed.commit();
        }
        return sp.getInt(C.KEY_SP_BASE_URL_INDEX, 0);
    }

    /**
     * Builds the object from stored values: avatar and name are null if unset, and gender defaults
     * to 1.
     */
    public static GameReadyObject getGameReadyObjetFromPreference() {
        String headUrl = sp.getString(C.KEY_SP_USER_AVATAR, null);
        String name = sp.getString(C.KEY_SP_NICK_NAME, null);
        int gender = sp.getInt(C.KEY_SP_USER_SEX, 1);

        GameReadyObject gro = new GameReadyObject();
        gro.setHeadUrl(headUrl);
        gro.setGender(gender);
        gro.setName(name);

        return gro;
    }

    /**
     * Stores the object as a Gson JSON string; the reader must pass a matching Type to getJson.
     */
    public static void saveJson(String key, Object o) {
        ed.putString(key, gson.toJson(o));
        ed.commit();
    }

    /**
     * Returns null for a missing or empty key; the caller casts the result, and malformed JSON
     * makes Gson throw.
     */
    public static Object getJson(String key, Type type) {
        String json = sp.getString(key, "");
        if (!TextUtils.isEmpty(json)) {
            return gson.fromJson(json, type);
        }
        return null;
    }

    public static void setVisitorName(String name) {
        ed.putString("VISITOR_NAME", name);
        ed.commit();
    }

    public static String getVisitorName() {
        // Defaults to "Kid" when no visitor name has been saved.
        return sp.getString("VISITOR_NAME", "Kid");
    }

    public static boolean isAgreeUserRule() {
        return sp.getBoolean("HAS_AGREE_USER_RULE", false);
    }

    public static void setAgreeUserRule(boolean isAgree) {
        ed.putBoolean("HAS_AGREE_USER_RULE", isAgree);
        ed.commit();
    }
}
