/*
 * Adds two things to the car-rental base activity: every onClick is passed on to the subclass's
 * viewClick, and reLogin sends the user to LoginActivity when the error text is the expired-login
 * message.
 */
package net.galtenex.ptaximember.base;

import android.content.Intent;
import android.view.View;

import net.galtenex.ptaximember.R;
import net.galtenex.ptaximember.activity.LoginActivity;
import net.galtenex.ptaximember.utils.ToastUtil;

/**
 * 界面基类：点击分发、登录过期处理；标题栏和被踢下线广播在租车的BaseActivity里
 */
public abstract class BaseActivity extends net.galtenex.ptaxi.carrental.activity.BaseActivity {

    public abstract void initView();

    /**
     * 点击事件，由onClick转来
     */
    public abstract void viewClick(View v);

    @Override
    public void onClick(View v) {
        viewClick(v);
    }

    /**
     * 登录过期时清除登录状态并回到登录界面，否则提示错误信息
     */
    public void reLogin(String errorDesc) {
        // The match is on exact text, so the server's error_desc must equal the string resource
        // character for character.
        if (getString(R.string.authorization_expires).equals(errorDesc)) {
            MyApplication.reLogin();
            ToastUtil.getToast(getBaseContext(), R.string.setting_reloging);
            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the login screen
            // cannot return to screens opened while logged in.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            // Any other error text is simply shown as a toast.
            ToastUtil.getNormalToast(getBaseContext(), errorDesc);
        }
    }
}
