package com.selvabex.magiccamera.bean.req;

import com.selvabex.magiccamera.BuildConfig;

/**
 * One usage event as posted to v1/operationLog; a null id is sent as it is.
 */
public class RequestEventUpload {

    /**广告代码位id*/
    private String codeId;
    /**按钮/事件id*/
    private String btnId;
    /**版本号*/
    private String version = BuildConfig.VERSION_NAME;

    public RequestEventUpload(String codeId, String btnId) {
        this.codeId = codeId;
        this.btnId = btnId;
    }
}
