/*
 * Base presenter holding a view of type V set by attach and an RxJava subscription group; detach
 * unsubscribes the group and clears both fields.
 */
package net.galtenex.ptaxi.ridesharing.common.base;

import rx.subscriptions.CompositeSubscription;

/**
 * 1. 持有该Presenter的目标View层，
 *    需先调用attach方法与Presenter进行绑定
 *
 * 2.rxjava关联管理器
 *
 */
public class BasePresenter<V> {

    public  V mView;

    protected CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * View层与Presenter进行绑定
     */
    public void attach(V view){
        this.mView = view;}

    public void detach(){
        compositeSubscription.unsubscribe();
        // The group is null after this, so calling detach twice throws.
        compositeSubscription = null;
        mView = null;
    }
}
