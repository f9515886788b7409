/*
 * Presenter for RidesSharingActivity that adds nothing to BasePresenter beyond fixing the view
 * type.
 */
package net.galtenex.ptaxi.ridesharing.presenter;

import net.galtenex.ptaxi.ridesharing.common.base.BasePresenter;
import net.galtenex.ptaxi.ridesharing.ui.activity.RidesSharingActivity;

public class RideSharingPresenter extends BasePresenter<RidesSharingActivity> {

    public RideSharingPresenter() {
    }
}
