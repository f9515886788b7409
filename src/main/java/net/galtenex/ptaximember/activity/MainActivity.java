/*
 * Hosts the four service tabs and the left drawer of the member app, and checks for an app update
 * at start-up. onCreate binds the views, then builds the tab label list and fragment list in the
 * same index order. It fills the drawer from stored preferences and shows the first tab. Tab
 * clicks go through onClick to showFragment, which adds each fragment once and afterwards hides or
 * shows it. fragment_who records the current tab so that activity results and key events reach the
 * express bus fragment while it is selected. A broadcast receiver that lives from onCreate to
 * onDestroy refreshes the drawer when user info changes.
 */
package net.galtenex.ptaximember.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.galtenex.ptaxi.apublic.util.DownloadApkUtils;
import net.galtenex.ptaxi.apublic.util.PublicUtils;
import net.galtenex.ptaxi.carrental.activity.CarrentalFragment;
import net.galtenex.ptaxi.expressbus.ui.activity.ExpressbusFragment;
import net.galtenex.ptaxi.ridesharing.ui.fragment.HitchFragment;
import net.galtenex.ptaximember.Fragment.SubstitutedrivingFragment;
import net.galtenex.ptaximember.R;
import net.galtenex.ptaximember.base.MyApplication;
import net.galtenex.ptaximember.model.entity.UpdateBean;
import net.galtenex.ptaximember.presenter.implement.CheckUpdatePresenter;
import net.galtenex.ptaximember.presenter.view.ICheckUpdateView;
import net.galtenex.ptaximember.utils.PreferenceUtil;
import net.galtenex.ptaximember.utils.StringUtils;
import net.galtenex.ptaximember.utils.ToastUtil;

public class MainActivity extends FragmentActivity {

    /**
     * Every avatar display, here and in the receiver, goes through this one shared loader.
     */
    protected com.nostra13.universalimageloader.core.ImageLoader publicImageLoader=ImageLoader.getInstance();

    /**
     * These indexes point into both mViews and mFragments, so both lists must keep the order
     * express bus, ridesharing, car rental, substitute driving.
     */
    private final int EXPRESSBUS =0;
    private final int RIDESHARING =1;
    private final int CARRENTAL =2;
    private final int SUBSTITUTEDRIVING =3;

    @Bind(R.id.title_bar_left_menu)
    ImageView titleBarLeftMenu;
    @Bind(R.id.title_bar_right_menu)
    ImageView titleBarRightMenu;
    @Bind(R.id.left_avatar)
    ImageView leftAvatar;
    @Bind(R.id.left_name)
    TextView leftName;
    @Bind(R.id.left_num)
    TextView leftNum;
    @Bind(R.id.left_mileage)
    TextView leftMileage;
    @Bind(R.id.real_name_authentication)
    ImageView realNameAuthentication;
    @Bind(R.id.credit_authentication)
    ImageView creditAuthentication;
    @Bind(R.id.payment_authentication)
    ImageView paymentAuthentication;
    @Bind(R.id.my_contribution_value)
    TextView myContributionValue;
    @Bind(R.id.my_contribution)
    LinearLayout myContribution;
    @Bind(R.id.my_attention_value)
    TextView myAttentionValue;
    @Bind(R.id.my_attention)
    LinearLayout myAttention;
    @Bind(R.id.left_wallet)
    LinearLayout leftWallet;
    @Bind(R.id.left_order)
    LinearLayout leftOrder;
    @Bind(R.id.left_evaluate)
    LinearLayout leftEvaluate;
    @Bind(R.id.left_coupon)
    LinearLayout leftCoupon;
    @Bind(R.id.left_benefit)
    LinearLayout leftBenefit;
    @Bind(R.id.left_setting)
    LinearLayout leftSetting;
    @Bind(R.id.left_invitefriends)
    TextView leftInvitefriends;
    @Bind(R.id.left_problem)
    TextView leftProblem;
    @Bind(R.id.left_contactservice)
    TextView leftContactservice;
    @Bind(R.id.left)
    RelativeLayout left;
    @Bind(R.id.activity_main)
    DrawerLayout activityMain;
    @Bind(R.id.main_expressbus)
    TextView mainExpressbus;
    @Bind(R.id.main_ridesharing)
    TextView mainRidesharing;
    @Bind(R.id.main_carrental)
    TextView mainCarrental;
    @Bind(R.id.main_substitutedriving)
    TextView mainSubstitutedriving;
    @Bind(R.id.container)
    FrameLayout container;


