/*
 * Keeps app-wide models in static fields so screens can share them. The ad list, person info, main
 * course and login models are lazy-loaded: their getters read persistent storage only while the
 * in-memory field is null, and their setters update memory and storage together. The ad list is
 * kept in MMKV under "adModel"; the others go through SPUtil JSON keys. The remaining public
 * fields live only in memory and are lost when the process ends.
 */
package cn.talsatec.ai.cache;

import cn.talsatec.ai.C;
import cn.talsatec.ai.event.ChangeTrailViewBean;
import cn.talsatec.ai.model.LoginModel;
import cn.talsatec.ai.model.PersonInfoModel;
import cn.talsatec.ai.model.ad.DialogAdModel;
import cn.talsatec.ai.model.ad.HomeAdBean;
import cn.talsatec.ai.model.ad.NamedAdModel;
import cn.talsatec.ai.model.lesson.ChildGroupModel;
import cn.talsatec.ai.model.lesson.LessonListModel;
import cn.talsatec.ai.model.lesson.MainCourseModel;
import cn.talsatec.ai.model.level3.ButtonBean;
import cn.talsatec.ai.model.nativeRes.MapNativeModel;
import cn.talsatec.ai.model.pay.PagedPackageList;
import cn.talsatec.ai.util.SPUtil;

import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PreLoad {

    private static List<NamedAdModel> adModelList;
    public static List<ButtonBean> buttonBeanList;
    public static int buttonClickIndex;

    /**
     * If nothing is stored, the field stays null and storage is read again on the next call.
     */
    public static List<NamedAdModel> getADModel() {
        if (adModelList == null) {
            HomeAdBean cache = MMKV.defaultMMKV().decodeParcelable("adModel", HomeAdBean.class);
            if (cache != null) adModelList = cache.getList();
        }
        return adModelList;
    }

    public static void setADModel(List<NamedAdModel> adModelList) {
        PreLoad.adModelList = adModelList;
        // The list is stored inside a HomeAdBean, the same type getADModel decodes; a null list is
        // wrapped and stored too.
        HomeAdBean model = new HomeAdBean();
        model.setList(adModelList);
        MMKV.defaultMMKV().encode("adModel", model);
    }

    /**
     * This is the only volatile field here, so a value set on one thread is seen by reads on
     * others; the other fields carry no such guarantee.
     */
    private static volatile PersonInfoModel personInfoModel;

    public static PersonInfoModel getPersonInfoModel() {
        if (personInfoModel == null) {
            // The cast depends on SPUtil.getJson returning an object of the TypeToken's type.
            Object result = SPUtil.getJson("personModel", new TypeToken<PersonInfoModel>() {
            }.getType());
            if (result != null) personInfoModel = (PersonInfoModel) result;
        }
        return personInfoModel;
    }

    /**
     * Persists the model even when it is null. The paid flag and the profile's preferences
     * (nickname, sex, ...) are stored only for a non-null model, and ChangeTrailViewBean is always
     * posted.
     */
    public static void setPersonInfoModel(PersonInfoModel person) {
        personInfoModel = person;
        SPUtil.saveJson("personModel", person);
        SPUtil.savePersonInfo(person);
        if (person != null)
            SPUtil.putBoolean(C.KEY_SP_IS_PAY, person.isPaid());
        EventBus.getDefault().post(new ChangeTrailViewBean());
    }


    public static MainCourseModel mainCourseModel;

    public static MainCourseModel getMainCourseModel() {
        if (mainCourseModel == null) {
            Object result = SPUtil.getJson("courseModel", new TypeToken<MainCourseModel>() {
            }.getType());
            if (result != null) mainCourseModel = (MainCourseModel) result;
        }
        return mainCourseModel;
    }

    public static void setMainCourseModel(MainCourseModel course) {
        mainCourseModel = course;
        SPUtil.saveJson("courseModel", course);
    }


    /**
     * These are memory-only maps keyed by Integer; nothing in this class saves, loads or clears
     * them.
     */
    public static HashMap<Integer, ChildGroupModel> childGroupModelList = new HashMap<>();

    public static HashMap<Integer, LessonListModel> childGroupDataList = new HashMap<>();

    private static LoginModel loginModel;

    public static LoginModel getLoginModel() {
        if (loginModel == null) {
            Object load = SPUtil.getJson("loginModel", new TypeToken<LoginModel>() {
            }.getType());
            if (load != null) loginModel = (LoginModel) load;
        }
        return loginModel;
    }

    /**
     * The key "loginModel" must match the one getLoginModel reads.
     */
    public static void setLoginModel(LoginModel loginModel) {
        PreLoad.loginModel = loginModel;
        SPUtil.saveJson("loginModel", loginModel);
    }

    public static PagedPackageList pagedPackageList;

    public static DialogAdModel dialogAdModel;

    public static MapNativeModel mapNativeModel;

}
