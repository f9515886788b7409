/*
 * Loads the user's saved routes and most recently published trip from the ApiModel service and
 * passes each result to the HitchFragment view. Both methods follow the same path: build the
 * request observable, apply SchedulerTransformer, subscribe, and add the subscription to the
 * compositeSubscription held by BasePresenter. A response whose succeed field is 1 goes to a view
 * display method. Otherwise its error description is toasted, and a transport error is only
 * logged. The two requests do not depend on each other and can be made in any order.
 */
package net.galtenex.ptaxi.ridesharing.presenter;

import net.galtenex.ptaxi.apublic.util.PublicUtils;
import net.galtenex.ptaxi.ridesharing.common.base.BasePresenter;
import net.galtenex.ptaxi.ridesharing.common.transformer.SchedulerTransformer;
import net.galtenex.ptaxi.ridesharing.model.api.ApiModel;
import net.galtenex.ptaxi.ridesharing.model.bean.HitchPublishedLastBean;
import net.galtenex.ptaxi.ridesharing.model.bean.HitchRoutesBean;
import net.galtenex.ptaxi.ridesharing.ui.fragment.HitchFragment;

import rx.Subscriber;

public class HitchFragmentPresenter extends BasePresenter<HitchFragment>{

    public HitchFragmentPresenter() {
    }
    public void getRoutes(){
        PublicUtils mPublicUtils=PublicUtils.getInstance();
        // The user id and session id from the PublicUtils singleton identify the caller for the
        // routes request.
        compositeSubscription.add(ApiModel.getInstance().getRoutes(mPublicUtils.getUid(),mPublicUtils.getSid())
                .compose(new SchedulerTransformer<HitchRoutesBean>())
                .subscribe(new Subscriber<HitchRoutesBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Network or parsing failures only reach the log, so the user sees no
                        // message for them.
                        mView.showLog(e.getMessage());


                    }

                    @Override
                    public void onNext(HitchRoutesBean hitchRoutesBean) {
                        // A succeed value of 1 means success; any other value, such as 0, shows
                        // the server's error description as a toast.
                        if (hitchRoutesBean.getSucceed()==1){
                            mView.showMyRoutes(hitchRoutesBean.getRoute());
                        }else {
                            mView.showToast(hitchRoutesBean.getError_desc());
                        }
                    }
                })
        );
    }

    /**
     * 获取最近发布的行程
     */
    public void getMyRecentlyTrip() {
        compositeSubscription.add(ApiModel.getInstance().getTripRecently()
                .compose(new SchedulerTransformer<HitchPublishedLastBean>())
                .subscribe(new Subscriber<HitchPublishedLastBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showLog(e.getMessage());
                    }

                    @Override
                    public void onNext(HitchPublishedLastBean hitchPublishedLastBean) {
                        if (hitchPublishedLastBean.getSucceed()==1){
                            mView.showRecentlyRoute(hitchPublishedLastBean);
                        }else if (!hitchPublishedLastBean.getError_desc().contains("未有行程")){
                            mView.showToast(hitchPublishedLastBean.getError_desc());
                        }
                    }
                })
        );
    }
}
