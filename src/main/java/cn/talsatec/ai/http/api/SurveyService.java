/*
 * FAQ lookup and feedback submission. Feedback is one multipart POST whose named parts appVersion,
 * deviceType and content take their content type from each RequestBody.
 */
package cn.talsatec.ai.http.api;

import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.FAQData;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface SurveyService {

    @GET("/client/survey/getFAQ")
    Observable<HttpResult<List<FAQData>>> getFAQ();


    @Multipart
    @POST("/client/survey/feedback")
    Observable<HttpResult<Void>> uploadFeedback(@Part MultipartBody.Part file, @Part("appVersion") RequestBody
            appVersion,
                                                @Part("deviceType") RequestBody deviceType, @Part("content")
                                                        RequestBody content);
}
