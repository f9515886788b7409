package net.galtenex.ptaxi.expressbus.presenter.contract;

/**
 * Contract for publishing an express order; results reach IPublishView.
 */
public interface IPublishPresenter {
    /**
     * 发布快车订单
     */
    void publishAsyncTask(String uid, String sid, String service_type_id, String car_pooling,
                          String start_time, String origin_building, String origin_lon,
                          String origin_lat, String destination_building, String destination_lon,
                          String destination_lat, String offer_price, String offer_duration,
                          String offer_distance, String seat_num);
}
