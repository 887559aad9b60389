/*
 * Generic response envelope for the app's HTTP calls. It holds a string success flag, a message,
 * signature and timestamp fields, and either a single payload of type D or a list of type I;
 * HttpUtil reads isSuccess to pick which callback runs.
 */
package com.selvabex.magiccamera.http.bean;

import java.util.ArrayList;
import java.util.List;

public class HttpResult<D, I> {

    /**是否成功标志，"1"为成功*/
    private String success;
    /**提示文字*/
    private String msg;
    /**签名*/
    private String _sign;
    /**时间戳*/
    private String _time;

    /**响应对象BEAN*/
    private D obj;
    /**响应列表*/
    private List<I> listData;

    /**
     * Only the exact string "1" counts as success, so null, "0" or "true" return false and
     * HttpUtil routes them to onSpecial.
     */
    public boolean isSuccess() {
        return "1".equals(success);
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String get_sign() {
        return _sign;
    }

    public void set_sign(String _sign) {
        this._sign = _sign;
    }

    public String get_time() {
        return _time;
    }

    public void set_time(String _time) {
        this._time = _time;
    }

    public D getObj() {
        return obj;
    }

    public void setObj(D obj) {
        this.obj = obj;
    }

    /**
     * Creates an empty list when none was set, so callers never get null here; the created list is
     * kept and returned again on later calls.
     */
    public List<I> getListData() {
        if (listData == null)
            listData = new ArrayList<>();
        return listData;
    }

    public void setListData(List<I> listData) {
        this.listData = listData;
    }
}
