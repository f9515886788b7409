/*
 * Base for tab fragments. onCreateView builds the view through the subclass's initView and then
 * wires its listeners with initListener. Nothing here calls initData, so each subclass has to call
 * it itself. The host activity is cached in activity for the toast and navigation helpers.
 */
package net.galtenex.ptaxi.ridesharing.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.galtenex.ptaxi.apublic.util.ToastSingleUtil;

/**
 * Base tab fragment: onCreateView builds the view with initView, then calls initListener.
 * Subclasses load their data from initData themselves.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read again here as well as in onAttach, so activity is set whenever the view is built.
        activity = getActivity();
        View view = initView(inflater, container);
        // Listeners are attached after initView because they need the views it created.
        initListener();
        return view;
    }

    protected abstract View initView(LayoutInflater inflater, ViewGroup container);

    protected abstract void initListener();

    protected abstract void initData();

    public void toActivity(Class<?> cls) {
        startActivity(new Intent(activity, cls));
    }

    public void showToast(String msg) {
        ToastSingleUtil.showShort(activity, msg);
    }

    public void showLog(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.e(getClass().getSimpleName(), String.valueOf(msg));
    }
}
