/*
 * Gathers the app's network calls behind one eagerly created singleton. Each request method builds
 * its arguments into a HashMap, multipart parts or plain service arguments. It then asks
 * HttpRequests.getRetrofit() for a Retrofit proxy of one service interface, calls a single
 * endpoint and returns the resulting RxJava Observable. Most methods add a map step with
 * HttpResultFuncOriginal, which keeps the HttpResult envelope in the declared type; putOss uses
 * HttpResultFunc and a few methods return the service stream with no map step. The object keeps no
 * per-call state. The login token, user id, device string and app version come from SPUtil and
 * UtilHelpers at the moment a method is called. The request itself waits until a caller
 * subscribes, because Retrofit's Rx adapters return deferred streams.
 */
package cn.talsatec.ai.http;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.bean.AgreementBean;
import cn.talsatec.ai.bean.ExpandBean;
import cn.talsatec.ai.bean.ExpandSongBean;
import cn.talsatec.ai.bean.LessonsEvaluaBean;
import cn.talsatec.ai.bean.OptionBean;
import cn.talsatec.ai.bean.ReportSyncBean;
import cn.talsatec.ai.bean.ShareExpandBean;
import cn.talsatec.ai.bean.UpdateUserBean;
import cn.talsatec.ai.http.api.AdService;
import cn.talsatec.ai.http.api.ConfigService;
import cn.talsatec.ai.http.api.CouponService;
import cn.talsatec.ai.http.api.DownloadService;
import cn.talsatec.ai.http.api.LessonService;
import cn.talsatec.ai.http.api.NetSpeedUrlService;
import cn.talsatec.ai.http.api.NimService;
import cn.talsatec.ai.http.api.OssService;
import cn.talsatec.ai.http.api.PreviewService;
import cn.talsatec.ai.http.api.RecordService;
import cn.talsatec.ai.http.api.SurveyService;
import cn.talsatec.ai.http.api.UploadService;
import cn.talsatec.ai.http.api.UserService;
import cn.talsatec.ai.http.api.WebService;
import cn.talsatec.ai.http.apiV2.EnhanceLessonService;
import cn.talsatec.ai.http.apiV2.Level3Service;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.FAQData;
import cn.talsatec.ai.model.LoginModel;
import cn.talsatec.ai.model.PersonInfoModel;
import cn.talsatec.ai.model.SysConfig;
import cn.talsatec.ai.model.UpdatePasswordToken;
import cn.talsatec.ai.model.VerifyCodeModel;
import cn.talsatec.ai.model.ad.AdModel;
import cn.talsatec.ai.model.ad.DialogAdModel;
import cn.talsatec.ai.model.ad.NamedAdModel;
import cn.talsatec.ai.model.ad.SplashAdModel;
import cn.talsatec.ai.model.coupon.CouponExchangeResult;
import cn.talsatec.ai.model.coupon.PagedCouponList;
import cn.talsatec.ai.model.lesson.ChildGroupModel;
import cn.talsatec.ai.model.lesson.GameData;
import cn.talsatec.ai.model.lesson.IntroduceModel;
import cn.talsatec.ai.model.lesson.LessonDeduction;
import cn.talsatec.ai.model.lesson.LessonListModel;
import cn.talsatec.ai.model.lesson.LessonMapModel;
import cn.talsatec.ai.model.lesson.LessonTime;
import cn.talsatec.ai.model.lesson.ListBalanceModel;
import cn.talsatec.ai.model.lesson.ListRewardModel;
import cn.talsatec.ai.model.lesson.MainCourseModel;
import cn.talsatec.ai.model.lesson.PictureBookModel;
import cn.talsatec.ai.model.lesson.PictureRewardModel;
import cn.talsatec.ai.model.lesson.ReportModel;
import cn.talsatec.ai.model.lesson.ReviewRewardModel;
import cn.talsatec.ai.model.lesson.ReviewVideoModel;
import cn.talsatec.ai.model.lesson.UploadReviewPictureModel;
import cn.talsatec.ai.model.lesson.VideoListData;
import cn.talsatec.ai.model.lesson.VideoWordModel;
import cn.talsatec.ai.model.lesson.honor.HonorDetailModel;
import cn.talsatec.ai.model.lesson.honor.HonorHomeModel;
import cn.talsatec.ai.model.level3.LevelLessonMap;
import cn.talsatec.ai.model.level3.PreviewGame;
import cn.talsatec.ai.model.level3.PreviewResModel;
import cn.talsatec.ai.model.level3.RewardModel;
import cn.talsatec.ai.model.nativeRes.NativeModel;
import cn.talsatec.ai.model.pay.PagedPackageList;
import cn.talsatec.ai.model.preview.PreviewCard;
import cn.talsatec.ai.model.preview.PreviewVideoModel;
import cn.talsatec.ai.model.preview.PreviewVideoReward;
import cn.talsatec.ai.model.record.RecordModel;
import cn.talsatec.ai.model.reward.RewardConfig;
import cn.talsatec.ai.model.user.LearnLevelModel;
import cn.talsatec.ai.model.user.ListNameModel;
import cn.talsatec.ai.model.user.UpdateAvatarModel;
import cn.talsatec.ai.model.user.UploadAvatarToOssModel;
import cn.talsatec.ai.model.user.WeiXinInfoModel;
import cn.talsatec.ai.model.user.WelcomNickNameModel;
import cn.talsatec.ai.model.web.AppUpdateModel;
import cn.talsatec.ai.model.web.ShareInfoModel;
import cn.talsatec.ai.model.web.WorkIDBean;
import cn.talsatec.ai.model.webSocket.MddUploadResponseData;
import cn.talsatec.ai.rx.HttpResultFunc;
import cn.talsatec.ai.rx.HttpResultFuncOriginal;
import cn.talsatec.ai.ui.activity.share.ShareBean;
import cn.talsatec.ai.util.SPUtil;
import cn.talsatec.ai.util.UtilHelpers;

