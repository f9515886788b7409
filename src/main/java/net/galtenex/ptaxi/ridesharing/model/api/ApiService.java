package net.galtenex.ptaxi.ridesharing.model.api;

import java.util.Map;

import net.galtenex.ptaxi.ridesharing.model.bean.EmployeeTripsBean;
import net.galtenex.ptaxi.ridesharing.model.bean.HitchPublishedLastBean;
import net.galtenex.ptaxi.ridesharing.model.bean.HitchRoutesBean;
import net.galtenex.ptaxi.ridesharing.model.bean.PublishPriceBean;
import net.galtenex.ptaxi.ridesharing.model.bean.PublishSfcBean;
import net.galtenex.ptaxi.ridesharing.model.bean.RouteDetailListBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit interface. Each method POSTs form-encoded fields to a path relative to the base URL.
 */
public interface ApiService {

    /**
     * 获取拼车价格
     * POST distance/service_type/num
     */
    @POST("price/shunfengche-calculate-price")
    @FormUrlEncoded
    Observable<PublishPriceBean> getPrice(@FieldMap Map<String, Object> params);

    /**
     * 发布拼车
     * @param params 各项参数
     * params uid/sid/origin/origin_lat/origin_lon/destination/destination_lat/
     *              destination_lon/seat_num/start_time/
     *              is_driver/offer_distance/offer_duration/service_type/
     *              reference_price/price/driving_years
     */
    @POST("shunfengche/publishSfc-shunfengche")
    @FormUrlEncoded
    Observable<PublishSfcBean> publishSfc(
            @FieldMap Map<String, Object> params
    );

    /**
     * 获取顺风车行程明细
     * @param isDriver   is_driver 参数
     * @param count   加载的数量
     * @param startNum 开始的位置
     * @param serviceType 服务类型
     * @param sort    sort 参数
     * @param strokeId     通过id进来的传此参数
     * POST is_driver/count/by_no/service_type/sort/stroke_id
     */
    @POST("shunfengche/shunfengche-list")
    @FormUrlEncoded
    Observable<RouteDetailListBean> getDetailList(@Field("is_driver") String isDriver, @Field("count") String count,
                                                  @Field("by_no") String startNum,
                                                  @Field("service_type") String serviceType,
                                                  @Field("sort") String sort,
                                                  @Field("stroke_id") String strokeId);

    /**
     * 获取浅层行程数据
     * @param uid id
     * @param sid sid
     * @param service_type 事务类型  拼车：11
     * POST uid/sid/service_type
     */
    @POST("shunfengche/common-route-list")
    @FormUrlEncoded
    Observable<HitchRoutesBean> getRoutes(
            @Field("uid") String uid,
            @Field("sid") String sid,
            @Field("service_type") String service_type
    );

    /**
     * 获取我的顺风车行程列表
     */
    @POST("shunfengche/my-shunfengche-list")
    @FormUrlEncoded
    Call<EmployeeTripsBean> getmyroutelist(
            @Field("uid") String uid,
            @Field("sid") String sid,
            @Field("is_driver") String is_driver
    );

    /**
     * 顺风单行程最近一条数据请求
     * @param uid uid
     * @param sid sid
     * POST uid/sid
     */
    @POST("shunfengche/downwind-stroke")
    @FormUrlEncoded
    Observable<HitchPublishedLastBean> getHitchRouteLast(@Field("uid") int uid,
                                                         @Field("sid") String sid);
    
}
