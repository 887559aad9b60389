/*
 * Retrofit endpoints for the default API: an ad-config fetch and an event-log upload, each
 * returning an Observable HttpResult.
 */
package com.selvabex.magiccamera.http.retrofit.service;

import com.selvabex.magiccamera.bean.req.RequestEventUpload;
import com.selvabex.magiccamera.bean.res.ResAdConfig;
import com.selvabex.magiccamera.http.bean.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface DefaultService {
    /**
     * The leading slash resolves this path from the host root, while the upload path is relative
     * to the base URL.
     */
    @GET("/v1/setup")
    Observable<HttpResult<ResAdConfig, Object>> getAdCofig(@QueryMap Map<String, String> param);

    @POST("v1/operationLog")
    Observable<HttpResult<Object, Object>> uploadEvent(@Body RequestEventUpload requestEventUpload);
}
