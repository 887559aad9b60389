/*
 * Sends button and code events through an injected DefaultService. Each send wraps the ids in a
 * RequestEventUpload and passes the resulting call to HttpUtil with a callback. On failure, the
 * callback logs the button id; on success, it ignores the response.
 */
package com.selvabex.magiccamera.event;

import com.blankj.utilcode.util.LogUtils;
import com.selvabex.magiccamera.bean.req.RequestEventUpload;
import com.selvabex.magiccamera.http.bean.HttpResult;
import com.selvabex.magiccamera.http.dagger2.DaggerComponentHub;
import com.selvabex.magiccamera.http.retrofit.service.DefaultService;
import com.selvabex.magiccamera.http.rxjava.AbstractCallback;
import com.selvabex.magiccamera.http.rxjava.HttpUtil;

import javax.inject.Inject;

/**
 * Posts usage events to the backend (v1/operationLog); a failure is only logged.
 */
public class EventUtils {

    @Inject
    DefaultService defaultService;

    /**
     * The service must be set before any send, so each instance creates a component and injects
     * itself here.
     */
    public EventUtils() {
        DaggerComponentHub.create().inject(this);
    }

    public void simpleBtnId(String btnId) {
        // Sends the event with a null code id.
        simpleCodeBtnId(null, btnId);
    }

    public void simpleCodeBtnId(String codeId, final String btnId) {
        HttpUtil.invoke(defaultService.uploadEvent(new RequestEventUpload(codeId, btnId)),
                new AbstractCallback<Object, Object>() {
                    @Override
                    public void onFailed(Throwable error) {
                        LogUtils.e("event upload failed: " + btnId);
                    }

                    @Override
                    public void refreshData(HttpResult<Object, Object> result) {
                    }
                });
    }
}
