package net.galtenex.ptaxi.ridesharing.model.bean;

import java.io.Serializable;

/**
 * Fields every reply carries: succeed (1 = ok) and error_desc.
 */
public class BaseBean implements Serializable {

    private int succeed;
    private String error_desc;

    public int getSucceed() {
        return succeed;
    }

    public String getError_desc() {
        return error_desc;
    }
}