    /**
     * Assigned in onCreate and reused for every avatar load, including those the receiver
     * triggers.
     */
    DisplayImageOptions options;

    private List<Fragment> mFragments = new ArrayList<Fragment>(4);
    private List<TextView> mViews = new ArrayList<>(4);

    CarrentalFragment mCarrentalFragment;
    ExpressbusFragment mExpressbusFragment;
    HitchFragment mRidesharingFragment;
    SubstitutedrivingFragment mSubstitutedrivingFragment;
    /**
     * Together with isFirst this lets the first showFragment(0) run even though index 0 already
     * equals mLastIndex. After that, tapping the current tab does nothing.
     */
    private int mLastIndex = 0;
    private boolean isFirst = true;

    /**
     * Numbered from 1, it always holds the tab index plus one (express bus 0 gives 1). It starts
     * at 1 to match the tab that onCreate shows.
     */
    private int fragment_who = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Added in the order of the index constants, so mViews.get(index) is the label of the
        // fragment at mFragments.get(index).
        mViews.add(mainExpressbus);
        mViews.add(mainRidesharing);
        mViews.add(mainCarrental);
        mViews.add(mainSubstitutedriving);
        // Fragments must exist before showFragment(EXPRESSBUS) below indexes mFragments.
        initFragments();

        options = StringUtils.options(R.mipmap.avator);
        // Registered here and unregistered in onDestroy. Both calls must stay paired, or the
        // receiver outlives the activity or unregister fails.
        IntentFilter userInfoFilter=new IntentFilter("UserInfo");
        registerReceiver(userInfoReceiver, userInfoFilter);
        publicImageLoader.displayImage(PreferenceUtil.getValue("avator",getBaseContext()), leftAvatar, options);
        leftName.setText(PreferenceUtil.getValue("nickname",getBaseContext()));
        leftNum.setText("年龄：" + PreferenceUtil.getValue("age",getBaseContext()) + "岁");
        leftMileage.setText("出行次数：" + PreferenceUtil.getValue("drive_time",getBaseContext()) + "次");
        myContributionValue.setText(PreferenceUtil.getValue("donate",getBaseContext()));
        myAttentionValue.setText(PreferenceUtil.getValue("attention_count",getBaseContext()));
        // First call: mLastIndex is 0 and isFirst is true, so tab 0 is selected and the express
        // bus fragment is added. The "last" fragment is that same, not yet added, fragment, so
        // nothing is hidden.
        showFragment(EXPRESSBUS);
        PublicUtils.getInstance().setSid(PreferenceUtil.getValue("sid",getBaseContext()));
        // If the stored uid is not a decimal integer, parseInt throws NumberFormatException and
        // onCreate stops here, before checkUpdate.
        PublicUtils.getInstance().setUid(Integer.parseInt(PreferenceUtil.getValue("uid",getBaseContext())));
        checkUpdate();
    }

    private void initFragments() {
        mExpressbusFragment = new ExpressbusFragment();
        mRidesharingFragment = new HitchFragment();
        mCarrentalFragment = new CarrentalFragment();
        mSubstitutedrivingFragment = new SubstitutedrivingFragment();
        mFragments.add(mExpressbusFragment);
        mFragments.add(mRidesharingFragment);
        mFragments.add(mCarrentalFragment);
        mFragments.add(mSubstitutedrivingFragment);
    }

    /**
     * Switches the visible tab and fragment in one transaction. Example: from tab 0 to tab 2,
     * label 0 is deselected and label 2 selected. Fragment 2 is added to the container on first
     * use, or shown if already added, and fragment 0 is hidden. mLastIndex then becomes 2. Because
     * fragments are hidden instead of replaced, each keeps its views and state between switches.
     */
    private void showFragment(int index) {
        if (index != mLastIndex || isFirst) {
            isFirst = false;
            // 上一个标签
            TextView lastTextView = mViews.get(mLastIndex);
            if (lastTextView != null && lastTextView.isSelected()) {
                lastTextView.setSelected(false);
            }
            // 当前标签
            TextView currentTextView = mViews.get(index);
            if (currentTextView != null && !currentTextView.isSelected()) {
                currentTextView.setSelected(true);
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment currentFragment = mFragments.get(index);
            // 显示当前Fragment
            if (currentFragment != null) {
                if (!currentFragment.isAdded()) {
                    transaction.add(R.id.container, currentFragment);
                } else {
                    transaction.show(currentFragment);
                }
            } else {
                transaction.show(currentFragment);
            }
            Fragment lastFragment = mFragments.get(mLastIndex);
            // The hide happens only if the previous fragment is added and visible, which skips it
            // on the first call, where last and current are the same, not yet added fragment.
            if (lastFragment != null && lastFragment.isAdded() && lastFragment.isVisible()) {
                lastFragment.onPause();
                transaction.hide(lastFragment);
            }
            // Unlike commit, this does not throw when called after the activity's state was saved,
            // but such a change may be lost if the activity is restored.
            transaction.commitAllowingStateLoss(); // 提交
            mLastIndex = index;
        }
    }

    @OnClick({R.id.title_bar_right_menu, R.id.left_avatar, R.id.left_order, R.id.left_setting,
            R.id.left_problem, R.id.left_contactservice, R.id.title_bar_left_menu,R.id.main_expressbus,
            R.id.main_ridesharing,R.id.main_carrental,R.id.main_substitutedriving})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left_menu:
                activityMain.openDrawer(Gravity.LEFT);
                break;
            case R.id.title_bar_right_menu:
                startActivity(new Intent(this,MyMessageActivity.class));
                break;

            case R.id.left_avatar:
                startActivity(new Intent(this,MyIngormationAty.class));
                break;

            case R.id.left_order:
                startActivity(new Intent(this,MyOrderActivity.class));
                break;

            case R.id.left_setting:
                startActivity(new Intent(this,SettingActivity.class));
                break;

            case R.id.left_problem:
                Intent intent = new Intent(this,SafeServiceActivity.class);
                intent.putExtra("type",5);
                startActivity(intent);
                break;
            case R.id.left_contactservice:
                // ACTION_CALL dials at once without the dialer screen. It needs the CALL_PHONE
                // permission, or startActivity throws a SecurityException.
                startActivity(new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + "000-12345678")));
                break;
            case R.id.main_expressbus:
                // fragment_who is set before the switch so that later results and key events go to
                // the newly chosen tab.
                fragment_who = 1;
                showFragment(EXPRESSBUS);
                break;
            case R.id.main_ridesharing:
                fragment_who = 2;
                showFragment(RIDESHARING);
                break;
            case R.id.main_carrental:
                fragment_who = 3;
                showFragment(CARRENTAL);
                break;
            case R.id.main_substitutedriving:
                fragment_who = 4;
                showFragment(SUBSTITUTEDRIVING);
                break;
            default:
                break;
        }
    }

    /**
     * Reloads every drawer field from preferences on each "UserInfo" broadcast. The intent's own
     * extras are ignored, so the sender must save the new values before broadcasting.
     */
    private BroadcastReceiver userInfoReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            publicImageLoader.displayImage(PreferenceUtil.getValue("avator",getBaseContext()), leftAvatar, options);
            leftName.setText(PreferenceUtil.getValue("nickname",getBaseContext()));
            leftNum.setText("年龄：" + PreferenceUtil.getValue("age",getBaseContext()) + "岁");
            myContributionValue.setText(PreferenceUtil.getValue("donate",getBaseContext()));
            myAttentionValue.setText(PreferenceUtil.getValue("attention_count",getBaseContext()));
            leftMileage.setText("出行次数：" + PreferenceUtil.getValue("drive_time",getBaseContext()) + "次");
        }
    };

    @Override
    protected void onDestroy() {
        unregisterReceiver(userInfoReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the express bus tab forwards results. While another tab is selected the result is
        // dropped, even if the express bus fragment started the request.
        switch (fragment_who) {
            case 1:
                mExpressbusFragment.onActivityResult(requestCode, resultCode, data);
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
        }
    }

    /**
     * Being static, the flag is shared by all instances of this activity and survives a new
     * instance until the handler clears it.
     */
    private static boolean isExit = false;

    /**
     * Receives the delayed message from exit() and clears isExit, which closes the two-second
     * window for a second back press.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the express bus tab current, its fragment sees the key first, and a true return
        // consumes the event. Otherwise, and on every other tab, control falls into the default
        // branch.
        switch (fragment_who) {
            case 1:
                if (mExpressbusFragment.onKeyDown(keyCode, event)) {
                    return true;
                }
                // falls through to the default back-key handling
            default:
                // super.onKeyDown is not called for back, so the activity's default back handling
                // is skipped and exit() decides instead.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    exit();
                    return false;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
        }
    }

    /**
     * 退出应用 *
     */
    private void exit() {
        // First press: sets isExit, shows a hint and posts a reset in 2000 ms. A second press
        // within that window finishes the activity and ends the process with System.exit(0).
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), getString(R.string.again_according_to_exit),
                    Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

    private void checkUpdate() {
        // The presenter receives this activity and a view callback. The result of the update check
        // comes back through onCheckUpdateStart.
        CheckUpdatePresenter checkUpdatePresenter = new CheckUpdatePresenter(this,new ICheckUpdateView() {
            @Override
            public void onAccessTokenError(Throwable e) {

            }

            @Override
            public void onCheckUpdateStart(@NonNull UpdateBean result) {
                // A succeed value of 1 means an update is offered. An error text equal to the
                // authorization-expired string forces a new login. Any other error text is only
                // shown as a toast.
                if (result.getSucceed()==1){
                    showNewVersionDialog(result);
                }else if (getString(R.string.authorization_expires).equals(result.getError_desc())){
                    MyApplication.reLogin();
                    ToastUtil.getToast(getBaseContext(),R.string.setting_reloging);
                    Intent intent = new Intent(getBaseContext(),LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK clears the existing task, so back from the login
                    // screen cannot return to this activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }else {
                    ToastUtil.getNormalToast(getBaseContext(), result.getError_desc());
                }
            }
        });
        // Starts the request. The outcome arrives in onCheckUpdateStart above.
        checkUpdatePresenter.checkUpdateAsyncTask();
    }

    /**
     * 是否更新对话框
     */
    public void showNewVersionDialog(final UpdateBean updateEntity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.update_hint)).setMessage(updateEntity.getDescription());
        // When is_required is 1, the only button is update and the dialog cannot be cancelled, so
        // back or an outside tap will not dismiss it. Otherwise a second button just dismisses the
        // dialog.
        if (updateEntity.getIs_required()==1) {
            builder.setPositiveButton(getString(R.string.update_now), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    downloadApk(updateEntity.getUrl());
                }
            });
            builder.setCancelable(false);
        }else {
            builder.setPositiveButton(getString(R.string.update_now), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    downloadApk(updateEntity.getUrl());
                }
            });
            builder.setNegativeButton(getString(R.string.temporarily_not_update), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        builder.show();
    }

    /**
     * Download the new version of the application
     */
    private void downloadApk(String url) {
        // Passing the application context rather than this activity keeps the download from
        // referencing an activity that may finish.
        DownloadApkUtils.getInstance().downloadApk(getApplication(), url);
    }

}
