/*
 * Central launcher for the app's screens: each static method builds an Intent, packs its arguments
 * as extras under string keys, and starts the target activity. Some use startActivityForResult, so
 * the reply arrives in the caller's onActivityResult under the request code used there. The extra
 * keys must match what each target activity reads, so renaming a key on one side breaks the other.
 * Five screens are gated by checkLoginState, which finishes the calling activity instead of
 * opening anything when the stored login flag is false. A few helpers leave the app for system
 * settings, the app market or another installed app, and one builds a loading dialog.
 */
package cn.talsatec.ai.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.R;
import cn.talsatec.ai.bean.ExpandItemBean;
import cn.talsatec.ai.download.DownloadTask;
import cn.talsatec.ai.model.lesson.MainLessonItem;
import cn.talsatec.ai.model.lesson.PictureBookModel;
import cn.talsatec.ai.model.lesson.RecommendLesson;
import cn.talsatec.ai.model.lesson.ReviewVideoModel;
import cn.talsatec.ai.model.lesson.honor.HonorHomeData;
import cn.talsatec.ai.model.preview.PreviewCard;
import cn.talsatec.ai.ui.activity.cookies.CookiesActivity;
import cn.talsatec.ai.ui.activity.coupon.CouponActivity;
import cn.talsatec.ai.ui.activity.error.ErrorActivity;
import cn.talsatec.ai.ui.activity.expand.ExpandActivity;
import cn.talsatec.ai.ui.activity.game.GameActivity;
import cn.talsatec.ai.ui.activity.gameloading.GameLoadActivity;
import cn.talsatec.ai.ui.activity.h5.H5Activity;
import cn.talsatec.ai.ui.activity.help.feedback.FeedbackActivity;
import cn.talsatec.ai.ui.activity.help.help.HelpActivity;
import cn.talsatec.ai.ui.activity.lesson.all.LessonListActivity;
import cn.talsatec.ai.ui.activity.lesson.honor.HonorActivity;
import cn.talsatec.ai.ui.activity.lesson.honor.detail.HonorDetailActivity;
import cn.talsatec.ai.ui.activity.lesson.introduce.LessonIntroduceActivity;
import cn.talsatec.ai.ui.activity.lesson.loading.LessonLoadActivity;
import cn.talsatec.ai.ui.activity.lesson.previewLoading.PreviewLoadingActivity;
import cn.talsatec.ai.ui.activity.lesson.review.ReviewActivity;
import cn.talsatec.ai.ui.activity.lesson.reviewPicture.ReviewPictureActivity;
import cn.talsatec.ai.ui.activity.lesson.reviewPicture.aloud.ReviewPictureAloudActivity;
import cn.talsatec.ai.ui.activity.lesson.reviewPicture.reviewLoading.ReviewLoadingActivity;
import cn.talsatec.ai.ui.activity.lesson.reviewPicture.silent.ReviewPictureSilentActivity;
import cn.talsatec.ai.ui.activity.lesson.reviewWord.ReviewWordActivity;
import cn.talsatec.ai.ui.activity.lessonCost.LessonCostActivity;
import cn.talsatec.ai.ui.activity.login.bindWeiXin.BindWeChatActivity;
import cn.talsatec.ai.ui.activity.login.bindphone.BindPhoneActivity;
import cn.talsatec.ai.ui.activity.login.password.LoginPwdActivity;
import cn.talsatec.ai.ui.activity.main.MainActivity;
import cn.talsatec.ai.ui.activity.managePassword.getVerifyCode.GetVerifyCodeActivity;
import cn.talsatec.ai.ui.activity.managePassword.newPwd.NewPwdActivity;
import cn.talsatec.ai.ui.activity.map.MapActivity;
import cn.talsatec.ai.ui.activity.message.MessageActivity;
import cn.talsatec.ai.ui.activity.playsong.PlaySongActivity;
import cn.talsatec.ai.ui.activity.preview.card.PreviewCardActivity;
import cn.talsatec.ai.ui.activity.preview.finish.PreviewOrReviewEndActivity;
import cn.talsatec.ai.ui.activity.record.group.RecordListActivity;
import cn.talsatec.ai.ui.activity.register.main.EditPersonInfoActivity;
import cn.talsatec.ai.ui.activity.register.name.RegisterNameActivity;
import cn.talsatec.ai.ui.activity.report.ReportActivity;
import cn.talsatec.ai.ui.activity.report.group.ReportListActivity;
import cn.talsatec.ai.ui.activity.review.video.ReviewVideoActivity;
import cn.talsatec.ai.ui.activity.service.classmaster.ClassMasterActivity;
import cn.talsatec.ai.ui.activity.service.onlineSevice.OnlineServiceActivity;
import cn.talsatec.ai.ui.activity.service.wechat.WeChatOfficialAccountActivity;
import cn.talsatec.ai.ui.activity.setting.SettingActivity;
import cn.talsatec.ai.ui.activity.setting.about.AboutActivity;
import cn.talsatec.ai.ui.activity.setting.accountManager.AccountManagerActivity;
import cn.talsatec.ai.ui.activity.setting.device.DeviceActivity;
import cn.talsatec.ai.ui.activity.setting.information.InformationActivity;
import cn.talsatec.ai.ui.activity.setting.privacy.PrivacyActivity;
import cn.talsatec.ai.ui.activity.share.SharePicActivity;
import cn.talsatec.ai.ui.constant.RequestCode;
import cn.talsatec.ai.util.DensityUtil;
import cn.talsatec.ai.util.SPUtil;
import cn.talsatec.ai.util.ToastUtil;

