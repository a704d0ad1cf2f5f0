/*
 * Fetches class-record data with one GET whose map entries, whatever keys callers choose, become
 * query parameters; the payload is a RecordModel.
 */
package cn.talsatec.ai.http.api;

import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.record.RecordModel;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface RecordService {


    /**
     * 上课记录列表
     *
     * @param map
     * @return
     */
    @GET("/client/lesson/userRecord")
    Observable<HttpResult<RecordModel>> getRecordList(@QueryMap HashMap<String, Object> map);
}
