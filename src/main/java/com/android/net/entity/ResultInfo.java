package com.android.net.entity;

/**
 * 接口返回: {"code":1,"message":"…","data":…}, code 1 为成功
 */
public class ResultInfo<T> {
    public int code;
    public String message;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
