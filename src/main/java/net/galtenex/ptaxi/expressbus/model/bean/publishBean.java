package net.galtenex.ptaxi.expressbus.model.bean;

/**
 * Reply of kuaiche/publish-kuaiche: succeed 1 means the order was published, otherwise
 * error_desc says why.
 */
public class publishBean {

    /**
     * succeed : 1
     * error_desc :
     */

    private int succeed;
    private String error_desc;

    public int getSucceed() {
        return succeed;
    }

    public void setSucceed(int succeed) {
        this.succeed = succeed;
    }

    public String getError_desc() {
        return error_desc;
    }

    public void setError_desc(String error_desc) {
        this.error_desc = error_desc;
    }
}
