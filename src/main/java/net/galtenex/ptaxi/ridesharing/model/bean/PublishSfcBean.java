/*
 * Wraps one nested ShunfengcheBean record with a success code, an error text and a timing text;
 * the outer bean only stores and returns them. The nested record carries person, car, route, count
 * and price fields. Unlike the same-named list records in EmployeeTripsBean and
 * RouteDetailListBean, its counts, times and flags are Strings and its two prices are doubles, so
 * code moving values between these beans must parse or format them.
 */
package net.galtenex.ptaxi.ridesharing.model.bean;

public class PublishSfcBean {

    private String error_desc;
    /**
     * Null until setShunfengche runs, so check getShunfengche for null first; the setter keeps the
     * given reference, so caller and bean share one record.
     */
    private ShunfengcheBean shunfengche;
    /**
     * succeed, error_desc and time_usage have the same names and types as in PublishPriceBean; any
     * int is accepted for succeed.
     */
    private int succeed;
    private String time_usage;

    public String getError_desc() {
        return error_desc;
    }

    public void setError_desc(String error_desc) {
        this.error_desc = error_desc;
    }

    public ShunfengcheBean getShunfengche() {
        return shunfengche;
    }

    public void setShunfengche(ShunfengcheBean shunfengche) {
        this.shunfengche = shunfengche;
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
     * Static nested type with a singular name, distinct from the ShunfengchesBean list records
     * elsewhere; values cannot be copied across field by field without conversion because several
     * shared names have different types here.
     */
    public static class ShunfengcheBean {

        private int id;
        private String mobile;
        private String decade;
        private String driving_years;
        private String car_version;
        private String license_plate;
        private String car_color;
        /**
         * gender stays an int while the counts below are Strings, so the two groups need different
         * handling.
         */
        private int gender;
        private String avatar;
        private String nickname;
        /**
         * service_type, start_time, seat_num, request_num, max_num and is_driver are Strings, so
         * ordering them as text misleads: "10".compareTo("9") is negative because '1' sorts before
         * '9'; parse with Integer.parseInt first, which throws on null or non-numeric text.
         */
        private String service_type;
        private String origin;
        /**
         * Coordinates are text and need parsing before any distance or range arithmetic.
         */
        private String origin_lon;
        private String origin_lat;
        private String destination;
        private String destination_lon;
        private String destination_lat;
        private String start_time;
        private String seat_num;
        private String request_num;
        private String max_num;
        /**
         * reference_price and price are doubles defaulting to 0.0; binary floating point cannot
         * hold most decimal fractions exactly, so 0.1 + 0.2 gives 0.30000000000000004, and values
         * should be rounded or formatted before display or equality checks.
         */
        private double reference_price;
        private String is_driver;
        private double price;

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

        public String getDriving_years() {
            return driving_years;
        }

        public void setDriving_years(String driving_years) {
            this.driving_years = driving_years;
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

        public String getService_type() {
            return service_type;
        }

        public void setService_type(String service_type) {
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

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getSeat_num() {
            return seat_num;
        }

        public void setSeat_num(String seat_num) {
            this.seat_num = seat_num;
        }

        public String getRequest_num() {
            return request_num;
        }

        public void setRequest_num(String request_num) {
            this.request_num = request_num;
        }

        public String getMax_num() {
            return max_num;
        }

        public void setMax_num(String max_num) {
            this.max_num = max_num;
        }

        public double getReference_price() {
            return reference_price;
        }

        public void setReference_price(double reference_price) {
            this.reference_price = reference_price;
        }

        public String getIs_driver() {
            return is_driver;
        }

        public void setIs_driver(String is_driver) {
            this.is_driver = is_driver;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }
}
