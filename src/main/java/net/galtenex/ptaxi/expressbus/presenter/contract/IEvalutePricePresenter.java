package net.galtenex.ptaxi.expressbus.presenter.contract;

/**
 * Contract for requesting a price estimate; results reach IEvalutePriceView.
 */
public interface IEvalutePricePresenter {
    /**
     * 估算价格
     */
    void evalutePriceAsyncTask(String distance, String duration, String service_type, String appointment_time);
}
