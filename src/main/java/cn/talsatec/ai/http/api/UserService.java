/*
 * Declares the Retrofit endpoints for account work: sending verification codes, logging in by
 * password, code, token or third-party authorization, reading and updating the profile, avatar and
 * nickname, and binding or unbinding an external account. Each method only describes a request:
 * Retrofit builds the implementation, and RxJava Observables carry the parsed reply. Most methods
 * take a HashMap whose entries become query parameters, so the caller chooses the parameter names.
 * Every reply except the avatar update arrives wrapped in HttpResult.
 */
package cn.talsatec.ai.http.api;

import cn.talsatec.ai.bean.UpdateUserBean;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.LoginModel;
import cn.talsatec.ai.model.PersonInfoModel;
import cn.talsatec.ai.model.UpdatePasswordToken;
import cn.talsatec.ai.model.VerifyCodeModel;
import cn.talsatec.ai.model.user.LearnLevelModel;
import cn.talsatec.ai.model.user.ListNameModel;
import cn.talsatec.ai.model.user.UpdateAvatarModel;
import cn.talsatec.ai.model.user.UploadAvatarToOssModel;
import cn.talsatec.ai.model.user.WeiXinInfoModel;
import cn.talsatec.ai.model.user.WelcomNickNameModel;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Every path begins with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path the base URL carries. A request goes out only when the returned Observable is
 * subscribed, and each new subscription sends it again. HashMap values are written into the query
 * string in their string form, so an Integer 3 is sent as 3. GET methods that change state, such
 * as updatePassword and updateUserInfo, put every value in the URL. codeAuth and codeAuth1 call
 * the same path, and codeAuth1 also sets a per-call mobileSn header. updateAvatar parses the body
 * straight into UpdateAvatarModel, with no HttpResult envelope.
 */
public interface UserService {

    /**
     * 获取验证码
     */
    @GET("/client/sms/sendCode")
    Observable<HttpResult<VerifyCodeModel>> getVerifyCode(@QueryMap HashMap<String, Object> mHashMap);

    /**
     * 个人信息
     */
    @GET("/client/user/center")
    Observable<HttpResult<PersonInfoModel>> getPersonInfo();

    /**
     * 更改密码
     */
    @GET("/client/user/updatePassword")
    Observable<HttpResult<Void>> updatePassword(@QueryMap HashMap<String, Object> mHashMap);

    /**
     * 获取找回密码token
     */
    @GET("/client/userAuth")
    Observable<HttpResult<UpdatePasswordToken>> getUpdatePwdToken(@QueryMap HashMap<String, Object> mHashMap);

    /**
     * 登录
     */
    @GET("/client/login")
    Observable<HttpResult<LoginModel>> mobileLogin(@QueryMap HashMap<String, Object> mLoginHashMap);

    /**
     * 验证码登录
     */
    @GET("/client/codeAuth")
    Observable<HttpResult<LoginModel>> codeAuth(@QueryMap HashMap<String, Object> params);

    /**
     * 验证码登录
     */
    @GET("/client/codeAuth")
    Observable<HttpResult<LoginModel>> codeAuth1(@Header("mobileSn") String mobileSn,
                                                 @QueryMap HashMap<String, Object> params);

    /**
     * 一键登录
     */
    @GET("/client/oauth")
    Observable<HttpResult<LoginModel>> oneKeyLogin(@QueryMap HashMap<String, Object> mHashMap);

    /**
     * token登录
     */
    @GET("/client/authToken")
    Observable<HttpResult<LoginModel>> tokenLogin(@QueryMap HashMap<String, Object> mHashMap);

    /**
     * 获取微信信息
     */
    @GET("/client/sys/listWeixinInfo")
    Observable<HttpResult<List<WeiXinInfoModel>>> getWeiXinInfo(@QueryMap HashMap<String, Object> mHashMap);

    /**
     * 微信授权登录
     */
    @GET("/client/user/wxLogin")
    Observable<HttpResult<LoginModel>> loginByWeiXin(@QueryMap HashMap<String, Object> mHashMap);

    /**
     * 微信授权登录
     */
    @GET("/client/weChatAuth")
    Observable<HttpResult<LoginModel>> bindWeixin(@QueryMap HashMap<String, Object> mHashMap);

    /**
     * 头像上传阿里云保存记录
     */
    @Multipart
    @POST("/client/upload/user/headImg")
    Observable<HttpResult<UploadAvatarToOssModel>> uploadHeadImage(@Part MultipartBody.Part  file,
                                                                   @Part("token") RequestBody id);

    /**
     * 修改头像
     */
    @GET("/client/user/userPic")
    Observable<UpdateAvatarModel> updateAvatar(@QueryMap HashMap<String, Object> mHashMap);

    /**
     * 获取欢迎名称
     */
    @GET("/client/user/getNickNames")
    Observable<HttpResult<WelcomNickNameModel>> getWelcomeNickName(@QueryMap HashMap<String, Object> mHashMap);

    /**
     * 微信解绑
     */
    @GET("/client/user/wxBind")
    Observable<HttpResult<Void>> wxUnBind(@QueryMap HashMap<String, Object> mHashMap);

    /**
     * 英语等级列表
     */
    @GET("/client/user/listLevel")
    Observable<HttpResult<List<LearnLevelModel>>> getEnlishLevelList();

    /**
     * 昵称列表
     */
    @GET("/client/user/listNickName")
    Observable<HttpResult<ListNameModel>> getListNickName(@QueryMap HashMap<String, Object> mHashMap);

    /**
     * 更新用户信息
     */
    @GET("/client/user/updateUser")
    Observable<HttpResult<UpdateUserBean>> updateUserInfo(@QueryMap HashMap<String, Object> updateHeader);

}
