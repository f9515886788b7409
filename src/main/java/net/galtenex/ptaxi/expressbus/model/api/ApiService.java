package net.galtenex.ptaxi.expressbus.model.api;

import net.galtenex.ptaxi.expressbus.model.bean.evalutePriceBean;
import net.galtenex.ptaxi.expressbus.model.bean.publishBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Network request service
 */
public interface ApiService {


    /**
     * 估算价格
     */
    @FormUrlEncoded
    @POST("price/calculate-price")
    Call<evalutePriceBean> evaluteprice(@Field("distance") String distance, @Field("duration")String duration
    ,@Field("service_type")String service_type,@Field("appointment_time")String appointment_time);


    /**
     * 发布快车订单
     */
    @FormUrlEncoded
    @POST("kuaiche/publish-kuaiche")
    Call<publishBean> publish(@Field("uid") String uid, @Field("sid")String sid,@Field("service_type_id")String service_type_id
            ,@Field("car_pooling")String car_pooling,@Field("start_time")String start_time,
            @Field("origin_building")String origin_building,@Field("origin_lon")String origin_lon,
            @Field("origin_lat")String origin_lat,@Field("destination_building")String destination_building,
            @Field("destination_lon")String destination_lon,@Field("destination_lat")String destination_lat,
            @Field("offer_price")String offer_price,@Field("offer_duration")String offer_duration,
            @Field("offer_distance")String offer_distance,@Field("seat_num")String seat_num);
}