import com.zchu.log.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state; every method is static, so any screen may call them in any order.
 */
public class AppRouter {

    /**
     * Returns the dialog without showing it; the caller decides when to call show and dismiss.
     */
    public static Dialog getLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        // Inflating with a null root drops the layout's own root size, so the 96dp square is set
        // here and converted to pixels for the device density.
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_loading, null)
                , new ViewGroup.LayoutParams(DensityUtil.dp2px(context, 96), DensityUtil.dp2px(context, 96)));
        return dialog;
    }

    /**
     * 跳转应用商店
     */
    public static void showAppMarket(Context context) {
        // With no app able to handle the market URI, startActivity throws
        // ActivityNotFoundException; the catch logs it and shows a toast instead of crashing.
        try {
            //应用商店地址
            String url = "market://details?id=" + context.getPackageName();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.e(e);
            ToastUtil.showToast("亲，您未安装任何应用商店，无法评论。");
        }
    }

    public static void showAppDetailSetting(Context context) {
        Intent intent = new Intent();
        // The new-task flag lets this run from a non-Activity context, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Picks the settings screen by API level: on level 9 and up the public details action is
        // used, while on level 8 or lower the settings app's details class is named explicitly.
        // Together the two branches cover every level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(intent);
    }

    public static void showMainActivity(Context context) {
        // The component is resolved against the application context, but the launch goes through
        // the caller's context. Starting from a non-Activity context would need
        // FLAG_ACTIVITY_NEW_TASK, which only showAppDetailSetting and openWeiXinActivity add.
        context.startActivity(new Intent(APPApplication.context(), MainActivity.class));
    }

    public static void showWeiXinBindActivity(Context context, String openId) {
        Intent intent = new Intent(APPApplication.context(), BindWeChatActivity.class);
        intent.putExtra("openId", openId);
        context.startActivity(intent);
    }

    public static void showClassMasterActivity(Context context) {
        // When not logged in, checkLoginState has already finished the calling activity, so
        // nothing is started.
        if (!checkLoginState(context)) return;
        context.startActivity(new Intent(APPApplication.context(), ClassMasterActivity.class));
    }

    public static void showOfficialAccountWeChatActivity(Context context) {
        context.startActivity(new Intent(APPApplication.context(), WeChatOfficialAccountActivity.class));
    }

    public static void showSettingActivity(Context context) {
        context.startActivity(new Intent(APPApplication.context(), SettingActivity.class));
    }

    public static void showCouponActivity(Context context) {
        if (!checkLoginState(context)) return;
        context.startActivity(new Intent(APPApplication.context(), CouponActivity.class));
    }

    public static void showLessonCostActivity(Context context) {
        if (!checkLoginState(context)) return;
        context.startActivity(new Intent(APPApplication.context(), LessonCostActivity.class));
    }

    public static void showCookiesActivity(Context context) {
        if (!checkLoginState(context)) return;
        context.startActivity(new Intent(APPApplication.context(), CookiesActivity.class));
    }

    public static void showMessageActivity(Context context) {
        context.startActivity(new Intent(APPApplication.context(), MessageActivity.class));
    }

    /**
     * The extra key follows the runtime type: a MainLessonItem goes under "MainLessonItem" and a
     * RecommendLesson under "RecommendLesson". Any other type, or null, adds no extra, but the
     * activity is still started.
     */
    public static void showLessonListActivity(Context context, Serializable model) {
        Intent intent = new Intent(APPApplication.context(), LessonListActivity.class);
        if (model instanceof MainLessonItem) {
            intent.putExtra("MainLessonItem", model);
        } else if (model instanceof RecommendLesson) {
            intent.putExtra("RecommendLesson", model);
        }
        context.startActivity(intent);
    }

    public static void showLessonIntroduceActivity(Context context, int groupId, String title) {
        Intent intent = new Intent(APPApplication.context(), LessonIntroduceActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void showRecordListActivity(Context context) {
        Intent intent = new Intent(APPApplication.context(), RecordListActivity.class);
        context.startActivity(intent);
    }

    public static void showReportListActivity(Context context) {
        Intent intent = new Intent(APPApplication.context(), ReportListActivity.class);
        context.startActivity(intent);
    }

    /**
     * The sch_id argument travels under the "lesson_id" key.
     */
    public static void showReportActivity(Context context, int sch_id, int user_sch_id, int from_page) {
        Intent intent = new Intent(APPApplication.context(), ReportActivity.class);
        intent.putExtra("lesson_id", sch_id);
        intent.putExtra("user_sch_id", user_sch_id);
        intent.putExtra("from_page", from_page);
        context.startActivity(intent);
    }

    /**
     * Same extras as showReportActivity; the result comes back under
     * RequestCode.CODE_REPORT_ACTIVITY.
     */
    public static void showReportActivityForResult(Activity activity, int sch_id, int user_sch_id, int from_page) {
        Intent intent = new Intent(APPApplication.context(), ReportActivity.class);
        intent.putExtra("lesson_id", sch_id);
        intent.putExtra("user_sch_id", user_sch_id);
        intent.putExtra("from_page", from_page);
        activity.startActivityForResult(intent, RequestCode.CODE_REPORT_ACTIVITY);
    }

    public static void showPrivacyActivity(Context context) {
        context.startActivity(new Intent(APPApplication.context(), PrivacyActivity.class));
    }

    public static void showDeviceActivity(Context context) {
        context.startActivity(new Intent(APPApplication.context(), DeviceActivity.class));
    }

    /**
     * Unlike the four-argument overload, this one also passes the star count.
     */
    public static void showMyClassActivity(Context context, int groupId, int schId, int star, String schName) {
        Intent intent = new Intent(APPApplication.context(), MapActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("star", star);
        intent.putExtra("lesson_id", schId);
        intent.putExtra("lesson_name", schName);
        context.startActivity(intent);
    }

    /**
     * No "star" extra is set here, so MapActivity gets whatever default it reads for a missing
     * key.
     */
    public static void showMyClassActivity(Context context, int groupId, int lessonId, String lessonName) {
        Intent intent = new Intent(APPApplication.context(), MapActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("lesson_id", lessonId);
        intent.putExtra("lesson_name", lessonName);
        context.startActivity(intent);
    }

    public static void showErrorActivity(Context context) {
        if (!checkLoginState(context)) return;
        context.startActivity(new Intent(APPApplication.context(), ErrorActivity.class));
    }

    public static void showAccountManagerActivity(Context context) {
        context.startActivity(new Intent(APPApplication.context(), AccountManagerActivity.class));
    }

    public static void showInformationActivity(Context context) {
        context.startActivity(new Intent(APPApplication.context(), InformationActivity.class));
    }

    public static void showHelpActivity(Context context) {
        context.startActivity(new Intent(APPApplication.context(), HelpActivity.class));
    }

    public static void showFeedbackActivity(Context context) {
        context.startActivity(new Intent(APPApplication.context(), FeedbackActivity.class));
    }

    /**
     * The result returns under RequestCode.CODE_EDIT_PERSON_INFO, the same code
     * showTrialEditPersonInfoActivity uses.
     */
    public static void showEditPersonInfoActivity(Activity activity, String title) {
        Intent intent = new Intent(APPApplication.context(), EditPersonInfoActivity.class);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, RequestCode.CODE_EDIT_PERSON_INFO);
    }

    /**
     * The chosen nickname comes back to activity's onActivityResult under request 99, result 100.
     */
    public static void showRegisterNameActivity(Activity activity, int sex) {
        Intent intent = new Intent(APPApplication.context(), RegisterNameActivity.class);
        intent.putExtra("sex", sex);
        activity.startActivityForResult(intent, 99);
    }

    public static void showGetVerifyCodeActivity(Context context, int flag) {
        Intent intent = new Intent(APPApplication.context(), GetVerifyCodeActivity.class);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    /**
     * The phone argument travels under the "token" key, not under a phone key.
     */
    public static void showNewPwdActivity(Context context, int flag, String phone, String code) {
        Intent intent = new Intent(APPApplication.context(), NewPwdActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("token", phone);
        intent.putExtra("code", code);
        context.startActivity(intent);

    }

    public static void showLoginPwdActivity(Context context) {
        context.startActivity(new Intent(APPApplication.context(), LoginPwdActivity.class));
    }

    /**
     * Starts nothing: it only finishes the current screen, so context must be an Activity or the
     * cast throws ClassCastException. Whatever screen lies beneath in the back stack becomes
     * visible.
     */
    public static void showLoginVcActivity(Context context) {
        ((Activity) context).finish();
    }

    public static void showAboutActivity(Context context) {
        context.startActivity(new Intent(APPApplication.context(), AboutActivity.class));
    }

    /**
     * This overload opens ReviewVideoActivity with both models as extras, while the two-argument
     * overload opens ReviewActivity.
     */
    public static void showReviewActivity(Activity activity, int groupId, int lessonId, ReviewVideoModel model, PictureBookModel model2) {
        Intent intent = new Intent(APPApplication.context(), ReviewVideoActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("lesson_id", lessonId);
        intent.putExtra("model", model);
        intent.putExtra("model_2", model2);
        activity.startActivity(intent);
    }

    /**
     * The list must be a Serializable implementation such as ArrayList, or the cast throws
     * ClassCastException. Request code 2001 is also used by showGameActivity.
     */
    public static void showPreviewCardActivity(Activity activity, int lessonId, List<PreviewCard> model, int cookie) {
        Intent intent = new Intent(APPApplication.context(), PreviewCardActivity.class);
        intent.putExtra("lesson_id", lessonId);
        intent.putExtra("model", (Serializable) model);
        intent.putExtra("model_cookie", cookie);
        activity.startActivityForResult(intent, 2001);
    }

    public static void showReviewActivity(Activity activity, int lessonId) {
        Intent intent = new Intent(APPApplication.context(), ReviewActivity.class);
        intent.putExtra("lesson_id", lessonId);
        activity.startActivity(intent);
    }

    public static void showReviewWordActivity(Activity activity, int lessonId) {
        Intent intent = new Intent(APPApplication.context(), ReviewWordActivity.class);
        intent.putExtra("lesson_id", lessonId);
        activity.startActivity(intent);
    }

    public static void showReviewPictureActivity(Context context, int lessonId) {
        Intent intent = new Intent(APPApplication.context(), ReviewPictureActivity.class);
        intent.putExtra("lesson_id", lessonId);
        context.startActivity(intent);
    }

    /**
     * PictureBookModel is put as an extra, so it must be Serializable or Parcelable for putExtra
     * to accept it.
     */
    public static void showReviewPictureSilentActivity(Context context, int lessonId, PictureBookModel pictureBookModel) {
        Intent intent = new Intent(APPApplication.context(), ReviewPictureSilentActivity.class);
        intent.putExtra("lesson_id", lessonId);
        intent.putExtra("model", pictureBookModel);
        context.startActivity(intent);
    }

    public static void showReviewPictureAloudActivity(Activity activity, int lessonId, PictureBookModel pictureBookModel) {
        Intent intent = new Intent(APPApplication.context(), ReviewPictureAloudActivity.class);
        intent.putExtra("lesson_id", lessonId);
        intent.putExtra("model", pictureBookModel);
        activity.startActivity(intent);
    }

    public static void showOnlineServiceActivity(Context context) {
        context.startActivity(new Intent(APPApplication.context(), OnlineServiceActivity.class));
    }

    /**
     * From here on, several methods resolve the component against the passed context rather than
     * the application context.
     */
    public static void showHonorActivity(Context context) {
        context.startActivity(new Intent(context, HonorActivity.class));
    }

    public static void showHonorDetailActivity(Context context, HonorHomeData honorHomeData) {
        Intent intent = new Intent(context, HonorDetailActivity.class);
        intent.putExtra("data", honorHomeData);
        context.startActivity(intent);
    }

    /**
     * The packageId extra is only set by this overload; the three-argument one leaves it missing.
     */
    public static void showH5Activity(Activity activity, String title, String url, int packageId) {
        Intent intent = new Intent(activity, H5Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("packageId", packageId);
        activity.startActivity(intent);
    }

    public static void showH5Activity(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, H5Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    public static void openWeiXinActivity(Context context) {
        Intent intent = new Intent();
        // Names the launcher component of another installed app directly. There is no try/catch,
        // so if that app is absent, startActivity throws ActivityNotFoundException to the caller.
        ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cn);
        context.startActivity(intent);
    }

    /**
     * Reads the stored login flag. On false it finishes the calling activity and returns false, so
     * each gated method returns before starting its screen.
     */
    private static boolean checkLoginState(Context context) {
        if (!SPUtil.isLoginSuccess()) {
            AppRouter.showLoginVcActivity(context);
            return false;
        }
        return true;
    }

    /**
     * loadProgress goes under "init_progress"; restartContinue is passed unchanged as a boolean.
     */
    public static void showLoadActivity(Context context, int loadProgress, boolean restartContinue) {
        Intent intent = new Intent(context, LessonLoadActivity.class);
        intent.putExtra("init_progress", loadProgress);
        intent.putExtra("restart_continue", restartContinue);
        context.startActivity(intent);
    }

    public static void showPreviewEndActivity(Activity activity, int lesson_id, boolean isPreview) {
        Intent intent = new Intent(activity, PreviewOrReviewEndActivity.class);
        intent.putExtra("lesson_id", lesson_id);
        intent.putExtra("isPreview", isPreview);
        activity.startActivity(intent);
    }

    /**
     * Boolean flags map to differently named keys: needBackOrContinue becomes "game_show_cookie"
     * and showGifLoading becomes "game_show_loading". The result returns under request code 2001.
     */
    public static void showGameActivity(Activity activity, String url, boolean needBackOrContinue, boolean showGifLoading, boolean needJumpEnd, int lessonID) {
        Intent intent = new Intent(activity, GameActivity.class);
        intent.putExtra("gameUrl", url);
        intent.putExtra("game_show_cookie", needBackOrContinue);
        intent.putExtra("game_show_loading", showGifLoading);
        intent.putExtra("lesson_id", lessonID);
        intent.putExtra("needJumpEnd", needJumpEnd);
        activity.startActivityForResult(intent, 2001);
    }

    public static void showWSharePicActivity(Context context) {
        context.startActivity(new Intent(context, SharePicActivity.class));
    }

    public static void showSettingNetWork(Context context) {
        // Opens the system wireless settings screen; nothing is returned to the app.
        Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
        context.startActivity(intent);
    }

    /**
     * The task list must be a Serializable List implementation, or the cast throws
     * ClassCastException. The result comes back under request code 2004.
     */
    public static void showPreviewLoadActivityFor(Activity activity, List<DownloadTask> downloadTasks) {
        Intent intent = new Intent(activity, PreviewLoadingActivity.class);
        intent.putExtra("download_task_list", (Serializable) downloadTasks);
        activity.startActivityForResult(intent, 2004);
    }

    public static void showReviewLoadingActivity(Activity activity, int lesson_id, int group_id) {
        Intent intent = new Intent(activity, ReviewLoadingActivity.class);
        intent.putExtra("lesson_id", lesson_id);
        intent.putExtra("group_id", group_id);
        activity.startActivity(intent);
    }

    public static void showGameLoadActivityActivity(Activity activity, int lesson_id) {
        Intent intent = new Intent(activity, GameLoadActivity.class);
        intent.putExtra("lesson_id", lesson_id);
        activity.startActivity(intent);
    }

    /**
     * Opens the same screen as showEditPersonInfoActivity and adds "type". The lesson_id argument
     * is stored under the "group_id" key.
     */
    public static void showTrialEditPersonInfoActivity(Activity activity, String title,int type,int lesson_id) {
        Intent intent = new Intent(APPApplication.context(), EditPersonInfoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("group_id", lesson_id);
        activity.startActivityForResult(intent, RequestCode.CODE_EDIT_PERSON_INFO);
    }

    public static void showBindPhoneActivity(Activity activity, int lesson_id) {
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        intent.putExtra("lesson_id", lesson_id);
        activity.startActivity(intent);
    }

    public static void showExpandActivity(Context context, int groupId, String title) {
        Intent intent = new Intent(context, ExpandActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    /**
     * allUrl goes under "playUrl" and url under "img_url".
     */
    public static void showPlaySongActivity(Context context,int groupId, String allUrl, int mPartId, List<ExpandItemBean> data, String url) {

        Intent intent = new Intent(context,PlaySongActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("playUrl",allUrl);
        intent.putExtra("mPartId",mPartId);
        intent.putExtra("img_url",url);
        // data must be an ArrayList at runtime. The cast checks only that, not the element type,
        // and a null list passes through as a null extra.
        intent.putParcelableArrayListExtra("mData", (ArrayList<? extends Parcelable>) data);
        context.startActivity(intent);
    }
}
