/*
 * Contract for starting one asynchronous request for selectable cars from six search values.
 */
package net.galtenex.ptaxi.carrental.presenter.contract;

public interface IChooseCarPresenter {
    /**
     * 请求可选车辆
     */
    void chooseCarAsyncTask(int seat_num,int car_type,long appointment_time,String duration,String starting,int by_no);
}
