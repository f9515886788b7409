/*
 * Holds a list of nested ShunfengchesBean records with three counters, a success code, an error
 * text and a timing text, with no logic beyond storing and returning each field. Its layout
 * matches EmployeeTripsBean except that the nested record has no driving_years field. With only
 * the implicit no-arg constructor, ints start at 0 and Strings and the list at null, so an unset
 * value reads the same as a stored 0 or null.
 */
package net.galtenex.ptaxi.ridesharing.model.bean;

import java.util.List;

public class RouteDetailListBean {

    private String error_desc;
    /**
     * total, count and more are stored independently with no cross-check, so count can end up
     * larger than total if that is what a caller sets.
     */
    private int total;
    private int count;
    private int more;
    /**
     * Any int is accepted for succeed; nothing here turns it into a true or false outcome.
     */
    private int succeed;
    private String time_usage;

    /**
     * Null until setShunfengches runs, so a missing list and an empty one are distinct states to
     * handle.
     */
    private List<ShunfengchesBean> shunfengches;

    public String getError_desc() {
        return error_desc;
    }

    public void setError_desc(String error_desc) {
        this.error_desc = error_desc;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getMore() {
        return more;
    }

    public void setMore(int more) {
        this.more = more;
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

    /**
     * Returns the held list, not a copy, so changes through it alter this bean; the result may be
     * null.
     */
    public List<ShunfengchesBean> getShunfengches() {
        return shunfengches;
    }

    /**
     * Stores the given reference as is, so the caller and this bean share one list afterwards.
     */
    public void setShunfengches(List<ShunfengchesBean> shunfengches) {
        this.shunfengches = shunfengches;
    }

    /**
     * Static nested type, separate from EmployeeTripsBean.ShunfengchesBean despite the same simple
     * name; a list of that type cannot be passed where this list type is expected, even though
     * most fields overlap.
     */
    public static class ShunfengchesBean {
        private int id;
        private String mobile;
        private String decade;
        private String car_version;
        private String license_plate;
        private String car_color;
        private int gender;
        private String avatar;
        private String nickname;
        private int service_type;
        private String origin;
        /**
         * Coordinates are Strings; numeric use needs parsing, and Double.parseDouble throws on
         * null or non-numeric text.
         */
        private String origin_lon;
        private String origin_lat;
        private String destination;
        private String destination_lon;
        private String destination_lat;
        /**
         * start_time is an int holding whole numbers only, up to 2147483647; created_at below
         * shares that limit.
         */
        private int start_time;
        private int seat_num;
        /**
         * request_num is not checked against seat_num or max_num, so setter calls can leave
         * request_num above either.
         */
        private int request_num;
        private int max_num;
        private String remark;
        /**
         * is_start and is_driver are ints, not booleans; any value set is returned unchanged.
         */
        private int is_start;
        /**
         * Both prices are Strings, so "38.50" and "38.5" compare unequal as text though they parse
         * to the same number; compare parsed values instead.
         */
        private String reference_price;
        private int is_driver;
        private String price;
        private int created_at;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getDecade() {
            return decade;
        }

        public void setDecade(String decade) {
            this.decade = decade;
        }

        public String getCar_version() {
            return car_version;
        }

        public void setCar_version(String car_version) {
            this.car_version = car_version;
        }

        public String getLicense_plate() {
            return license_plate;
        }

        public void setLicense_plate(String license_plate) {
            this.license_plate = license_plate;
        }

        public String getCar_color() {
            return car_color;
        }

        public void setCar_color(String car_color) {
            this.car_color = car_color;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getService_type() {
            return service_type;
        }

        public void setService_type(int service_type) {
            this.service_type = service_type;
        }

        public String getOrigin() {
            return origin;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public String getOrigin_lon() {
            return origin_lon;
        }

        public void setOrigin_lon(String origin_lon) {
            this.origin_lon = origin_lon;
        }

        public String getOrigin_lat() {
            return origin_lat;
        }

        public void setOrigin_lat(String origin_lat) {
            this.origin_lat = origin_lat;
        }

        public String getDestination() {
            return destination;
        }

        public void setDestination(String destination) {
            this.destination = destination;
        }

        public String getDestination_lon() {
            return destination_lon;
        }

        public void setDestination_lon(String destination_lon) {
            this.destination_lon = destination_lon;
        }

        public String getDestination_lat() {
            return destination_lat;
        }

        public void setDestination_lat(String destination_lat) {
            this.destination_lat = destination_lat;
        }

        public int getStart_time() {
            return start_time;
        }

        public void setStart_time(int start_time) {
            this.start_time = start_time;
        }

        public int getSeat_num() {
            return seat_num;
        }

        public void setSeat_num(int seat_num) {
            this.seat_num = seat_num;
        }

        public int getRequest_num() {
            return request_num;
        }

        public void setRequest_num(int request_num) {
            this.request_num = request_num;
        }

        public int getMax_num() {
            return max_num;
        }

        public void setMax_num(int max_num) {
            this.max_num = max_num;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getIs_start() {
            return is_start;
        }

        public void setIs_start(int is_start) {
            this.is_start = is_start;
        }

        public String getReference_price() {
            return reference_price;
        }

        public void setReference_price(String reference_price) {
            this.reference_price = reference_price;
        }

        public int getIs_driver() {
            return is_driver;
        }

        public void setIs_driver(int is_driver) {
            this.is_driver = is_driver;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getCreated_at() {
            return created_at;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }
    }
}
