package net.galtenex.ptaxi.expressbus.model.bean;

/**
 * Reply of price/calculate-price: succeed 1 carries both prices, otherwise error_desc says why.
 */
public class evalutePriceBean {

    /**
     * succeed : 1
     * price : 30
     * pincheprice : 24
     * error_desc :
     *
     * ExpressbusFragment shows pincheprice (拼车) under the pooling option and price under the
     * non-pooling option (its default offer).
     */

    private int succeed;
    private String price;
    private String pincheprice;
    private String error_desc;

    public int getSucceed() {
        return succeed;
    }

    public void setSucceed(int succeed) {
        this.succeed = succeed;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPincheprice() {
        return pincheprice;
    }

    public void setPincheprice(String pincheprice) {
        this.pincheprice = pincheprice;
    }

    public String getError_desc() {
        return error_desc;
    }

    public void setError_desc(String error_desc) {
        this.error_desc = error_desc;
    }
}
