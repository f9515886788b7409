/*
 * Declares the Retrofit endpoints, each a form-encoded POST resolved against the client's base
 * URL. Each method returns a Call that does nothing until it is executed or enqueued.
 */
package net.galtenex.ptaxi.carrental.model.api;

import net.galtenex.ptaxi.carrental.model.entity.ChooseCarBean;
import net.galtenex.ptaxi.carrental.model.entity.ZuchePriceBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {
    /**
     * Asks for suitable cars from seat count, car type, appointment time, duration, starting place
     * and by_no.
     */
    @FormUrlEncoded
    @POST("car/get-appropriate-car")
    Call<ChooseCarBean> choosecar(@Field("seat_num") int seat_num, @Field("car_type")int car_type,
                                                        @Field("appointment_time") long appointment_time,
                                                        @Field("duration")String duration,
                                                        @Field("starting")String starting,
                                                        @Field("by_no")int by_no);


    /**
     * Quotes the lease price for a car type and duration.
     */
    @FormUrlEncoded
    @POST("price/get-zuche-price")
    Call<ZuchePriceBean> zucheprice(@Field("car_type") int car_type, @Field("duration")String duration);
}
