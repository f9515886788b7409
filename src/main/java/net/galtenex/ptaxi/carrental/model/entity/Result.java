/*
 * Models a JSON response envelope with a code, a description, a generic detail and a success flag,
 * plus Data and Error subclasses. The two buildError helpers turn a failed HTTP response or a
 * thrown exception into an Error with a readable message. This gives callers one type for every
 * kind of failure.
 */
package net.galtenex.ptaxi.carrental.model.entity;

import android.support.annotation.NonNull;

import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import net.galtenex.ptaximember.model.util.EntityUtils;

import retrofit2.Response;

public class Result<T> {

    private String code;
    private String description;
    private T detail;
    /**
     * Protected so buildError can set it to false on errors it builds itself; a parsed envelope
     * takes its value from JSON and stays false when the key is absent.
     */
    protected boolean success;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public T getDetail() {
        return detail;
    }

    public void setDetail(T detail) {
        this.detail = detail;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class Data<T> extends Result {

        private T data;

        public T getData() {
            return data;
        }

    }

    public static class Error extends Result {

        /**
         * Filled from the JSON key error_msg, not from the field name.
         */
        @SerializedName("error_msg")
        private String errorMessage;

        public String getErrorMessage() {
            return errorMessage;
        }

    }

    public static <T extends Result> Error buildError(@NonNull Response<T> response) {
        Error result;
        try {
            // First tries to read the server's error body as a JSON Error; a read or parse failure
            // falls through to a fixed message chosen by HTTP status.
            result = EntityUtils.gson.fromJson(response.errorBody().string(), Error.class);
        } catch (IOException | JsonSyntaxException e) {
            result = new Error();
            result.success = false;
            // For example, a 404 whose body is not JSON gets the not-found message, while an
            // unlisted status such as 401 reuses the response's reason phrase.
            switch (response.code()) {
                case 400:
                    result.errorMessage = "请求参数有误";
                    break;
                case 403:
                    result.errorMessage = "请求被拒绝";
                    break;
                case 404:
                    result.errorMessage = "资源未找到";
                    break;
                case 405:
                    result.errorMessage = "请求方式不被允许";
                    break;
                case 408:
                    result.errorMessage = "请求超时";
                    break;
                case 422:
                    result.errorMessage = "请求语义错误";
                    break;
                case 500:
                    result.errorMessage = "服务器逻辑错误";
                    break;
                case 502:
                    result.errorMessage = "服务器网关错误";
                    break;
                case 504:
                    result.errorMessage = "服务器网关超时";
                    break;
                default:
                    result.errorMessage = response.message();
                    break;
            }
        }
        return result;
    }

    public static Error buildError(@NonNull Throwable t) {
        // Prints the stack trace before mapping. An unknown host or failed connection, a socket
        // timeout and malformed JSON each get a fixed message, and anything else appends the
        // exception's localized message.
        t.printStackTrace();
        Error result = new Error();
        result.success = false;
        if (t instanceof UnknownHostException
                || t instanceof ConnectException) {
            result.errorMessage = "网络无法连接";
        } else if (t instanceof SocketTimeoutException) {
            result.errorMessage = "网络访问超时";
        } else if (t instanceof JsonSyntaxException) {
            result.errorMessage = "响应数据格式错误";
        } else {
            result.errorMessage = "未知错误：" + t.getLocalizedMessage();
        }
        return result;
    }
}