import com.talsatec.library.SystemUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Callers reach this class only through getInstance, and its only field is the shared instance.
 * Two calls can therefore share nothing except what SPUtil and UtilHelpers return.
 */
public class DataManager {
    /**
     * This instance is built during class initialization, so getInstance never returns null. The
     * JVM's class-init rules already give one instance without any locking here.
     */
    private static final DataManager sInstance = new DataManager();

    public static DataManager getInstance() {
        return sInstance;
    }

    /**
     * The constructor is private, so sInstance stays the only DataManager that can exist.
     */
    private DataManager() {
    }

    /**
     * Reports an OSS upload to the server. type and roomId are boxed Numbers, so callers may pass
     * Integer or Long values. A null roomId drops the key instead of sending null. Example:
     * putOss(1, null, key, 0) sends source, type, ossKey and isError but no roomId.
     */
    public Observable<Void> putOss(Number type, Number roomId, String ossKey, int isError) {
        HashMap<String, Object> params = new HashMap<>();
        // source is the literal android on every call, whatever the arguments.
        params.put("source", "android");
        params.put("type", type);
        if (roomId != null) {
            params.put("roomId", roomId);
        }
        params.put("ossKey", ossKey);
        params.put("isError", isError);

        // HttpResultFunc, unlike the HttpResultFuncOriginal used by the other methods, gives an
        // Observable of Void as the return type shows. Callers get no HttpResult envelope from
        // this call.
        return HttpRequests.getRetrofit().create(OssService.class)
                .putOss(params)
                .map(new HttpResultFunc<>());
    }

