/*
 * Describes one record and a list of related MayPeersBean records, as Serializable mutable state
 * whose methods only store and return fields. The outer bean holds an id, origin and destination
 * text with coordinates, start_time and remaining_date text, a request count, a price, date_his
 * and is_start, plus the may_peers list. Each MayPeersBean holds its own ids, route, times,
 * counts, status ints and price, and one nested UserInfoBean with nickname, gender, avatar and
 * mobile. Because all three classes implement Serializable, a whole bean can be written with Java
 * serialization as long as each runtime value it holds is serializable too.
 */
package net.galtenex.ptaxi.ridesharing.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Under Java serialization, fields inherited from BaseBean are written only if BaseBean is itself
 * Serializable; otherwise they are skipped and BaseBean needs an accessible no-arg constructor for
 * reading back. With the serial version left to the JVM, it is computed from the class shape, so
 * adding or removing fields makes earlier serialized forms unreadable.
 */
public class HitchPublishedLastBean extends BaseBean implements Serializable{

    private int id;
    /**
     * start_time is a String here but an int in MayPeersBean, so comparing the outer time with a
     * record's time needs conversion first.
     */
    private String start_time;
    private String remaining_date;
    private String origin_lon;
    private String origin_lat;
    private String destination_lon;
    private String destination_lat;
    private int request_num;
    private String price;
    /**
     * date_his and remaining_date are free text; no setter here enforces any format, so a reader
     * must parse and validate them itself.
     */
    private String date_his;

    /**
     * Stays null until setMay_peers runs. Serializing this bean throws NotSerializableException if
     * the List object stored here is not itself Serializable; ArrayList is.
     */
    private List<MayPeersBean> may_peers;

    public String getOrigin_lon() {
        return origin_lon;
    }

    public void setOrigin_lon(String origin_lon) {
        this.origin_lon = origin_lon;
    }

    public int getIs_start() {
        return is_start;
    }

