/*
 * Fetches one page of trip listings for the release-detail screen and hands it to
 * ReleaseDetailActivity. Loading is shown before the request and ended when the stream completes,
 * and errors go to the view's onError. A response with succeed 1 delivers its shunfengches list
 * with the requested page; any other value calls callbackFailed and toasts the error description.
 */
package net.galtenex.ptaxi.ridesharing.presenter;

import net.galtenex.ptaxi.ridesharing.common.base.BasePresenter;
import net.galtenex.ptaxi.ridesharing.common.transformer.SchedulerTransformer;
import net.galtenex.ptaxi.ridesharing.model.api.ApiModel;
import net.galtenex.ptaxi.ridesharing.model.bean.RouteDetailListBean;
import net.galtenex.ptaxi.ridesharing.ui.activity.ReleaseDetailActivity;

import rx.Subscriber;

public class ReleaseDetailPresenter extends BasePresenter<ReleaseDetailActivity> {
    public void getEmployerTrips(final int page, int serviceType, int sort, int strokeId) {

        mView.showLoading();

        // Every argument is sent as a string. The first two are the fixed values "0" and "20", and
        // the rest follow the parameters in order, e.g. page 2 becomes "2".
        compositeSubscription.add(ApiModel.getInstance().getDetailList( "0", "20", page + "", serviceType + "", sort + "", strokeId + "")
                .compose(new SchedulerTransformer<RouteDetailListBean>())
                .subscribe(new Subscriber<RouteDetailListBean>() {
                    @Override
                    public void onCompleted() {
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError(e);
                    }

                    @Override
                    public void onNext(RouteDetailListBean routeDetailListBean) {
                        if (routeDetailListBean.getSucceed() == 1) {
                            // page is final so the success callback can return it together with
                            // the list it belongs to.
                            mView.callbackData(routeDetailListBean.getShunfengches(), page);
                        } else {
                            mView.callbackFailed();
                            mView.showToast(routeDetailListBean.getError_desc());
                        }
                    }
                })
        );
    }
}
