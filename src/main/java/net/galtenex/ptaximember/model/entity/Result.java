/*
 * Models the API's JSON envelope and turns failures into Result.Error values. Result holds a
 * success flag, a code, a description and a generic detail. Data adds a typed data field, and
 * Error adds the message read from error_msg. The two buildError factories cover the two failure
 * paths: one reads an HTTP response's error body, the other maps a thrown exception. Both give
 * callers, such as CallbackLifecycle's error hooks, the same Error type.
 */
package net.galtenex.ptaximember.model.entity;

import android.support.annotation.NonNull;

import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import net.galtenex.ptaximember.model.util.EntityUtils;

import retrofit2.Response;

/**
 * API 返回格式
 * <p>
 * "success": false / true,
 * "code": 错误码,
 * "description": 错误描述,
 * "data": {接口返回数据}
 * "error_msg": 错误原因
 */
public class Result<T> {

    protected boolean success;
    private String code;
    private String description;
    private T detail;

    public boolean isSuccess() {
        return success;
    }

    /**
     * Extends the raw Result type, so its inherited detail is typed Object; the typed payload
     * lives in its own data field instead.
     */
    public static class Data<T> extends Result {
        private T data;

        public T getData() {
            return data;
        }
    }

    /**
     * Also extends the raw Result type; the SerializedName annotation binds the error_msg key to
     * errorMessage.
     */
    public static class Error extends Result {
        @SerializedName("error_msg")
        private String errorMessage;

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    /**
     * Reads the error body as an Error. If reading or parsing fails, or the body is empty, it falls
     * back to a fixed message chosen by HTTP status.
     */
    public static <T extends Result> Error buildError(@NonNull Response<T> response) {
        Error error;
        try {
            // string() consumes the error body, so the body can be read only once per response.
            error = EntityUtils.gson.fromJson(response.errorBody().string(), Error.class);
            if (error == null) {
                // An empty body parses to null: it takes the fallback too.
                throw new JsonSyntaxException("empty error body");
            }
        } catch (IOException | JsonSyntaxException e) {
            error = new Error();
            error.success = false;
            // Each listed status gets a fixed message. For example, a 503 whose body cannot be
            // parsed is not listed, so it falls to the default branch and uses response.message().
            switch (response.code()) {
                case 400:
                    error.errorMessage = "请求参数有误";
                    break;
                case 403:
                    error.errorMessage = "请求被拒绝";
                    break;
                case 404:
                    error.errorMessage = "资源未找到";
                    break;
                case 405:
                    error.errorMessage = "请求方式不被允许";
                    break;
                case 408:
                    error.errorMessage = "请求超时";
                    break;
                case 422:
                    error.errorMessage = "请求语义错误";
                    break;
                case 500:
                    error.errorMessage = "服务器逻辑错误";
                    break;
                case 502:
                    error.errorMessage = "服务器网关错误";
                    break;
                case 504:
                    error.errorMessage = "服务器网关超时";
                    break;
                default:
                    error.errorMessage = response.message();
            }
        }
        return error;
    }

    /**
     * Prints the stack trace, then picks a fixed message by exception type. UnknownHostException
     * and ConnectException share one message, while a thrown JsonSyntaxException, such as one from
     * malformed response JSON, gets its own.
     */
    public static Error buildError(@NonNull Throwable t) {
        t.printStackTrace();
        Error error = new Error();
        error.success = false;
        if (t instanceof UnknownHostException
                || t instanceof ConnectException) {
            error.errorMessage = "网络无法连接";
        } else if (t instanceof SocketTimeoutException) {
            error.errorMessage = "网络访问超时";
        } else if (t instanceof JsonSyntaxException) {
            error.errorMessage = "响应数据格式错误";
        } else {
            // Any other exception embeds getLocalizedMessage(); when that returns null, string
            // concatenation produces the text null.
            error.errorMessage = "未知错误：" + t.getLocalizedMessage();
        }
        return error;
    }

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

}
