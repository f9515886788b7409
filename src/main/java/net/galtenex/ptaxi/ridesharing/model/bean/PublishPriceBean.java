/*
 * Holds a price with a success code, an error text and a timing text, each read and written
 * through a plain getter and setter with no checks.
 */
package net.galtenex.ptaxi.ridesharing.model.bean;

public class PublishPriceBean {

    /**
     * error_desc :
     * price : 38
     * succeed : 1
     * time_usage : 0.20
     */

    private String error_desc;
    /**
     * price is an int, so a fractional amount such as 38.5 must be rounded or truncated before
     * setPrice.
     */
    private int price;
    private int succeed;
    private String time_usage;

    public String getError_desc() {
        return error_desc;
    }

    public void setError_desc(String error_desc) {
        this.error_desc = error_desc;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getSucceed() {
        return succeed;
    }

    public void setSucceed(int succeed) {
        this.succeed = succeed;
    }

    public String getTime_usage() {
        return time_usage;
    }

    public void setTime_usage(String time_usage) {
        this.time_usage = time_usage;
    }
}
