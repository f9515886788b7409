/*
 * Entry screen for ride sharing, started through actionStart. Its public View handlers close the
 * screen or, after a permission check for location and storage, open PublishTripActivity. No
 * presenter is created.
 */
package net.galtenex.ptaxi.ridesharing.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import hei.permission.PermissionActivity;

import net.galtenex.ptaxi.ridesharing.R;
import net.galtenex.ptaxi.ridesharing.common.base.BaseActivity;
import net.galtenex.ptaxi.ridesharing.common.base.BasePresenter;

public class RidesSharingActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, RidesSharingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter initPresenter() {
        // Returns null, so this screen runs with no presenter.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_rides_sharing;
    }

    /**
     * Takes a View so a layout can bind it as a click handler by name.
     */
    public void onBackClick(View v) {
        finish();
    }

    public void onPublishTrip(View v) {
        // PublishTripActivity opens only from superPermission, the callback checkPermission uses
        // for the four listed permissions; R.string.permission_location is passed as the message
        // resource.
        checkPermission(new PermissionActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        PublishTripActivity.actionStart(RidesSharingActivity.this);
                    }
                }, R.string.permission_location, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void onRunningOrder(View v) {

    }
}
