/*
 * Holds the reply to a request for cars that fit the rental criteria: a status, an error text and
 * the list of cars, each with its model, type, seats, displacement, amount and three photos. It
 * has no setters, so its values are only read here.
 */
package net.galtenex.ptaxi.carrental.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of car/get-appropriate-car: one page of cars that fit the rental criteria.
 */
public class ChooseCarBean {

    /**
     * Status code of the reply; error_desc carries the reason text.
     */
    private int succeed;
    private String error_desc;
    /**
     * Null when the reply carries no cars field.
     */
    private List<CarsBean> cars;

    public int getSucceed() {
        return succeed;
    }

    public String getError_desc() {
        return error_desc;
    }

    public List<CarsBean> getCars() {
        return cars;
    }

    /**
     * Serializable: passed on to CarDetialActivity as the "carsbean" extra.
     */
    public static class CarsBean implements Serializable {
        /**
         * Serializable as well, since it is a field of the serialized CarsBean.
         */
        private PicBean pic;
        private String car_version;
        /**
         * "5" 经济型, "6" 舒适型, "7" 商务型, "8" 大巴型
         */
        private String car_type;
        private String seat_num;
        private String swept_volume;
        /**
         * The only numeric car field; the others are kept as text.
         */
        private int amount;

        public PicBean getPic() {
            return pic;
        }

        public String getCar_version() {
            return car_version;
        }

        public String getCar_type() {
            return car_type;
        }

        public String getSeat_num() {
            return seat_num;
        }

        public String getSwept_volume() {
            return swept_volume;
        }

        public int getAmount() {
            return amount;
        }
    }

    /**
     * The car's three photos (URLs).
     */
    public static class PicBean implements Serializable {
        /**
         * Each field holds the URL of one photo: front, flank and cab.
         */
        private String pic_front;
        private String pic_flank;
        private String pic_cab;

        public String getPic_front() {
            return pic_front;
        }

        public String getPic_flank() {
            return pic_flank;
        }

        public String getPic_cab() {
            return pic_cab;
        }
    }
}
