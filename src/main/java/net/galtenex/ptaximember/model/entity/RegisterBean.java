package net.galtenex.ptaximember.model.entity;

/**
 * 只带结果的通用返回：succeed（1为成功）和 error_desc。
 * JSON keys map onto these field names, so keep the snake_case spelling.
 */
public class RegisterBean {

    private int succeed;
    private String error_desc;

    public int getSucceed() {
        return succeed;
    }

    public String getError_desc() {
        return error_desc;
    }
}
