/*
 * Gson fills these fields by their snake_case names. An int field stays 0 when its key is missing,
 * so a reply without is_required reads as not forced.
 */
package net.galtenex.ptaximember.model.entity;

/**
 * update/check-update 的返回：succeed 为 1 时有新版本，is_required 为 1 时强制更新
 */
public class UpdateBean {

    private int succeed;
    private String error_desc;
    private String description;
    private int is_required;
    /**
     * Download address of the new version; null when the reply leaves it out.
     */
    private String url;

    public int getSucceed() {
        return succeed;
    }

    public String getError_desc() {
        return error_desc;
    }

    public String getDescription() {
        return description;
    }

    public int getIs_required() {
        return is_required;
    }

    public String getUrl() {
        return url;
    }
}
