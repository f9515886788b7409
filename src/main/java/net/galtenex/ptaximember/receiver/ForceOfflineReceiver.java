package net.galtenex.ptaximember.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.galtenex.ptaxi.apublic.ActivityController;
import net.galtenex.ptaximember.activity.LoginActivity;
import net.galtenex.ptaximember.base.MyApplication;

/*
 * 被踢下线接受，需要注册和取消广播的操作
 */
public class ForceOfflineReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        MyApplication.reLogin();
        Intent loginIntent = new Intent(context, LoginActivity.class);
        // The receiver's context need not be an Activity, and MainActivity is not tracked by
        // ActivityController, so login starts in a new, cleared task.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(loginIntent);
        // The ignored tag is LoginActivity's full class name as a string, so keep it in step if
        // that class is renamed or moved.
        ActivityController.finishIgnoreTag("net.galtenex.ptaximember.activity.LoginActivity");
    }
}
