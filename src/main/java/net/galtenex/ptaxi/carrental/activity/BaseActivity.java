package net.galtenex.ptaxi.carrental.activity;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.galtenex.ptaxi.apublic.ActivityController;
import net.galtenex.ptaxi.apublic.constant.Constant;
import net.galtenex.ptaxi.carrental.R;
import net.galtenex.ptaximember.receiver.ForceOfflineReceiver;

/**
 * 租车界面基类：标题栏、被踢下线广播。点击事件onClick由各界面实现。
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

    /**
     * 被踢下线的广播接收者，界面在前台时注册
     */
    private ForceOfflineReceiver forceOfflineReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracked so that ForceOfflineReceiver can finish every screen but login.
        ActivityController.addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(Constant.ACTION_FORCE_OFFLINE);
        forceOfflineReceiver = new ForceOfflineReceiver();
        // From Android 13 (API 33) a runtime receiver must say whether other apps may reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(forceOfflineReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(forceOfflineReceiver, filter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (forceOfflineReceiver != null) {
            unregisterReceiver(forceOfflineReceiver);
            forceOfflineReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityController.removeActivity(this);
    }

    /**
     * 设置标题栏（布局里需要include layout_title）
     *
     * @param titleRes      标题
     * @param rightText     右边按钮的文字
     * @param showRight     是否显示右边按钮
     * @param rightIconRes  右边按钮的图标，0为没有
     * @param rightListener 右边按钮的点击
     */
    public void setTitle(int titleRes, String rightText, boolean showRight, int rightIconRes, View.OnClickListener rightListener) {
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_text)).setText(titleRes);
        // When showRight is false the right view is left as the layout and the screen set it:
        // MyIngormationAty binds its own click and text on rightTitle before calling this.
        if (showRight) {
            TextView rightTitle = (TextView) findViewById(R.id.rightTitle);
            rightTitle.setVisibility(View.VISIBLE);
            rightTitle.setText(rightText);
            if (rightIconRes != 0) {
                rightTitle.setCompoundDrawablesWithIntrinsicBounds(rightIconRes, 0, 0, 0);
            }
            rightTitle.setOnClickListener(rightListener);
        }
    }
}
