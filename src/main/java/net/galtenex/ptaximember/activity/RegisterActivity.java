/*
 * Registration screen where the user requests a verification code for a phone number and then
 * submits the code with a password. On success it moves to Register2Activity, carrying the phone
 * and password. Requesting a code goes through AchieveYzm and YanZhengPresenter; a successful
 * request starts the TimeCount countdown, which locks the request button for sixty seconds and
 * unlocks it in onFinish. Submitting goes through YanZhengYZMPresenter, whose callback either
 * opens the next screen or toasts the server's error text. The countdown is kept in a field so
 * onDestroy can cancel it.
 */
package net.galtenex.ptaximember.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.galtenex.ptaximember.R;
import net.galtenex.ptaximember.base.BaseActivity;
import net.galtenex.ptaximember.model.entity.RegisterBean;
import net.galtenex.ptaximember.presenter.implement.YanZhengPresenter;
import net.galtenex.ptaximember.presenter.implement.YanZhengYZMPresenter;
import net.galtenex.ptaximember.presenter.view.IYanZhengView;
import net.galtenex.ptaximember.utils.StringUtils;
import net.galtenex.ptaximember.utils.ToastUtil;
import net.galtenex.ptaximember.widget.ClearEditText;

/**
 * @desc 注册页面
 */
public class RegisterActivity extends BaseActivity {
    @Bind(R.id.userregister_phone)
    ClearEditText userregisterPhone; //获取手机号
    @Bind(R.id.userregister_verification)
    ClearEditText userregisterVerification; //输入验证码
    @Bind(R.id.userregister_obtain)
    TextView userregisterObtain; //获取验证码
    @Bind(R.id.userregister_password)
    ClearEditText userregisterPassword; //设置密码
    @Bind(R.id.userregister_commit)
    TextView userregisterCommit; //提交验证码注册
    @Bind(R.id.userregister_login)
    TextView userregisterLogin; //没有账号登陆

    private String password; //用户所要注册的密码
    private String phoneNumber; //获取验证码时的手机号

    private YanZhengPresenter yanZhengPresenter;
    private YanZhengYZMPresenter yanZhengYZMPresenter;
    private TimeCount time; //计时秒数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        // The activity itself is registered as the click listener for these three views, whose ids
        // are told apart in viewClick.
        userregisterObtain.setOnClickListener(this);
        userregisterCommit.setOnClickListener(this);
        userregisterLogin.setOnClickListener(this);

    }

    @Override
    public void initView() {

    }

    @Override
    public void viewClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.userregister_obtain:
                //点击获取验证码
                AchieveYzm();
                break;

            case R.id.userregister_commit:
                //点击获取验证码并验证
                final String yanzhengma = userregisterVerification.getText().toString();
                password = userregisterPassword.getText().toString();
                final String phoneNumber = userregisterPhone.getText().toString();
                // Each failing check toasts and breaks out of the switch before a presenter is
                // created. An empty code is reported before an empty password.
                if (StringUtils.isEmpty(yanzhengma)) {
                    ToastUtil.getToast(this, R.string.yzm_not_empty);
                    break;
                } else if (StringUtils.isEmpty(password)) {
                    ToastUtil.getToast(this, R.string.pass_not_empty);
                    break;
                }

                // A new presenter and callback are made on every submit. The callback reads the
                // password field when the reply arrives, and it reads the phone local captured at
                // this submit.
                yanZhengYZMPresenter = new YanZhengYZMPresenter(this, new IYanZhengView() {
                    @Override
                    public void onAccessTokenError(Throwable throwable) {
                        ToastUtil.getToast(getBaseContext(), R.string.verification_fail);
                    }

                    @Override
                    public void onYanZhengStart(@NonNull RegisterBean result) {
                        // Only a succeed value of 1 counts as success; any other value shows the
                        // server's error_desc as it stands.
                        if (result.getSucceed() == 1) {
                            ToastUtil.getToast(getBaseContext(), R.string.verification_succeed);
                            //跳转至基本信息填写
                            Intent intent = new Intent(RegisterActivity.this, Register2Activity.class);
                            intent.putExtra("phone", phoneNumber);
                            intent.putExtra("password", password);
                            startActivity(intent);
                            // finish removes the registration screen, so going back from the next
                            // step does not return here.
                            finish();
                        } else {
                            ToastUtil.getNormalToast(getBaseContext(), result.getError_desc());
                        }
                    }


                });
                yanZhengYZMPresenter.YanZhengAsyncTask(phoneNumber, yanzhengma, 1);
                break;

            case R.id.userregister_login:
                //跳转至登陆
                 intent = new Intent(RegisterActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;

        }
    }

    /**
     * 获取验证码
     */
    private void AchieveYzm() {

        //点击获取验证码
        phoneNumber = userregisterPhone.getText().toString();
        if (StringUtils.isEmpty(phoneNumber)) {
            ToastUtil.getToast(this, R.string.phone_not_empty);
        } else if (!StringUtils.isMobileNO(phoneNumber)) {
            Toast.makeText(RegisterActivity.this, R.string.phone_right, Toast.LENGTH_SHORT).show();
        } else {
            yanZhengPresenter = new YanZhengPresenter(this, new IYanZhengView() {
                @Override
                public void onAccessTokenError(Throwable throwable) {
                    ToastUtil.getToast(getBaseContext(), R.string.send_fail);
                }

                @Override
                public void onYanZhengStart(@NonNull RegisterBean result) {
                    if (result.getSucceed() == 1) {
                        // 60000 ms with a 1000 ms interval gives roughly sixty ticks. A fresh
                        // timer is created for each successful send.
                        time = new TimeCount(60000, 1000);
                        time.start();
                    } else {
                        ToastUtil.getNormalToast(getBaseContext(), result.getError_desc());
                    }
                }
            });
            yanZhengPresenter.YanZhengAsyncTask(phoneNumber, 1);
        }
    }



    /**
     * Countdown shown on the code-request button. Each tick greys out and disables the button, and
     * onFinish restores the darker colour, re-enables it and shows the retry text.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() { // 计时完毕时触发
            userregisterObtain.setText(getString(R.string.reset_verification_code));
            userregisterObtain.setTextColor(Color.parseColor("#313131"));
            userregisterObtain.setClickable(true);
            userregisterObtain.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) { // 计时过程显示
            userregisterObtain.setTextColor(Color.parseColor("#666666"));
            userregisterObtain.setClickable(false);
            userregisterObtain.setEnabled(false);
            // Integer division turns the remaining milliseconds into whole seconds, so 42700 ms
            // shows 42 followed by the send_again text. The button is disabled on every tick, so
            // it stays locked for the whole run.
            userregisterObtain.setText(millisUntilFinished / 1000 + getString(R.string.send_again));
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
