package net.galtenex.ptaxi.carrental.model.entity;

/**
 * Reply of price/get-zuche-price: the price text for a car type and duration.
 */
public class ZuchePriceBean {

    private int succeed;
    private String error_desc;
    private ResultBean result;

    public int getSucceed() {
        return succeed;
    }

    public String getError_desc() {
        return error_desc;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String price_text;

        public String getPrice_text() {
            return price_text;
        }
    }
}
