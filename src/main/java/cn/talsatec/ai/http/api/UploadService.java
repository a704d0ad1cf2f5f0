/*
 * Multipart audio upload with a key part; the path starts at the host root, outside the /client
 * tree.
 */
package cn.talsatec.ai.http.api;

import cn.talsatec.ai.http.result.HttpResult;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface UploadService {


    @Multipart
    @POST("/MDD_Server/upload/audio")
    Observable<HttpResult<Void>> uploadAudioToOSS(@Part MultipartBody.Part file, @Part("key") RequestBody key);

}
