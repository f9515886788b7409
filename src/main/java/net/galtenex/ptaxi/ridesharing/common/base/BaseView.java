/*
 * Contract for views that show a titled loading indicator and hide it.
 */
package net.galtenex.ptaxi.ridesharing.common.base;

public interface BaseView {

    /**
     * 显示加载框
     */
    void showLoading(String title);

    /**
     * 关闭加载框
     */
    void hideLoading();

}