    /**
     * Sends the openId together with the current device string, so the server sees which device is
     * logging in. The LoginModel comes back inside the HttpResult envelope.
     */
    public Observable<HttpResult<LoginModel>> loginByWeiXin(String openId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("openId", openId);
        params.put("device", UtilHelpers.getDevice());

        return HttpRequests.getRetrofit().create(UserService.class)
                .loginByWeiXin(params)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * All three strings go into the map unchecked, plus the device string. A null argument becomes
     * a null map value, which HashMap accepts.
     */
    public Observable<HttpResult<LoginModel>> bindWeiXin(String mobile, String code,
                                                         String openId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("openId", openId);
        params.put("device", UtilHelpers.getDevice());

        return HttpRequests.getRetrofit().create(UserService.class)
                .bindWeixin(params)
                .map(new HttpResultFuncOriginal<>());
    }

    public Observable<HttpResult<Void>> unBindWeiXin(String mobile, String openId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("openId", openId);
        // type is the String 2 rather than an Integer, so the map holds a string value for this
        // key.
        params.put("type", "2");

        return HttpRequests.getRetrofit().create(UserService.class)
                .wxUnBind(params)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * smsType is forwarded exactly as given; this method does no mapping or validation of SMS
     * types.
     */
    public Observable<HttpResult<VerifyCodeModel>> getSMSCode(String mobile, String smsType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("smsType", smsType);

        return HttpRequests.getRetrofit().create(UserService.class)
                .getVerifyCode(params)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * Both login credentials travel in the same map: a hashed password and the code. Either may be
     * null, since neither is checked here. type is forwarded unchanged, and the device string is
     * added as in the other login calls.
     */
    public Observable<HttpResult<LoginModel>> mobileLogin(String mobile, String password,
                                                          String code, String type) {
        String device = UtilHelpers.getDevice();
        // The parameter is overwritten with its MD5 form from UtilHelpers.md5Encode32. Every later
        // line, including the map, sees only the hash and never the plain password.
        password = UtilHelpers.md5Encode32(password);

        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("code", code);
        params.put("device", device);
        params.put("type", type);

        return HttpRequests.getRetrofit().create(UserService.class)
                .mobileLogin(params)
                .map(new HttpResultFuncOriginal<>());
    }

    public Observable<HttpResult<List<LearnLevelModel>>> getEnlishLevelList() {
        return HttpRequests.getRetrofit().create(UserService.class)
                .getEnlishLevelList()
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * The stored login token is read when this method runs, not when the Observable is subscribed,
     * so a token that changes in between is not picked up. Any argument, including levelId, may be
     * null and is put into the map as null.
     */
    public Observable<HttpResult<UpdateUserBean>> updateUserInfo(String nickName, String sex, String birthday, Number levelId, String province, String city, String area) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", SPUtil.getLoginToken());
        params.put("nickName", nickName);
        params.put("sex", sex);
        params.put("birthday", birthday);
        params.put("levelId", levelId);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);

        // There is no map step here, so callers receive the service's own stream of HttpResult of
        // UpdateUserBean.
        return HttpRequests.getRetrofit().create(UserService.class)
                .updateUserInfo(params);
    }

    /**
     * Returns UpdateAvatarModel directly, with no HttpResult envelope and no map step. The login
     * token is taken from SPUtil at call time.
     */
    public Observable<UpdateAvatarModel> updateAvatar(String ossKey) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", SPUtil.getLoginToken());
        params.put("ossKey", ossKey);

        return HttpRequests.getRetrofit().create(UserService.class)
                .updateAvatar(params);
    }

    /**
     * Builds a two-part multipart upload: the image under the form name img, with the file's own
     * name as filename, and the login token as a text part. OkHttp reads the file only when the
     * body is written, so the file at path must still exist when the request is actually sent
     * after subscription.
     */
    public Observable<HttpResult<UploadAvatarToOssModel>> uploadHeadImageToOss(String path) {

        File file = new File(path);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part =
                MultipartBody.Part.createFormData("img", file.getName(), requestFile);
        // The token is a separate RequestBody because this endpoint takes multipart parts rather
        // than a parameter map.
        RequestBody token =
                RequestBody.create(MediaType.parse("multipart/form-data"), SPUtil.getLoginToken());

        return HttpRequests.getRetrofit().create(UserService.class)
                .uploadHeadImage(part, token);
    }

    /**
     * Device is captured once into a local before the map is built, so the request carries the
     * value read at call time.
     */
    public Observable<HttpResult<LoginModel>> oneKeyLogin(String accessToken) {
        String device = UtilHelpers.getDevice();

        HashMap<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("device", device);

        return HttpRequests.getRetrofit().create(UserService.class)
                .oneKeyLogin(params)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * Hashes the new password with md5Encode32, the same way mobileLogin does. It sends the token
     * argument rather than SPUtil's stored login token, so the caller decides which token
     * authorizes the change.
     */
    public Observable<HttpResult<Void>> updatePassword(String password,
                                                       String token) {
        String pwd = UtilHelpers.md5Encode32(password);

        HashMap<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("password", pwd);

        return HttpRequests.getRetrofit().create(UserService.class)
                .updatePassword(params)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * Only mobile and code are sent; unlike the login calls, no device string is added.
     */
    public Observable<HttpResult<UpdatePasswordToken>> getUpdatePwdToken(String mobile,
                                                                         String code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);

        return HttpRequests.getRetrofit().create(UserService.class)
                .getUpdatePwdToken(params)
                .map(new HttpResultFuncOriginal<>());
    }

    public Observable<HttpResult<PersonInfoModel>> getPersonInfo() {
        return HttpRequests.getRetrofit().create(UserService.class)
                .getPersonInfo()
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * This method starts a chain of id lookups. Each of the next three methods takes the id of an
     * item at the level above: main course, child group, introduce.
     */
    public Observable<HttpResult<MainCourseModel>> getMainCourse() {
        return HttpRequests.getRetrofit().create(LessonService.class)
                .getMainCourse()
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * Unlike most methods, the id goes straight to the service method as an argument and not
     * through a parameter map.
     */
    public Observable<HttpResult<ChildGroupModel>> getChildGroup(int mainCourseId) {
        return HttpRequests.getRetrofit().create(LessonService.class)
                .getChildGroup(mainCourseId)
                .map(new HttpResultFuncOriginal<>());
    }

    public Observable<HttpResult<IntroduceModel>> listLessonIntroduce(int childGroupId) {
        return HttpRequests.getRetrofit().create(LessonService.class)
                .listLessonIntroduce(childGroupId)
                .map(new HttpResultFuncOriginal<>());
    }

    public Observable<HttpResult<LessonListModel>> listLesson(int introduceId) {
        return HttpRequests.getRetrofit().create(LessonService.class)
                .listLesson(introduceId)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * Uses the token passed in rather than the one stored in SPUtil, and adds no device string.
     */
    public Observable<HttpResult<LoginModel>> tokenLogin(String token) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", token);

        return HttpRequests.getRetrofit().create(UserService.class)
                .tokenLogin(params)
                .map(new HttpResultFuncOriginal<>());
    }

    public Observable<HttpResult<LessonMapModel>> getLessonMap(int lessonId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lessonId", lessonId);
        return HttpRequests.getRetrofit().create(LessonService.class)
                .getLessonMap(params)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * There is no map step, unlike the sibling getPreviewVideoReward. This stream is the service's
     * result as returned, without HttpResultFuncOriginal applied.
     */
    public Observable<HttpResult<List<PreviewVideoModel>>> getPreviewVideoList(int lessonId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lessonId", lessonId);
        // The login token is read at call time; if no user is logged in, whatever SPUtil returns
        // is sent as is.
        params.put("token", SPUtil.getLoginToken());
        return HttpRequests.getRetrofit().create(PreviewService.class)
                .previewVideoList(params);
    }

    public Observable<HttpResult<PreviewVideoReward>> getPreviewVideoReward(int lessonId, String videoId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lessonId", lessonId);
        params.put("videoId", videoId);
        params.put("token", SPUtil.getLoginToken());
        return HttpRequests.getRetrofit().create(PreviewService.class)
                .previewVideoReward(params)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * As with getPreviewVideoList, the service's stream is returned with no map step.
     */
    public Observable<HttpResult<List<PreviewCard>>> getPreviewCardList(int lessonId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lessonId", lessonId);
        params.put("token", SPUtil.getLoginToken());
        return HttpRequests.getRetrofit().create(PreviewService.class)
                .previewCardList(params);
    }

    /**
     * Unlike the other preview calls, this one adds no token to the map. mddResult is forwarded as
     * the caller's string.
     */
    public Observable<HttpResult<PreviewVideoReward>> getPreviewCardMddReward(int lessonId,
                                                                              int mddId,
                                                                              String mddResult) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lessonId", lessonId);
        params.put("mddId", mddId);
        params.put("mddResult", mddResult);
        return HttpRequests.getRetrofit().create(PreviewService.class)
                .previewCardMddReward(params)
                .map(new HttpResultFuncOriginal<>());
    }

    public Observable<HttpResult<PreviewVideoReward>> getPreviewReward(int lessonId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lessonId", lessonId);
        params.put("token", SPUtil.getLoginToken());
        return HttpRequests.getRetrofit().create(PreviewService.class)
                .previewReward(params)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * objectKey travels as a text part beside the audio file part, which is named audio and keeps
     * the file's own name. OkHttp reads the file when the body is written after subscription, not
     * here.
     */
    public Observable<HttpResult<Void>> uploadAudioToOss(String objectKey, String path) {

        RequestBody objKey =
                RequestBody.create(MediaType.parse("multipart/form-data"), objectKey);

        File file = new File(path);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part =
                MultipartBody.Part.createFormData("audio", file.getName(), requestFile);

        return HttpRequests.getRetrofit().create(UploadService.class)
                .uploadAudioToOSS(part, objKey)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * receiveTime is the epoch-millisecond clock at the moment this method is called. Example:
     * calling it and subscribing one second later still reports the earlier time.
     */
    public Observable<HttpResult<Void>> nimMsgLog(String msgUuid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("msgUuid", msgUuid);
        params.put("receiveTime", System.currentTimeMillis());

        return HttpRequests.getRetrofit().create(NimService.class)
                .nimMsgLog(params)
                .map(new HttpResultFuncOriginal<>());
    }

    public Observable<HttpResult<GameData>> getGameUrl(int gameGroupId,
                                                       int gameQuestionGroupId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lessonId", gameGroupId);
        params.put("roomId", gameQuestionGroupId);

        return HttpRequests.getRetrofit().create(DownloadService.class)
                .getGameUrl(params)
                .map(new HttpResultFuncOriginal<>());
    }

    public Observable<HttpResult<List<VideoListData>>> getVideoList(int lessonId, int lessonType,
                                                             int qualityType, int isFullScreen) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lessonId", lessonId);
        params.put("bandwidth", lessonType);
        params.put("currUnitNumber", qualityType);
        params.put("deviceType", 1);
        params.put("isFullScreen", isFullScreen);

        return HttpRequests.getRetrofit().create(DownloadService.class)
                .getVideoList(params)
                .map(new HttpResultFuncOriginal<>());
    }

    public Observable<HttpResult<MddUploadResponseData>> putMddScore(String mddKey,
                                                                     int roomId,
                                                                     String openAudio,
                                                                     int lessonId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mddResult", mddKey);
        params.put("partId", roomId);
        params.put("mddKey", openAudio);
        params.put("roomId", lessonId);

        return HttpRequests.getRetrofit().create(LessonService.class)
                .putMddScore(params)
                .map(new HttpResultFuncOriginal<>());
    }

    public Observable<HttpResult<Void>> httpLogin(int roomId, int uid, String accid,
                                                  String name, String avator) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lessonId", roomId);
        params.put("roomId", uid);
        params.put("token", accid);
        params.put("nimChannelId", name);
        params.put("nimChannelName", avator);

        return HttpRequests.getRetrofit().create(NimService.class)
                .httpLogin(params)
                .map(new HttpResultFuncOriginal<>());
    }

    public Observable<HttpResult<Void>> videoPlay(long videoId,
                                                  int playTime,
                                                  String eventKey,
                                                  long roomId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("videoId", videoId);
        params.put("playTime", playTime);
        params.put("eventKey", eventKey);
        params.put("roomId", roomId);

        return HttpRequests.getRetrofit().create(NimService.class)
                .videoPlay(params)
                .map(new HttpResultFuncOriginal<>());
    }

    public Observable<HttpResult<ReportModel>> getLearReport(int uid, int lessonId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userSchId", uid);
        params.put("lessonId", lessonId);

        return HttpRequests.getRetrofit().create(LessonService.class)
                .getLearnReport(params)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * Sends the same two keys as getLearReport, but through EnhanceLessonService instead of
     * LessonService.
     */
    public Observable<HttpResult<ReportModel>> getMixLessonReport(int userSchId, int lessonId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userSchId", userSchId);
        params.put("lessonId", lessonId);

        return HttpRequests.getRetrofit().create(EnhanceLessonService.class)
                .getLessonReport(params)
                .map(new HttpResultFuncOriginal<>());
    }

    public Observable<HttpResult<List<LessonsEvaluaBean>>> getEvaluateList() {
        HashMap<String, Object> params = new HashMap<>();
        // groupId is the String 2 on every call; the method takes no arguments to change it.
        params.put("groupId", "2");

        return HttpRequests.getRetrofit().create(EnhanceLessonService.class)
                .getEvaluateList(params)
                .map(new HttpResultFuncOriginal<>());
    }

    public Observable<HttpResult<Void>> putReviewReward(int qusetionId, String score, String loginToken, int userSchId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("surveyId", qusetionId);
        params.put("optionIds", score);
        params.put("content", loginToken);
        params.put("lessonId", userSchId);
        params.put("userId",SPUtil.getLoginUserId());

        return HttpRequests.getRetrofit().create(EnhanceLessonService.class)
                .putReviewReward(params)
                .map(new HttpResultFuncOriginal<>());
    }

    public Observable<HttpResult<OptionBean>> optionList(int qusetionId, int lessonId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("surveyId", qusetionId);
        params.put("optionId", lessonId);

        return HttpRequests.getRetrofit().create(EnhanceLessonService.class)
                .optionList(params).map(new HttpResultFuncOriginal<>());
    }

    /**
     * The result payload is a plain String inside the HttpResult envelope.
     */
    public Observable<HttpResult<String>> joinClass(int lessonId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lessonId", lessonId);

        return HttpRequests.getRetrofit().create(LessonService.class)
                .joinClass(params)
                .map(new HttpResultFuncOriginal<>());
    }

    public Observable<HttpResult<PictureBookModel>> getPictureBook(int lessonId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lessonId", lessonId);

        return HttpRequests.getRetrofit().create(LessonService.class)
                .getPictureBook(params)
                .map(new HttpResultFuncOriginal<>());
    }

    public Observable<HttpResult<List<VideoWordModel>>> getVideoWord(int lessonId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lessonId", lessonId);

        return HttpRequests.getRetrofit().create(LessonService.class)
                .getVideoWord(params)
                .map(new HttpResultFuncOriginal<>());
    }

    public Observable<HttpResult<ReviewRewardModel>> getReviewReward(int lessonId, int questionId,
                                                                     String mddResult) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lessonId", lessonId);
        params.put("contentId", questionId);
        params.put("mddResult", mddResult);

        return HttpRequests.getRetrofit().create(LessonService.class)
                .getReviewReward(params)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * Each argument is included only when it is zero or more, so a negative value lets the server
     * use its own default for that key. Example: getRecordList(-1, 0, 20) sends pageNo 0 and
     * pageSize 20 but no groupId.
     */
    public Observable<HttpResult<RecordModel>> getRecordList(int type, int page, int pageSize) {
        HashMap<String, Object> params = new HashMap<>();
        if(type >= 0){
            params.put("groupId", type);
        }
        if(page >= 0){
            params.put("pageNo", page);
        }
        if(pageSize >= 0){
            params.put("pageSize", pageSize);
        }

        return HttpRequests.getRetrofit().create(RecordService.class)
                .getRecordList(params)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * Both values are passed directly to the service method and are not built into a map.
     */
    public Observable<HttpResult<UploadReviewPictureModel>> uploadPictureWork(int userSchId, String uploadWorkUrl) {
        return HttpRequests.getRetrofit().create(LessonService.class)
                .uploadPictureWork(userSchId, uploadWorkUrl)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * A type of 0 leaves the key out entirely, so the server sees no type filter. Page number and
     * size are sent every time. Example: listBalance(0, 1, 10) sends only pageNo 1 and pageSize
     * 10.
     */
    public Observable<HttpResult<ListBalanceModel>> listBalance(int type, int pageNumber, int pageSize) {
        HashMap<String, Object> params = new HashMap<>();
        if(type != 0) {
            params.put("type", type);
        }
        params.put("pageNo", pageNumber);
        params.put("pageSize", pageSize);

        return HttpRequests.getRetrofit().create(LessonService.class)
                .listBalance(params)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * This follows the same rule as listBalance: type 0 drops the key, and paging keys are sent
     * every time. Example: listReward(3, 2, 20) sends type 3, pageNo 2, pageSize 20.
     */
    public Observable<HttpResult<ListRewardModel>> listReward(int type, int pageNumber, int pageSize) {
        HashMap<String, Object> params = new HashMap<>();
        if(type != 0) {
            params.put("type", type);
        }
        params.put("pageNo", pageNumber);
        params.put("pageSize", pageSize);

        return HttpRequests.getRetrofit().create(LessonService.class)
                .listReward(params)
                .map(new HttpResultFuncOriginal<>());
    }

    public Observable<HttpResult<WelcomNickNameModel>> getWelcomeNickName(int readId, int nickId, String sex) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", readId);
        params.put("rows", nickId);
        params.put("sex", sex);
        return HttpRequests.getRetrofit().create(UserService.class)
                .getWelcomeNickName(params)
                .map(new HttpResultFuncOriginal<>());
    }

    public Observable<HttpResult<ListNameModel>> getListNickName(String updateKey, String name, String sex) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("updateKey", updateKey);
        params.put("prefix", name);
        params.put("sex", sex);

        return HttpRequests.getRetrofit().create(UserService.class)
                .getListNickName(params)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * The single int is sent under the key type.
     */
    public Observable<HttpResult<List<WeiXinInfoModel>>> getWeiXinInfo(int invateType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", invateType);

        return HttpRequests.getRetrofit().create(UserService.class)
                .getWeiXinInfo(params)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * The id is a direct argument to the service method, not a map entry.
     */
    public Observable<HttpResult<ShareInfoModel>> getMainWeChatInvite(int wordCardGroupId) {
        return HttpRequests.getRetrofit().create(WebService.class)
                .getMainWeChatInvite(wordCardGroupId)
                .map(new HttpResultFuncOriginal<>());
    }

    public Observable<HttpResult<HonorHomeModel>> getHonorHomeData() {
        return HttpRequests.getRetrofit().create(LessonService.class)
                .getHonorHome()
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * The id is passed directly, as in getChildGroup.
     */
    public Observable<HttpResult<HonorDetailModel>> getHonorDetail(int mainCourseId) {
        return HttpRequests.getRetrofit().create(LessonService.class)
                .getHonorDetail(mainCourseId)
                .map(new HttpResultFuncOriginal<>());
    }

    public Observable<HttpResult<Void>> getHonorReward(int honorId, int lessonId, int defualtLevel) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("achmId", honorId);
        params.put("achmGroupId", lessonId);
        params.put("rewardAmount", defualtLevel);

        return HttpRequests.getRetrofit().create(LessonService.class)
                .getHonorReward(params)
                .map(new HttpResultFuncOriginal<>());
    }

    public Observable<HttpResult<List<FAQData>>> getFAQ() {
        return HttpRequests.getRetrofit().create(SurveyService.class)
                .getFAQ()
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * Sends feedback as multipart. The app version name and device string are read when this
     * method runs and go as text parts beside the content. content is not null-checked before
     * being wrapped.
     */
    public Observable<HttpResult<Void>> uploadFeedback(String content, String path) {
        RequestBody version =
                RequestBody.create(MediaType.parse("multipart/form-data"), UtilHelpers.getAppVersionName());
        RequestBody device =
                RequestBody.create(MediaType.parse("multipart/form-data"), UtilHelpers.getDevice());
        RequestBody contentR =
                RequestBody.create(MediaType.parse("multipart/form-data"), content);

        // part stays null unless a usable file is found, so a missing attachment still lets the
        // three text parts go out.
        MultipartBody.Part part = null;

        // A null path, an empty path or a path to a file that does not exist all leave part null.
        // Only an existing file is attached, under the form name file.
        if (path != null && !path.isEmpty()) {
            File file = new File(path);
            if (file.exists()) {
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("multipart/form-data"), file);
                part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            }
        }

        return HttpRequests.getRetrofit().create(SurveyService.class)
                .uploadFeedback(part, version, device, contentR)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * actCode is forwarded unchanged and selects which ad list is returned; the returned payload
     * is a list of AdModel.
     */
    public Observable<HttpResult<List<AdModel>>> getAd(String actCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("actCode", actCode);

        return HttpRequests.getRetrofit().create(AdService.class)
                .getAd(params)
                .map(new HttpResultFuncOriginal<>());
    }

    public Observable<HttpResult<DialogAdModel>> getDialogAd() {
        return HttpRequests.getRetrofit().create(AdService.class)
                .getDialogAd()
                .map(new HttpResultFuncOriginal<>());
    }

    public Observable<HttpResult<PagedPackageList>> getPackageList() {
        return HttpRequests.getRetrofit().create(LessonService.class)
                .getPackageList()
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * The caller's wxCode is sent under the key code.
     */
    public Observable<HttpResult<LessonTime>> promotionCode(String wxCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", wxCode);

        return HttpRequests.getRetrofit().create(LessonService.class)
                .promotionCode(params)
                .map(new HttpResultFuncOriginal<>());
    }

    public Observable<HttpResult<List<NamedAdModel>>> listActivity() {
        return HttpRequests.getRetrofit().create(AdService.class)
                .listActivity()
                .map(new HttpResultFuncOriginal<>());
    }

    public Observable<HttpResult<ShareInfoModel>> reportShare(int userSchId, int usrId, int lessonId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lessonId", userSchId);
        params.put("userId", usrId);
        params.put("userSchId", lessonId);

        return HttpRequests.getRetrofit().create(LessonService.class)
                .reportShare(params)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * The current app version name is read at call time and sent with the fixed int 2. The server
     * reply carries AppUpdateModel in the envelope.
     */
    public Observable<HttpResult<AppUpdateModel>> getAppUpdate() {
        return HttpRequests.getRetrofit().create(WebService.class)
                .getAppUpdate(UtilHelpers.getAppVersionName(), 2)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * inviteType is always sent. Each int argument is added only when it is zero or more, and the
     * last string only when it is non-null, so callers pass -1 or null to drop a key.
     */
    public Observable<HttpResult<ShareInfoModel>> getShareData(int type, int wordCardId, int webId,
                                                               int booItem, String lessonId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("inviteType",type);
        if(wordCardId >= 0){
            params.put("lessonId",wordCardId);
        }
        if(webId >= 0){
            params.put("wordCardGroupId",webId);
        }
        if(booItem >= 0){
            params.put("wordCardId",booItem);
        }
        // Only null drops the key; an empty string is still sent.
        if(lessonId != null){
            params.put("cardUuid",lessonId);
        }
        return HttpRequests.getRetrofit().create(WebService.class)
                .getShareData(params)
                .map(new HttpResultFuncOriginal<>());
    }

    public Observable<HttpResult<ShareInfoModel>> shareToWeixin(int workId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("workId",workId);

        return HttpRequests.getRetrofit().create(WebService.class)
                .shareToWeixin(params)
                .map(new HttpResultFuncOriginal<>());
    }

    public Observable<HttpResult<WorkIDBean>> uploadMyWork(int lessonId, String uuids) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lessonId",lessonId);
        params.put("scoreIds",uuids);

        return HttpRequests.getRetrofit().create(WebService.class)
                .uploadMyWork(params)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * page, size and the boolean b are all sent on every call. b travels under the key available.
     */
    public Observable<HttpResult<PagedCouponList>> userCouponPageList(int page, int size, boolean b) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("size", size);
        map.put("available", b);

        return HttpRequests.getRetrofit().create(CouponService.class)
                .userCouponPageList(map)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * The code is sent under couponCode, with no trimming or checks.
     */
    public Observable<HttpResult<CouponExchangeResult>> userExchange(String code) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("couponCode", code);

        return HttpRequests.getRetrofit().create(CouponService.class)
                .userExchange(map)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * Requests lesson resources. When flag is false the restart key is left out rather than sent
     * as false, so the server sees no restart request.
     */
    public Observable<HttpResult<NativeModel>> getLessonRes(int lessonId, boolean flag) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("lessonId",lessonId);

        if(flag){
            //重新学习
            map.put("isRestart", true);
        }


        return HttpRequests.getRetrofit().create(EnhanceLessonService.class)
                .getLessonRes(map)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * The caller owns the whole request: the map is handed to the service as it is, with no keys
     * added here.
     */
    public Observable<HttpResult<Void>> gameReward(HashMap<String, Object> map) {
        return HttpRequests.getRetrofit().create(EnhanceLessonService.class)
                .gameReward(map)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * This is a pass-through like gameReward; the caller builds every key.
     */
    public Observable<HttpResult<Void>> gameScore(HashMap<String, Object> map) {
        return HttpRequests.getRetrofit().create(EnhanceLessonService.class)
                .gameScore(map)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * This is a pass-through; every key comes from the caller's map.
     */
    public Observable<HttpResult<Void>> mddScore(HashMap<String, Object> map) {
        return HttpRequests.getRetrofit().create(EnhanceLessonService.class)
                .mddScore(map)
                .map(new HttpResultFuncOriginal<>());
    }

    public Observable<HttpResult<RewardConfig>> getRewardCfg(int lessonId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("lessonId",lessonId);

        return HttpRequests.getRetrofit().create(EnhanceLessonService.class)
                .getRewardCfg(map)
                .map(new HttpResultFuncOriginal<>());

    }

    /**
     * The caller's map is forwarded without additions, so any token or id must already be in it.
     */
    public Observable<HttpResult<Void>> videoPlayLog(HashMap<String, Object> map) {
        return HttpRequests.getRetrofit().create(EnhanceLessonService.class)
                .videoPlayLog(map)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * lessonId is a long here, so the map holds a Long rather than the Integer the int-based
     * methods put in.
     */
    public Observable<HttpResult<LessonDeduction>> lessonDeduction(long lessonId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("lessonId", lessonId);

        return HttpRequests.getRetrofit().create(EnhanceLessonService.class)
                .lessonDeduction(map)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * keyStr is sent whole under configKey. version and deviceType are fixed string literals, not
     * read from UtilHelpers as in getAppUpdate, so they stay the same whatever build is installed.
     */
    public Observable<HttpResult<List<SysConfig>>> batchGetSysConfig(String keyStr) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("configKey", keyStr);
        map.put("version", "1.5.2");
        map.put("deviceType", "1");

        return HttpRequests.getRetrofit().create(ConfigService.class)
                .batchGetSysConfig(map)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * The payload is a single String inside the envelope, and the request takes no parameters.
     */
    public Observable<HttpResult<String>> getNetSpeedUrl() {
        return HttpRequests.getRetrofit().create(NetSpeedUrlService.class)
                .get()
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * Both values are Strings, and state travels under the key type.
     */
    public Observable<HttpResult<Void>> uploadState(String lessonId, String state) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("lessonId", lessonId);
        map.put("type", state);

        return HttpRequests.getRetrofit().create(EnhanceLessonService.class)
                .uploadState(map)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * This is a pass-through; the map is sent unchanged and ReportSyncBean comes back in the
     * envelope.
     */
    public Observable<HttpResult<ReportSyncBean>> reportSync(HashMap<String, Object> map) {
        return HttpRequests.getRetrofit().create(EnhanceLessonService.class)
                .reportSync(map)
                .map(new HttpResultFuncOriginal<>());
    }

    public Observable<HttpResult<ShareBean>> inviteQRCode() {
        HashMap<String, Object> map = new HashMap<>();
        // posterId is the int 1 on every call.
        map.put("posterId",1);

        return HttpRequests.getRetrofit().create(EnhanceLessonService.class)
                .inviteQRCode(map)
                .map(new HttpResultFuncOriginal<>());
    }

    public Observable<HttpResult<List<SplashAdModel>>> getStartupConfig() {
        return HttpRequests.getRetrofit().create(AdService.class)
                .getStartupConfig()
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * Like updateAvatar, this returns the bean itself with no HttpResult envelope and no map step.
     */
    public Observable<AgreementBean> getUserAgreement() {
        return HttpRequests.getRetrofit().create(AdService.class)
                .getUserAgreement();
    }

    /**
     * This method and the other Level3Service calls below each build a small map from their int
     * ids.
     */
    public Observable<HttpResult<PreviewResModel>> getPreviewResList(int lessonId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lessonId", lessonId);
        return HttpRequests.getRetrofit().create(Level3Service.class)
                .getPreviewResList(params)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * The picture id and the caller's mddResult string are sent together; the reward comes back as
     * a RewardModel.
     */
    public Observable<HttpResult<RewardModel>> getPictureReward(int picId, String mddResult) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("picId", picId);
        params.put("mddResult", mddResult);

        return HttpRequests.getRetrofit().create(Level3Service.class)
                .getPictureReward(params)
                .map(new HttpResultFuncOriginal<>());
    }

    public Observable<HttpResult<RewardModel>> getGameReward(int gameId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        return HttpRequests.getRetrofit().create(Level3Service.class)
                .getGameReward(params)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * The int is turned into its decimal string before the call. Example: 42 becomes "42".
     */
    public Observable<HttpResult<PictureBookModel>> pictureBook(int lessonId) {
        return HttpRequests.getRetrofit().create(LessonService.class)
                .pictureBook("" + lessonId)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * The caller's map goes through untouched.
     */
    public Observable<HttpResult<PictureRewardModel>> pictureReward(HashMap<String, Object> map) {
        return HttpRequests.getRetrofit().create(LessonService.class)
                .pictureReward(map)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * The caller's map goes through untouched, and a list of ReviewVideoModel comes back.
     */
    public Observable<HttpResult<List<ReviewVideoModel>>> videos(HashMap<String, Object> map) {
        return HttpRequests.getRetrofit().create(LessonService.class)
                .videos(map)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * The id string is passed directly to EnhanceLessonService, not through a map.
     */
    public Observable<HttpResult<List<PreviewGame>>> games(String id) {
        return HttpRequests.getRetrofit().create(EnhanceLessonService.class)
                .games(id)
                .map(new HttpResultFuncOriginal<>());
    }

    public Observable<HttpResult<RewardModel>> getVideoReward(int videoId, int lessonId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("videoId", videoId);
        params.put("lessonId", lessonId);

        return HttpRequests.getRetrofit().create(Level3Service.class)
                .getVideoReward(params)
                .map(new HttpResultFuncOriginal<>());
    }

    public Observable<HttpResult<LevelLessonMap>> initLessonMap(int lessonId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lessonId", lessonId);

        return HttpRequests.getRetrofit().create(Level3Service.class)
                .initLessonMap(params)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * The payload is a boxed Integer inside the envelope.
     */
    public Observable<HttpResult<Integer>> getUserRewardAmount(int lessonId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lessonId", lessonId);

        return HttpRequests.getRetrofit().create(Level3Service.class)
                .getUserRewardAmount(params)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * The score string travels under the key mddResult, together with lessonId and contentId.
     */
    public Observable<HttpResult<RewardModel>> getMouthReward(int lessonId, int contentId, String score) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lessonId", lessonId);
        params.put("contentId", contentId);
        params.put("mddResult", score);

        return HttpRequests.getRetrofit().create(Level3Service.class)
                .getMouthReward(params)
                .map(new HttpResultFuncOriginal<>());
    }

    public Observable<HttpResult<Integer>> getUserSchRewardAmount(int lessonId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userSchId", lessonId);

        return HttpRequests.getRetrofit().create(Level3Service.class)
                .getUserSchRewardAmount(params)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * The single string is a direct service argument, and a LoginModel comes back as with the
     * other login calls.
     */
    public Observable<HttpResult<LoginModel>> register(String logcat) {
        return HttpRequests.getRetrofit().create(EnhanceLessonService.class)
                .register(logcat)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * Besides the map of mobile, code and device, this passes a value from
     * SystemUtil.getAdresseMAC(APPApplication.context()) as a separate first argument. That value
     * is computed at call time from the application context.
     */
    public Observable<HttpResult<LoginModel>> codeAuth(String mobile, String code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("device", UtilHelpers.getDevice());
        return HttpRequests.getRetrofit().create(UserService.class)
                .codeAuth1(SystemUtil.getAdresseMAC(APPApplication.context()), params)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * Page size and type are fixed, and only the page index varies. Example: expandIndex(2) sends
     * page 2, size 10, type 1.
     */
    public Observable<HttpResult<ExpandBean>> expandIndex(int index) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", index);
        params.put("size", 10);
        params.put("type",1);
        return HttpRequests.getRetrofit().create(LessonService.class)
                .expandIndex(params)
                .map(new HttpResultFuncOriginal<>());
    }

    public Observable<HttpResult<ShareExpandBean>> linkData(int appendId, int lessonId, int category, int batchId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("partId", appendId);
        params.put("groupId", lessonId);
        params.put("type", category);
        params.put("playLogId", batchId);
        return HttpRequests.getRetrofit().create(LessonService.class)
                .linkData(params)
                .map(new HttpResultFuncOriginal<>());
    }

    /**
     * All three keys are sent on every call: lessonId goes under groupId, pageNum under page and
     * pageSize under size.
     */
    public Observable<HttpResult<ExpandSongBean>> pageList(int lessonId,int pageNum, int pageSize) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupId", lessonId);
        params.put("page", pageNum);
        params.put("size", pageSize);
        return HttpRequests.getRetrofit().create(LessonService.class)
                .pageList(params)
                .map(new HttpResultFuncOriginal<>());
    }
}
