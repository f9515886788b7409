/*
 * Holds the response of ApiService.insurance: a time_usage string, a title, an int succeed value
 * and a string data payload. Each of these four fields has a plain getter and setter, and the
 * class holds no further logic.
 */
package net.galtenex.ptaximember.model.entity;

public class InsuranceBean {

    private String time_usage;
    private String title;

    public String getTime_usage() {
        return time_usage;
    }

    public void setTime_usage(String time_usage) {
        this.time_usage = time_usage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSucceed() {
        return succeed;
    }

    public void setSucceed(int succeed) {
        this.succeed = succeed;
    }

    private int succeed;
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
