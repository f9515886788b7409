/*
 * Declares the app's HTTP API as a Retrofit interface. Each method maps to one POST path, which is
 * resolved against the base URL the Retrofit instance is built with. Each returns a Call that
 * sends nothing until the caller executes or enqueues it. All but one method send form-encoded
 * fields; updatehead sends a multipart body instead. Many methods pass a uid and sid pair along
 * with their own fields, and responses are read into RegisterBean, User or a call-specific bean.
 */
package net.galtenex.ptaximember.model.api;

import net.galtenex.ptaximember.model.entity.InsuranceBean;
import net.galtenex.ptaximember.model.entity.MessagessBean;
import net.galtenex.ptaximember.model.entity.OrderEntity;
import net.galtenex.ptaximember.model.entity.RegisterBean;
import net.galtenex.ptaximember.model.entity.ResetPasswordBean;
import net.galtenex.ptaximember.model.entity.UpdateBean;
import net.galtenex.ptaximember.model.entity.User;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Http Api Service
 */
public interface ApiService {

    /**
     * Sends the phone number and the code to check; verify_type is an int sent as decimal text, so
     * 2 travels as "2".
     */
    @FormUrlEncoded
    @POST("user/checkverifycode")
    Call<RegisterBean> yzyzm(@Field("mobile_phone") String moble, @Field("verify_code") String code, @Field("verify_type") int type);

    @FormUrlEncoded
    @POST("user/sendverifycode")
    Call<RegisterBean> yanzheng(@Field("mobile_phone") String moble, @Field("verify_type") int type);

    /**
     * Works like yanzheng but also sends the uid and sid pair, so the request carries both an
     * identity and the target phone.
     */
    @FormUrlEncoded
    @POST("user/sendverifycodebyuid")
    Call<RegisterBean> yanzheng2(@Field("uid") String uid, @Field("sid") String sid, @Field("mobile_phone") String mobile_phone, @Field("verify_type") int verify_type);

    /**
     * worksite and homesite differ only in their path; site travels as a single form string.
     */
    @FormUrlEncoded
    @POST("user/set-work-site")
    Call<RegisterBean> worksite(@Field("uid") String uid, @Field("sid") String sid, @Field("site") String site);

    @FormUrlEncoded
    @POST("user/set-home-site")
    Call<RegisterBean> homesite(@Field("uid") String uid, @Field("sid") String sid, @Field("site") String site);

    @FormUrlEncoded
    @POST("user/change-password")
    Call<User> changepwd(@Field("uid") String uid, @Field("sid") String sid, @Field("old_password") String old_password, @Field("new_password") String new_password);

    @FormUrlEncoded
    @POST("user/change-profile")
    Call<User> updateuser(@Field("uid") String uid, @Field("sid") String sid, @Field("nickname") String nickname, @Field("age") String age, @Field("gender") String gender, @Field("signature") String signature);

    @FormUrlEncoded
    @POST("user/change-mobile")
    Call<User> updatempbile(@Field("uid") String uid, @Field("sid") String sid, @Field("new_mobile_phone") String new_mobile_phone, @Field("verify_code") String verify_code);


    /**
     * The only method whose first field is platform. It returns a User, as do changepwd,
     * updateuser, updatempbile and updatehead.
     */
    @FormUrlEncoded
    @POST("user/signin")
    Call<User> login(@Field("platform") String platform, @Field("mobile_phone") String mobile_phone, @Field("password") String password, @Field("location") String location);

    @FormUrlEncoded
    @POST("user/signout")
    Call<RegisterBean> signout(@Field("uid") String uid, @Field("sid") String sid);


    @FormUrlEncoded
    @POST("description/info")
    Call<InsuranceBean> insurance(@Field("type") String type);

    /**
     * is_driver is an int flag, sent as decimal text like the other int fields.
     */
    @FormUrlEncoded
    @POST("user/check")
    Call<RegisterBean> zhuce2(@Field("nickname") String nickname, @Field("name") String name, @Field("identity_card") String identity_card, @Field("mobile_phone") String mobile_phone, @Field("password") String password, @Field("is_driver") int is_driver);

    @FormUrlEncoded
    @POST("feedback/index")
    Call<RegisterBean> feedbook(@Field("uid") String uid, @Field("sid") String sid, @Field("content") String content, @Field("mobile") String mobile);

    /**
     * version is sent as a string, while client_type and app_type are ints.
     */
    @FormUrlEncoded
    @POST("update/check-update")
    Call<UpdateBean> update(@Field("version") String version, @Field("client_type") int client_type, @Field("app_type") int app_type);


    @FormUrlEncoded
    @POST("user/check-password")
    Call<RegisterBean> checkpsw(@Field("uid") String uid, @Field("sid") String sid, @Field("password") String password);


    @Multipart
    @POST("user/change-avatar")
    Call<User> updatehead(@Part("uid") RequestBody uid, @Part("sid") RequestBody sid, @Part MultipartBody.Part customerimg);

    @FormUrlEncoded
    @POST("user/forget-password")
    Call<ResetPasswordBean> resetpassword(@Field("mobile_phone") String mobile_phone, @Field("verify_code") String verify_code, @Field("new_password") String new_password);

    /**
     * by_no is an int sent as given; myorder and Message share this uid, sid, by_no shape.
     */
    @FormUrlEncoded
    @POST("orderlist/published")
    Call<OrderEntity> myorder(@Field("uid") String uid, @Field("sid") String sid, @Field("by_no") int by_no);

    @FormUrlEncoded
    @POST("message/all")
    Call<MessagessBean> Message(@Field("uid") String uid, @Field("sid") String sid, @Field("by_no") int by_no);

}
