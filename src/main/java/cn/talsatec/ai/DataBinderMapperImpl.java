/*
 * Maps Android layout resource ids and view tags to the data binding class for each of 38 activity
 * layouts, and answers the other lookups the androidx data binding runtime asks of a mapper:
 * binding-variable names and dependent mappers. A layout resource id is first turned into a small
 * local id, 1 to 38, through a static sparse table filled once when the class is initialized. That
 * local id selects a switch case, which checks the root view's tag string and builds the matching
 * binding. The reverse path, from tag string back to resource id, uses a separate string-keyed
 * table held in a nested class and filled only on first use. All tables are static and written
 * only in static initializers, so every instance shares them and later calls only read them.
 * Unknown ids or tags yield null or 0 rather than an error, while a known layout whose view has a
 * missing or mismatched tag throws.
 */
package cn.talsatec.ai;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.talsatec.ai.databinding.ActivityAccountManagerBindingImpl;
import cn.talsatec.ai.databinding.ActivityClassCommonLoadingBindingImpl;
import cn.talsatec.ai.databinding.ActivityClassLoadingBindingImpl;
import cn.talsatec.ai.databinding.ActivityClassMasterBindingImpl;
import cn.talsatec.ai.databinding.ActivityCookiesBindingImpl;
import cn.talsatec.ai.databinding.ActivityCouponBindingImpl;
import cn.talsatec.ai.databinding.ActivityErrorBindingImpl;
import cn.talsatec.ai.databinding.ActivityGameBindingImpl;
import cn.talsatec.ai.databinding.ActivityGetVerifyCodeBindingImpl;
import cn.talsatec.ai.databinding.ActivityH5BindingImpl;
import cn.talsatec.ai.databinding.ActivityH5PayBindingImpl;
import cn.talsatec.ai.databinding.ActivityHonorBindingImpl;
import cn.talsatec.ai.databinding.ActivityInformationBindingImpl;
import cn.talsatec.ai.databinding.ActivityLessonClassBindingImpl;
import cn.talsatec.ai.databinding.ActivityLessonCostBindingImpl;
import cn.talsatec.ai.databinding.ActivityLessonIntroduceAdvanceBindingImpl;
import cn.talsatec.ai.databinding.ActivityLessonIntroduceNaturalBindingImpl;
import cn.talsatec.ai.databinding.ActivityLoginOneKeyBindingImpl;
import cn.talsatec.ai.databinding.ActivityLoginPwdBindingImpl;
import cn.talsatec.ai.databinding.ActivityLoginVcBindingImpl;
import cn.talsatec.ai.databinding.ActivityMapBindingImpl;
import cn.talsatec.ai.databinding.ActivityNewPwdBindingImpl;
import cn.talsatec.ai.databinding.ActivityOnlineServiceBindingImpl;
import cn.talsatec.ai.databinding.ActivityPreviewBindingImpl;
import cn.talsatec.ai.databinding.ActivityPreviewCardBindingImpl;
import cn.talsatec.ai.databinding.ActivityPreviewLevel3BindingImpl;
import cn.talsatec.ai.databinding.ActivityPreviewWhiteBindingImpl;
import cn.talsatec.ai.databinding.ActivityReportBindingImpl;
import cn.talsatec.ai.databinding.ActivityReviewBindingImpl;
import cn.talsatec.ai.databinding.ActivityReviewPictureBookAloudBindingImpl;
import cn.talsatec.ai.databinding.ActivityReviewPictureBookBindingImpl;
import cn.talsatec.ai.databinding.ActivityReviewPictureBookSilentBindingImpl;
import cn.talsatec.ai.databinding.ActivityReviewVideoBindingImpl;
import cn.talsatec.ai.databinding.ActivityReviewWordsBindingImpl;
import cn.talsatec.ai.databinding.ActivitySettingBindingImpl;
import cn.talsatec.ai.databinding.ActivitySpalshBindingImpl;
import cn.talsatec.ai.databinding.ActivityWebBindingImpl;
import cn.talsatec.ai.databinding.ActivityWechatOfficialAccountBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answers only for this module's 38 layouts and returns null or 0 for anything else. Other layouts
 * are left to whatever mapper a caller consults next, such as the one listed by
 * collectDependencies. The class has no instance fields, so each instance behaves the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local ids run from 1 to 38 with no gaps, one per layout. Zero is left unused because
     * SparseIntArray.get returns 0 for a missing key, so getDataBinder can treat any value above 0
     * as a known layout. When renumbering, keep every value positive and unique, and keep each one
     * matched by a case label in getDataBinder and by an entry in the static block below.
     */
    private static final int LAYOUT_ACTIVITYACCOUNTMANAGER = 1;

    private static final int LAYOUT_ACTIVITYCLASSCOMMONLOADING = 2;

    private static final int LAYOUT_ACTIVITYCLASSLOADING = 3;

    private static final int LAYOUT_ACTIVITYCLASSMASTER = 4;

    private static final int LAYOUT_ACTIVITYCOOKIES = 5;

    private static final int LAYOUT_ACTIVITYCOUPON = 6;

    private static final int LAYOUT_ACTIVITYERROR = 7;

    private static final int LAYOUT_ACTIVITYGAME = 8;

    private static final int LAYOUT_ACTIVITYGETVERIFYCODE = 9;

    /**
     * Ten is distinct from eleven, the next constant, so the two h5 layouts reach different switch
     * cases even though their names share a prefix.
     */
    private static final int LAYOUT_ACTIVITYH5 = 10;

    private static final int LAYOUT_ACTIVITYH5PAY = 11;

    private static final int LAYOUT_ACTIVITYHONOR = 12;

    private static final int LAYOUT_ACTIVITYINFORMATION = 13;

    private static final int LAYOUT_ACTIVITYLESSONCLASS = 14;

    private static final int LAYOUT_ACTIVITYLESSONCOST = 15;

    private static final int LAYOUT_ACTIVITYLESSONINTRODUCEADVANCE = 16;

    private static final int LAYOUT_ACTIVITYLESSONINTRODUCENATURAL = 17;

    private static final int LAYOUT_ACTIVITYLOGINONEKEY = 18;

    private static final int LAYOUT_ACTIVITYLOGINPWD = 19;

    private static final int LAYOUT_ACTIVITYLOGINVC = 20;

    private static final int LAYOUT_ACTIVITYMAP = 21;

    private static final int LAYOUT_ACTIVITYNEWPWD = 22;

    private static final int LAYOUT_ACTIVITYONLINESERVICE = 23;

    private static final int LAYOUT_ACTIVITYPREVIEW = 24;

    private static final int LAYOUT_ACTIVITYPREVIEWCARD = 25;

    private static final int LAYOUT_ACTIVITYPREVIEWLEVEL3 = 26;

    private static final int LAYOUT_ACTIVITYPREVIEWWHITE = 27;

    private static final int LAYOUT_ACTIVITYREPORT = 28;

    /**
     * Twenty-nine through thirty-four cover the review layouts. Each picture book variant has its
     * own id, so each is dispatched and tag-checked on its own.
     */
    private static final int LAYOUT_ACTIVITYREVIEW = 29;

    private static final int LAYOUT_ACTIVITYREVIEWPICTUREBOOK = 30;

    private static final int LAYOUT_ACTIVITYREVIEWPICTUREBOOKALOUD = 31;

    private static final int LAYOUT_ACTIVITYREVIEWPICTUREBOOKSILENT = 32;

    private static final int LAYOUT_ACTIVITYREVIEWVIDEO = 33;

    private static final int LAYOUT_ACTIVITYREVIEWWORDS = 34;

    private static final int LAYOUT_ACTIVITYSETTING = 35;

    private static final int LAYOUT_ACTIVITYSPALSH = 36;

    private static final int LAYOUT_ACTIVITYWEB = 37;

    /**
     * Thirty-eight is both the highest local id and the number of layouts, which is why both
     * lookup tables are sized 38. Adding a layout means adding a constant here, a put in each
     * static block and a case in getDataBinder, all together.
     */
    private static final int LAYOUT_ACTIVITYWECHATOFFICIALACCOUNT = 38;

    /**
     * Keys are R.layout resource ids and values are the local ids above. SparseIntArray keeps its
     * keys in sorted arrays and finds them by binary search without boxing. An initial capacity of
     * 38 holds every entry added below without growing.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(38);

    static {
        // This block runs once during class initialization, before any getDataBinder call can read
        // the table. Each put links one resource id to its local id; for example,
        // R.layout.activity_coupon maps to 6. If two puts used the same key, the later one would
        // replace the earlier.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_manager, LAYOUT_ACTIVITYACCOUNTMANAGER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_class_common_loading, LAYOUT_ACTIVITYCLASSCOMMONLOADING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_class_loading, LAYOUT_ACTIVITYCLASSLOADING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_class_master, LAYOUT_ACTIVITYCLASSMASTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cookies, LAYOUT_ACTIVITYCOOKIES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_coupon, LAYOUT_ACTIVITYCOUPON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_error, LAYOUT_ACTIVITYERROR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_game, LAYOUT_ACTIVITYGAME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_get_verify_code, LAYOUT_ACTIVITYGETVERIFYCODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_h5, LAYOUT_ACTIVITYH5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_h5_pay, LAYOUT_ACTIVITYH5PAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_honor, LAYOUT_ACTIVITYHONOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_information, LAYOUT_ACTIVITYINFORMATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lesson_class, LAYOUT_ACTIVITYLESSONCLASS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lesson_cost, LAYOUT_ACTIVITYLESSONCOST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lesson_introduce_advance, LAYOUT_ACTIVITYLESSONINTRODUCEADVANCE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lesson_introduce_natural, LAYOUT_ACTIVITYLESSONINTRODUCENATURAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_one_key, LAYOUT_ACTIVITYLOGINONEKEY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_pwd, LAYOUT_ACTIVITYLOGINPWD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_vc, LAYOUT_ACTIVITYLOGINVC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_map, LAYOUT_ACTIVITYMAP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_pwd, LAYOUT_ACTIVITYNEWPWD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_online_service, LAYOUT_ACTIVITYONLINESERVICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview, LAYOUT_ACTIVITYPREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview_card, LAYOUT_ACTIVITYPREVIEWCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview_level3, LAYOUT_ACTIVITYPREVIEWLEVEL3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview_white, LAYOUT_ACTIVITYPREVIEWWHITE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report, LAYOUT_ACTIVITYREPORT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_review, LAYOUT_ACTIVITYREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_review_picture_book, LAYOUT_ACTIVITYREVIEWPICTUREBOOK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_review_picture_book_aloud, LAYOUT_ACTIVITYREVIEWPICTUREBOOKALOUD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_review_picture_book_silent, LAYOUT_ACTIVITYREVIEWPICTUREBOOKSILENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_review_video, LAYOUT_ACTIVITYREVIEWVIDEO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_review_words, LAYOUT_ACTIVITYREVIEWWORDS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_spalsh, LAYOUT_ACTIVITYSPALSH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wechat_official_account, LAYOUT_ACTIVITYWECHATOFFICIALACCOUNT);
    }

    /**
     * Builds the binding for a single root view in three steps: resource id to local id, then
     * local id to switch case, then tag check. It ends in a new binding object, an exception or
     * null. For example, R.layout.activity_coupon gives local id 6; a tag of
     * "layout/activity_coupon_0" yields a new ActivityCouponBindingImpl, while a tag of
     * "layout/activity_coupon_1" throws IllegalArgumentException.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A resource id that is not in the table comes back as 0, the SparseIntArray default, and
        // skips straight to the final return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only for known layouts, so views of unknown layouts need no tag at
            // all.
            final Object tag = view.getTag();
            if(tag == null) {
                // A known layout whose root has no tag cannot be checked against its expected tag
                // string. It therefore fails with a plain RuntimeException instead of falling
                // through to null.
                throw new RuntimeException("view must have a tag");
            }
            // Every local id the table can yield, 1 to 38, has a case here. There is no default,
            // so a value with no matching case would leave the switch and reach return null.
            switch(localizedLayoutId) {
                // Every case has the same shape: compare the tag with the one string expected for
                // that layout, build the binding on a match, and throw otherwise. Only the string,
                // the binding class and the message change between cases.
                case  LAYOUT_ACTIVITYACCOUNTMANAGER: {
                    // The literal is the receiver of equals, so a tag of any type reaches this
                    // test without a cast. A non-String tag or a different string simply fails the
                    // test. For example, layout id R.layout.activity_account_manager gives local
                    // id 1, and the tag "layout/activity_account_manager_0" passes.
                    if("layout/activity_account_manager_0".equals(tag)) {
                        return new ActivityAccountManagerBindingImpl(component, view);
                    }
                    // A mismatch throws instead of returning null because the layout id was
                    // recognised, so the view and the layout id disagree. String concatenation
                    // puts the received tag's text into the message.
                    throw new IllegalArgumentException("The tag for activity_account_manager is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCLASSCOMMONLOADING: {
                    if("layout/activity_class_common_loading_0".equals(tag)) {
                        return new ActivityClassCommonLoadingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_class_common_loading is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCLASSLOADING: {
                    if("layout/activity_class_loading_0".equals(tag)) {
                        return new ActivityClassLoadingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_class_loading is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCLASSMASTER: {
                    if("layout/activity_class_master_0".equals(tag)) {
                        return new ActivityClassMasterBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_class_master is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCOOKIES: {
                    if("layout/activity_cookies_0".equals(tag)) {
                        return new ActivityCookiesBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_cookies is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCOUPON: {
                    if("layout/activity_coupon_0".equals(tag)) {
                        return new ActivityCouponBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_coupon is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYERROR: {
                    if("layout/activity_error_0".equals(tag)) {
                        return new ActivityErrorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_error is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYGAME: {
                    if("layout/activity_game_0".equals(tag)) {
                        return new ActivityGameBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_game is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYGETVERIFYCODE: {
                    if("layout/activity_get_verify_code_0".equals(tag)) {
                        return new ActivityGetVerifyCodeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_get_verify_code is invalid. Received: " + tag);
                }
                // The test is exact equality, not a prefix match. A tag of
                // "layout/activity_h5_pay_0" fails here even though it starts the same way, and
                // only the LAYOUT_ACTIVITYH5PAY case accepts it.
                case  LAYOUT_ACTIVITYH5: {
                    if("layout/activity_h5_0".equals(tag)) {
                        return new ActivityH5BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_h5 is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYH5PAY: {
                    if("layout/activity_h5_pay_0".equals(tag)) {
                        return new ActivityH5PayBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_h5_pay is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYHONOR: {
                    if("layout/activity_honor_0".equals(tag)) {
                        return new ActivityHonorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_honor is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYINFORMATION: {
                    if("layout/activity_information_0".equals(tag)) {
                        return new ActivityInformationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_information is invalid. Received: " + tag);
                }
                // Both lesson layouts use the same shape with their own tag strings. Local ids 14
                // and 15 keep them apart before any tag is compared.
                case  LAYOUT_ACTIVITYLESSONCLASS: {
                    if("layout/activity_lesson_class_0".equals(tag)) {
                        return new ActivityLessonClassBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_lesson_class is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYLESSONCOST: {
                    if("layout/activity_lesson_cost_0".equals(tag)) {
                        return new ActivityLessonCostBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_lesson_cost is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYLESSONINTRODUCEADVANCE: {
                    if("layout/activity_lesson_introduce_advance_0".equals(tag)) {
                        return new ActivityLessonIntroduceAdvanceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_lesson_introduce_advance is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYLESSONINTRODUCENATURAL: {
                    if("layout/activity_lesson_introduce_natural_0".equals(tag)) {
                        return new ActivityLessonIntroduceNaturalBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_lesson_introduce_natural is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYLOGINONEKEY: {
                    if("layout/activity_login_one_key_0".equals(tag)) {
                        return new ActivityLoginOneKeyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login_one_key is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYLOGINPWD: {
                    if("layout/activity_login_pwd_0".equals(tag)) {
                        return new ActivityLoginPwdBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login_pwd is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYLOGINVC: {
                    if("layout/activity_login_vc_0".equals(tag)) {
                        return new ActivityLoginVcBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login_vc is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMAP: {
                    if("layout/activity_map_0".equals(tag)) {
                        return new ActivityMapBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_map is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYNEWPWD: {
                    if("layout/activity_new_pwd_0".equals(tag)) {
                        return new ActivityNewPwdBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_new_pwd is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYONLINESERVICE: {
                    if("layout/activity_online_service_0".equals(tag)) {
                        return new ActivityOnlineServiceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_online_service is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPREVIEW: {
                    if("layout/activity_preview_0".equals(tag)) {
                        return new ActivityPreviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_preview is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPREVIEWCARD: {
                    if("layout/activity_preview_card_0".equals(tag)) {
                        return new ActivityPreviewCardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_preview_card is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPREVIEWLEVEL3: {
                    if("layout/activity_preview_level3_0".equals(tag)) {
                        return new ActivityPreviewLevel3BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_preview_level3 is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPREVIEWWHITE: {
                    if("layout/activity_preview_white_0".equals(tag)) {
                        return new ActivityPreviewWhiteBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_preview_white is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYREPORT: {
                    if("layout/activity_report_0".equals(tag)) {
                        return new ActivityReportBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_report is invalid. Received: " + tag);
                }
                // The plain review case accepts only "layout/activity_review_0". The picture book,
                // video and words variants each need their own exact tag in their own case.
                case  LAYOUT_ACTIVITYREVIEW: {
                    if("layout/activity_review_0".equals(tag)) {
                        return new ActivityReviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_review is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYREVIEWPICTUREBOOK: {
                    if("layout/activity_review_picture_book_0".equals(tag)) {
                        return new ActivityReviewPictureBookBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_review_picture_book is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYREVIEWPICTUREBOOKALOUD: {
                    if("layout/activity_review_picture_book_aloud_0".equals(tag)) {
                        return new ActivityReviewPictureBookAloudBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_review_picture_book_aloud is invalid. Received: " + tag);
                }
                // Local id 32 is the last of three picture book cases. Each checks a different tag
                // suffix before the "_0" and builds a different binding class.
                case  LAYOUT_ACTIVITYREVIEWPICTUREBOOKSILENT: {
                    if("layout/activity_review_picture_book_silent_0".equals(tag)) {
                        return new ActivityReviewPictureBookSilentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_review_picture_book_silent is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYREVIEWVIDEO: {
                    if("layout/activity_review_video_0".equals(tag)) {
                        return new ActivityReviewVideoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_review_video is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYREVIEWWORDS: {
                    if("layout/activity_review_words_0".equals(tag)) {
                        return new ActivityReviewWordsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_review_words is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSETTING: {
                    if("layout/activity_setting_0".equals(tag)) {
                        return new ActivitySettingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
                }
                // The constant, the tag literal and the message all use the same layout name as
                // the R.layout field mapped to local id 36. A change to that name has to be made
                // in all of them.
                case  LAYOUT_ACTIVITYSPALSH: {
                    if("layout/activity_spalsh_0".equals(tag)) {
                        return new ActivitySpalshBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_spalsh is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYWEB: {
                    if("layout/activity_web_0".equals(tag)) {
                        return new ActivityWebBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
                }
                // Local id 38 is the highest value the table holds, so this is the last case that
                // can be reached.
                case  LAYOUT_ACTIVITYWECHATOFFICIALACCOUNT: {
                    if("layout/activity_wechat_official_account_0".equals(tag)) {
                        return new ActivityWechatOfficialAccountBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_wechat_official_account is invalid. Received: " + tag);
                }
            }
        }
        // With the table and the cases in step, only layout ids missing from the table reach this
        // line. Every case either returns a binding or throws.
        return null;
    }

    /**
     * Takes an array of views instead of one root. It returns null for a null or empty array. For
     * a known layout id it checks that views[0] has a tag and throws if it does not. No binding is
     * created on any path, so each call that does not throw ends in null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // This guard runs before views[0] is read, so an empty array cannot raise
        // ArrayIndexOutOfBoundsException.
        if(views == null || views.length == 0) {
            return null;
        }
        // The same lookup as the single-view overload. An id that is not in the table gives 0 and
        // skips the tag check entirely.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first element's tag is read; the other views are never examined.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * The reverse of the tag checks in getDataBinder: it gives the R.layout id for a tag string
     * such as "layout/activity_coupon_0". A null or unknown tag gives 0.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            // A null tag returns before InnerLayoutIdLookup is touched, so it never triggers that
            // class's static initializer.
            return 0;
        }
        // The first access to InnerLayoutIdLookup.sKeys runs that class's static block. The
        // 38-entry map is therefore built on the first call with a non-null tag, not when this
        // outer class loads. HashMap.get returns null for any string not in the map.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // Null is turned into 0 before unboxing, because unboxing a null Integer would throw
        // NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Turns a binding-variable id into its name. Id 0 gives "_all", and any other id gives null,
     * because SparseArray.get returns null for a missing key.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Each call builds a new list holding a newly created mapper from the androidx base adapters
     * library. The initial capacity of 1 matches that single element.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Keeping the id-to-name table in a nested class delays building it until convertBrIdToString
     * first reads sKeys. JVM class initialization then ensures every thread sees the entry already
     * in place.
     */
    private static class InnerBrLookup {
        /**
         * Capacity 1 matches the single entry added in the static block.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            // This is the only entry, so convertBrIdToString can name id 0 and nothing else.
            sKeys.put(0, "_all");
        }
    }

    /**
     * Holds the tag-to-resource-id table in a nested class so that it is built lazily on the first
     * getLayoutId call with a non-null tag. Class initialization completes the map before any
     * caller can read it, and no code writes to it afterwards.
     */
    private static class InnerLayoutIdLookup {
        /**
         * HashMap rounds an initial capacity of 38 up to 64 buckets, whose 0.75 load factor allows
         * 48 entries. All 38 puts below therefore fit without a resize.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(38);

        static {
            // Each key is the exact tag string that the matching case in getDataBinder tests. Each
            // value is the resource id that INTERNAL_LAYOUT_ID_LOOKUP maps to a local id. For
            // example, "layout/activity_coupon_0" gives R.layout.activity_coupon, which the first
            // table turns into 6. Changing a key here but not in its case breaks that round trip
            // without raising any error.
            sKeys.put("layout/activity_account_manager_0", R.layout.activity_account_manager);
            sKeys.put("layout/activity_class_common_loading_0", R.layout.activity_class_common_loading);
            sKeys.put("layout/activity_class_loading_0", R.layout.activity_class_loading);
            sKeys.put("layout/activity_class_master_0", R.layout.activity_class_master);
            sKeys.put("layout/activity_cookies_0", R.layout.activity_cookies);
            sKeys.put("layout/activity_coupon_0", R.layout.activity_coupon);
            sKeys.put("layout/activity_error_0", R.layout.activity_error);
            sKeys.put("layout/activity_game_0", R.layout.activity_game);
            sKeys.put("layout/activity_get_verify_code_0", R.layout.activity_get_verify_code);
            sKeys.put("layout/activity_h5_0", R.layout.activity_h5);
            sKeys.put("layout/activity_h5_pay_0", R.layout.activity_h5_pay);
            sKeys.put("layout/activity_honor_0", R.layout.activity_honor);
            sKeys.put("layout/activity_information_0", R.layout.activity_information);
            sKeys.put("layout/activity_lesson_class_0", R.layout.activity_lesson_class);
            sKeys.put("layout/activity_lesson_cost_0", R.layout.activity_lesson_cost);
            sKeys.put("layout/activity_lesson_introduce_advance_0", R.layout.activity_lesson_introduce_advance);
            sKeys.put("layout/activity_lesson_introduce_natural_0", R.layout.activity_lesson_introduce_natural);
            sKeys.put("layout/activity_login_one_key_0", R.layout.activity_login_one_key);
            sKeys.put("layout/activity_login_pwd_0", R.layout.activity_login_pwd);
            sKeys.put("layout/activity_login_vc_0", R.layout.activity_login_vc);
            sKeys.put("layout/activity_map_0", R.layout.activity_map);
            sKeys.put("layout/activity_new_pwd_0", R.layout.activity_new_pwd);
            sKeys.put("layout/activity_online_service_0", R.layout.activity_online_service);
            sKeys.put("layout/activity_preview_0", R.layout.activity_preview);
            sKeys.put("layout/activity_preview_card_0", R.layout.activity_preview_card);
            sKeys.put("layout/activity_preview_level3_0", R.layout.activity_preview_level3);
            sKeys.put("layout/activity_preview_white_0", R.layout.activity_preview_white);
            sKeys.put("layout/activity_report_0", R.layout.activity_report);
            sKeys.put("layout/activity_review_0", R.layout.activity_review);
            sKeys.put("layout/activity_review_picture_book_0", R.layout.activity_review_picture_book);
            sKeys.put("layout/activity_review_picture_book_aloud_0", R.layout.activity_review_picture_book_aloud);
            sKeys.put("layout/activity_review_picture_book_silent_0", R.layout.activity_review_picture_book_silent);
            sKeys.put("layout/activity_review_video_0", R.layout.activity_review_video);
            sKeys.put("layout/activity_review_words_0", R.layout.activity_review_words);
            sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
            sKeys.put("layout/activity_spalsh_0", R.layout.activity_spalsh);
            sKeys.put("layout/activity_web_0", R.layout.activity_web);
            // Thirty-eight entries end here, one for each local id, matching the 38 puts in the
            // first static block.
            sKeys.put("layout/activity_wechat_official_account_0", R.layout.activity_wechat_official_account);
        }
    }
}
