/*
 * Contract for starting one asynchronous price request from a car type and a duration.
 */
package net.galtenex.ptaxi.carrental.presenter.contract;

public interface IZuchePricePresenter {
    /**
     * 请求租车价格
     */
    void zuchePriceAsyncTask(int car_type,String duration);
}