    public void setIs_start(int is_start) {
        this.is_start = is_start;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public int getRequest_num() {
        return request_num;
    }

    public void setRequest_num(int request_num) {
        this.request_num = request_num;
    }

    /**
     * Declared between methods; Java resolves fields anywhere in the class body, so the getters
     * above still see origin and is_start and moving these lines changes nothing.
     */
    private String origin;
    private int is_start;

    public String getDestination_lat() {
        return destination_lat;
    }

    public void setDestination_lat(String destination_lat) {
        this.destination_lat = destination_lat;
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

    private String destination;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRemaining_date() {
        return remaining_date;
    }

    public void setRemaining_date(String remaining_date) {
        this.remaining_date = remaining_date;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
    public String getDate_his() {
        return date_his;
    }

    public void setDate_his(String date_his) {
        this.date_his = date_his;
    }

    public String getDestination_lon() {
        return destination_lon;
    }

    public void setDestination_lon(String destination_lon) {
        this.destination_lon = destination_lon;
    }

    /**
     * Returns the stored list, not a copy, so edits through it change this bean; it may be null.
     */
    public List<MayPeersBean> getMay_peers() {
        return may_peers;
    }

    public void setMay_peers(List<MayPeersBean> may_peers) {
        this.may_peers = may_peers;
    }

    /**
     * Static and Serializable, so records can be created without an outer bean and written along
     * with it; each field is a primitive, a String, an Object or a UserInfoBean.
     */
    public static class MayPeersBean implements Serializable {
        private int id;
        private int user_id;
        private int driver_id;
        /**
         * start_time is an int while created_at and updated_at in this same record are Strings, so
         * times in one record come in two forms.
         */
        private int start_time;
        private String origin_lon;
        private String origin_lat;
        private String destination_lon;
        private String destination_lat;
        private String remark;
        /**
         * is_orders, like is_driver, is_arrive and is_start, is an int rather than a boolean; any
         * int is accepted and returned unchanged.
         */
        private int is_orders;

        public int getStart_time() {
            return start_time;
        }

        public void setStart_time(int start_time) {
            this.start_time = start_time;
        }

        private int status;
        private int car_id;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        public int getCar_id() {
            return car_id;
        }

        public void setCar_id(int car_id) {
            this.car_id = car_id;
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

        public int getService_type() {
            return service_type;
        }

        public void setService_type(int service_type) {
            this.service_type = service_type;
        }

        public int getRequest_num() {
            return request_num;
        }

        public void setRequest_num(int request_num) {
            this.request_num = request_num;
        }

        public int getIs_driver() {
            return is_driver;
        }

        public void setIs_driver(int is_driver) {
            this.is_driver = is_driver;
        }

        public int getMax_num() {
            return max_num;
        }

        public void setMax_num(int max_num) {
            this.max_num = max_num;
        }

        public String getOn_the_car() {
            return on_the_car;
        }

        public void setOn_the_car(String on_the_car) {
            this.on_the_car = on_the_car;
        }

        private int is_driver;
        /**
         * offer_duration and offer_distance are ints, so they hold whole numbers only; a
         * fractional value has to be rounded before it is set.
         */
        private int offer_duration;
        private int offer_distance;
        /**
         * note and deleted_at are typed Object, so readers must check instanceof and cast; a
         * stored value that is not Serializable makes serializing this record throw
         * NotSerializableException.
         */
        private Object note;
        private String reference_price;
        private int service_type;
        private int seat_num;
        private String updated_at;
        private String created_at;
        private Object deleted_at;
        /**
         * request_num, max_num and seat_num are set independently; nothing here keeps request_num
         * within max_num.
         */
        private int request_num;
        private int max_num;
        private String on_the_car;
        private int is_arrive;
        private int is_start;
        /**
         * Null until setUser_info runs; getUser_info then returns that same object, not a copy.
         */
        private UserInfoBean user_info;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public int getDriver_id() {
            return driver_id;
        }

        public void setDriver_id(int driver_id) {
            this.driver_id = driver_id;
        }

        public Object getNote() {
            return note;
        }

        public void setNote(Object note) {
            this.note = note;
        }

        public int getIs_arrive() {
            return is_arrive;
        }

        public void setIs_arrive(int is_arrive) {
            this.is_arrive = is_arrive;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getReference_price() {
            return reference_price;
        }

        public void setReference_price(String reference_price) {
            this.reference_price = reference_price;
        }

        public String getOrigin_lon() {
            return origin_lon;
        }

        public void setOrigin_lon(String origin_lon) {
            this.origin_lon = origin_lon;
        }

        public int getSeat_num() {
            return seat_num;
        }

        public void setSeat_num(int seat_num) {
            this.seat_num = seat_num;
        }

        public Object getDeleted_at() {
            return deleted_at;
        }

        public void setDeleted_at(Object deleted_at) {
            this.deleted_at = deleted_at;
        }

        public String getOrigin() {
            return origin;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public String getDestination_lat() {
            return destination_lat;
        }

        public void setDestination_lat(String destination_lat) {
            this.destination_lat = destination_lat;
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

        /**
         * origin, destination and price below are declared after their accessors; field placement
         * inside the class body has no effect on how they are read.
         */
        private String origin;

        private String destination;

        public int getOffer_distance() {
            return offer_distance;
        }

        public void setOffer_distance(int offer_distance) {
            this.offer_distance = offer_distance;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getOffer_duration() {
            return offer_duration;
        }

        public void setOffer_duration(int offer_duration) {
            this.offer_duration = offer_duration;
        }

        public int getIs_orders() {
            return is_orders;
        }

        public void setIs_orders(int is_orders) {
            this.is_orders = is_orders;
        }

        public String getDestination_lon() {
            return destination_lon;
        }

        public void setDestination_lon(String destination_lon) {
            this.destination_lon = destination_lon;
        }


        private String price;

        /**
         * Static and Serializable, which MayPeersBean needs for a non-null user_info to be written
         * along with it.
         */
        public static class UserInfoBean implements Serializable {

            private String nickname;
            private int gender;
            private String avatar;
            /**
             * As a String, mobile keeps a leading zero or plus sign that a numeric type would
             * drop.
             */
            private String mobile;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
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

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }
        }
    }
}
