/*
 * Gson target for the published-orders reply. Each OrdersBean carries the service type, a
 * car_pooling wrapper, the appointment time, the start and destination buildings, and the order
 * status. The start and destination buildings are read through two separate small classes that
 * match the nested JSON objects.
 */
package net.galtenex.ptaximember.model.entity;

import java.util.List;

/**
 * orderlist/published 的返回：我的行程列表
 */
public class OrderEntity {

    private int succeed;
    private String error_desc;
    private List<OrdersBean> orders;

    public int getSucceed() {
        return succeed;
    }

    public String getError_desc() {
        return error_desc;
    }

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public static class OrdersBean {
        // 10 快车, 11 顺风车, 13 租车
        private int service_type_id;
        /**
         * Any nested object is null when its key is missing from the reply, so guard chains such
         * as getCar_pooling().getCar_pooling() and getLocation().getBuilding().
         */
        private CarPoolingBean car_pooling;
        private String appointment_time;
        private LocationBean location;
        private DestinationBean destination;
        // 0..8，见 MyOrderAdapter
        private int order_status;

        public int getService_type_id() {
            return service_type_id;
        }

        public CarPoolingBean getCar_pooling() {
            return car_pooling;
        }

        public String getAppointment_time() {
            return appointment_time;
        }

        public LocationBean getLocation() {
            return location;
        }

        public DestinationBean getDestination() {
            return destination;
        }

        /**
         * An int defaults to 0 when the key is absent, which cannot be told apart from a real
         * status 0.
         */
        public int getOrder_status() {
            return order_status;
        }

        /**
         * The inner flag is a string, so compare it with "1" using equals, not as a number.
         */
        public static class CarPoolingBean {
            // "1" 为拼车
            private String car_pooling;

            public String getCar_pooling() {
                return car_pooling;
            }
        }

        public static class LocationBean {
            private String building;

            public String getBuilding() {
                return building;
            }
        }

        public static class DestinationBean {
            private String building;

            public String getBuilding() {
                return building;
            }
        }
    }
}
