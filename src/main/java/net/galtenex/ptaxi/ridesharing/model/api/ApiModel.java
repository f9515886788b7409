/*
 * Lazily created singleton that turns call arguments into form fields and hands them to the
 * ApiService Retrofit interface, returning its Observables to presenters. Each public request
 * method either builds an ArrayMap of named fields or passes strings straight to an annotated
 * service method. Requests go through the service object returned by the inherited getService. The
 * Observables are returned to the caller, who subscribes to them.
 */
package net.galtenex.ptaxi.ridesharing.model.api;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import net.galtenex.ptaxi.apublic.util.PublicUtils;
import net.galtenex.ptaxi.ridesharing.common.base.BaseModel;
import net.galtenex.ptaxi.ridesharing.model.bean.HitchPublishedLastBean;
import net.galtenex.ptaxi.ridesharing.model.bean.HitchRoutesBean;
import net.galtenex.ptaxi.ridesharing.model.bean.PublishPriceBean;
import net.galtenex.ptaxi.ridesharing.model.bean.PublishSfcBean;
import net.galtenex.ptaxi.ridesharing.model.bean.RouteDetailListBean;

import rx.Observable;

/**
 * ApiModel 封装并调用 ApiService接口，
 * 供Presenter层做网络请求
 */

public class ApiModel extends BaseModel<ApiService,ApiModel>{

    /**
     * Base model hook: names ApiService as the interface type this model works with.
     */
    @Override
    protected Class<ApiService> getServiceClass() {
        return ApiService.class;
    }

    /**
     * volatile makes the instance written inside the lock visible to threads doing the unlocked
     * first check.
     */
    private static volatile ApiModel apiModel;

    private ApiModel(){}

    public static ApiModel getInstance() {

        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each building one.
        if (null == apiModel) {
            synchronized (ApiModel.class) {
                if (null == apiModel) {
                    apiModel = new ApiModel();
                }
            }
        }
        return apiModel;
    }

    /**
     * 获取拼车价格
     */
    public Observable<PublishPriceBean> getPrice(float distance, int service_type, String num) {
        // The map is sent as form fields, so the float distance and int service_type are sent as
        // their text forms.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("distance", distance);
        params.put("service_type", service_type);
        params.put("num", num);
        return getService().getPrice(params);
    }

    /**
     * 发布拼车
     */
    public Observable<PublishSfcBean> publishSfc(String uid, String sid, String origin,
                                                 String origin_lat,String origin_lng,
                                                 String destination,
                                                 String destination_lat, String destination_lng,
                                                 String seat_num, String start_time,
                                                 int is_driver, float offer_distance,
                                                 long offer_duration, int service_type,
                                                 float reference_price, String price, String driving_years) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("sid", sid);
        params.put("origin", origin);
        params.put("origin_lat", origin_lat);
        // The server field names end in lon, not lng, for both origin and destination coordinates.
        params.put("origin_lon", origin_lng);
        params.put("destination", destination);
        params.put("destination_lat", destination_lat);
        params.put("destination_lon", destination_lng);
        params.put("seat_num", seat_num);
        params.put("start_time", start_time);
        params.put("is_driver", is_driver);
        params.put("offer_distance", offer_distance);
        params.put("offer_duration", offer_duration);
        params.put("service_type", service_type);
        params.put("reference_price", reference_price);
        // price and driving_years are optional: a null or empty value leaves the key out of the
        // request entirely.
        if (!TextUtils.isEmpty(price)) {
            params.put("price", price);
        }
        if (!TextUtils.isEmpty(driving_years)) {
            params.put("driving_years", driving_years);
        }
        return getService().publishSfc(params);
    }

    /**
     * 获取拼车行程的明细
     * @param isDriver is_driver 参数
     * @param count 加载的数量
     * @param startNum 开始的位置
     * @param serviceType 服务类型
     * @param sort sort 参数
     * @param strokeId 通过id进来的传此参数
     */
    public Observable<RouteDetailListBean> getDetailList(String isDriver,String count,String startNum,
                                                         String serviceType,String sort,
                                                         String strokeId) {
        // All six strings pass through unchanged as form fields; startNum is sent under the field
        // name by_no.
        return getService().getDetailList(isDriver, count, startNum, serviceType, sort, strokeId);
    }

    /**
     * 拼车行程的顺风单获取浅层行程数据
     * @param uid :id
     * @param sid :sid
     */
    public Observable<HitchRoutesBean> getRoutes(int uid, String sid) {
        // The service type is fixed at 11 for this query; the int uid becomes text by
        // concatenation, e.g. 42 becomes "42".
        String service_type_pintai = "11";
        return getService().getRoutes(uid + "", sid, service_type_pintai);
    }

    /**
     * 获取当前用户最近一条顺风单行程
     */
    public Observable<HitchPublishedLastBean> getTripRecently(){
        // uid and sid are read from the shared PublicUtils instance at call time instead of being
        // passed in.
        final PublicUtils publicUtils = PublicUtils.getInstance();
        return getService().
                getHitchRouteLast(publicUtils.getUid(),publicUtils.getSid());
    }

}
