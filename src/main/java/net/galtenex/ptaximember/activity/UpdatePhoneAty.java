/*
 * Lets a user change the account phone number in two steps: request a verification code for a new
 * number, then submit that number with the code. The first step checks the number, stores it in
 * phoneNumber and asks the server for a code; on success a 60-second TimeCount locks the request
 * button and counts down. The second step sends phoneNumber and the typed code, and a successful
 * reply rewrites the stored login details in preferences and closes the screen. Failure replies
 * from the server are passed to reLogin with their error text.
 */
package net.galtenex.ptaximember.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.galtenex.ptaximember.R;
import net.galtenex.ptaximember.base.BaseActivity;
import net.galtenex.ptaximember.model.entity.RegisterBean;
import net.galtenex.ptaximember.model.entity.User;
import net.galtenex.ptaximember.presenter.implement.UpdatePhonePresenter;
import net.galtenex.ptaximember.presenter.implement.YanZheng2Presenter;
import net.galtenex.ptaximember.presenter.view.ILoginView;
import net.galtenex.ptaximember.presenter.view.IYanZhengView;
import net.galtenex.ptaximember.utils.PreferenceUtil;
import net.galtenex.ptaximember.utils.StringUtils;
import net.galtenex.ptaximember.utils.ToastUtil;
import net.galtenex.ptaximember.widget.ClearEditText;

public class UpdatePhoneAty extends BaseActivity {
    @Bind(R.id.updatephone_phone)
    ClearEditText updatephonePhone;
    @Bind(R.id.updatephone_verification)
    ClearEditText updatephoneVerification;
    @Bind(R.id.updatephone_obtain)
    TextView updatephoneObtain;
    @Bind(R.id.updatephone_commit)
    TextView updatephoneCommit;

    private String phoneNumber;                //手机号
    /**
     * Kept so onDestroy can cancel the running countdown; each successful code request replaces
     * it.
     */
    private TimeCount time;

    /**
     * Both presenters are created again on each click, each with a fresh callback.
     */
    YanZheng2Presenter yanZheng2Presenter;
    UpdatePhonePresenter updatePhonePresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatephone);
        ButterKnife.bind(this);
        setTitle(R.string.update_phone,"",false,0,null);
    }

    /**
     * Bound to both buttons through the generated view binder, which passes the clicked view in.
     */
    @Override
    @OnClick({R.id.updatephone_obtain, R.id.updatephone_commit})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.updatephone_obtain:
                    AchieveYzm();                                   //获取验证码
                break;
            case R.id.updatephone_commit:
                    UpdatePhone();
                break;
        }
    }

    /**
     * Left empty; the views are bound by ButterKnife in onCreate.
     */
    @Override
    public void initView() {

    }

    @Override
    public void viewClick(View v) {

    }


    /**
     * 获取验证码
     */
    private void AchieveYzm() {
        // UpdatePhone sends the number captured here once it passes the checks. Submitting before
        // that sends whatever this field holds, which is null until then.
        String phone = updatephonePhone.getText().toString();
        // The empty check comes first, so a blank field gets its own message instead of the format
        // error.
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.getToast(this, R.string.phone_not_empty);
        } else {
            if (!StringUtils.isMobileNO(phone)) {
                Toast.makeText(this, R.string.phone_right, Toast.LENGTH_SHORT).show();
            } else {
                phoneNumber = phone;
                yanZheng2Presenter = new YanZheng2Presenter(this, new IYanZhengView()
                {
                    @Override
                    public void onAccessTokenError(Throwable throwable) {
                        ToastUtil.getToast(getBaseContext(), R.string.send_fail);
                    }

                    @Override
                    public void onYanZhengStart(@NonNull RegisterBean result) {
                        // A succeed value of 1 starts a 60000 ms countdown with one tick per 1000
                        // ms; any other value goes to reLogin.
                        if (result.getSucceed() == 1) {
                            time = new TimeCount(60000, 1000);
                            time.start();
                        } else {
                            reLogin(result.getError_desc());
                        }
                    }

                });
                yanZheng2Presenter.YanZhengAsyncTask(phoneNumber, 6);
            }
        }
    }
    /*验证码计时*/
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the button: text inviting a new request, orange color, and clickable and
            // enabled again.
            updatephoneObtain.setText(getString(R.string.reset_verification_code));
            updatephoneObtain.setTextColor(Color.parseColor("#ff7f03"));
            updatephoneObtain.setClickable(true);
            updatephoneObtain.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Each tick greys out and locks the button, then shows whole seconds left before the
            // send-again text; for example, 42500 ms left shows 42.
            updatephoneObtain.setTextColor(Color.parseColor("#666666"));
            updatephoneObtain.setClickable(false);
            updatephoneObtain.setEnabled(false);
            updatephoneObtain.setText(millisUntilFinished / 1000 + getString(R.string.send_again));
        }
    }

    private void UpdatePhone()
    {
        String yanzhengma = updatephoneVerification.getText().toString();
        // The code is only checked for being non-empty here; its validity is decided by the
        // server.
        if (StringUtils.isEmpty(yanzhengma)) {
            ToastUtil.getToast(this, R.string.yzm_not_empty);
        } else {
            updatePhonePresenter = new UpdatePhonePresenter(this, new ILoginView() {
                @Override
                public void onAccessTokenError(Throwable throwable) {
                    ToastUtil.getToast(getBaseContext(), R.string.update_fail);
                }

                @Override
                public void onLoginStart(@NonNull User result) {
                    // On success the reply's uid, sid and nickname are saved and the login flag is
                    // set, then the profile fields. These replace the values saved by the earlier
                    // login, so other screens read the updated account.
                    if (result.getSucceed() == 1) {
                        ToastUtil.getToast(getBaseContext(), R.string.update_succes);

                        PreferenceUtil.setEdit("uid", "" + result.getUser().getId(), getBaseContext());
                        PreferenceUtil.setEdit("sid", result.getSid(), getBaseContext());
                        PreferenceUtil.setEdit("nickname", result.getUser().getNickname(), getBaseContext());
                        PreferenceUtil.setEditB("isLogin", true, getBaseContext());//判断登录成功后将状态修改为true
                        //保存其他信息，供其他界面使用
                        PreferenceUtil.setEdit("sex", "" + result.getUser().getGender(), getBaseContext());
                        PreferenceUtil.setEdit("age", "" + result.getUser().getAge(), getBaseContext());
                        PreferenceUtil.setEdit("mobile_phone", result.getUser().getMobile_phone(), getBaseContext());
                        PreferenceUtil.setEdit("avator", result.getUser().getAvatar().getThumb(), getBaseContext());
                        finish();
                    } else {
                        reLogin(result.getError_desc());
                    }
                }

            });
            // The reply reaches onLoginStart above; the third argument is passed as an empty
            // string.
            updatePhonePresenter.loginAsyncTask(phoneNumber, yanzhengma, "");
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown would otherwise go on holding this closed screen and updating its views.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }
}
