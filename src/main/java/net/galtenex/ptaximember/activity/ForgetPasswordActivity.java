/*
 * Lets a user reset a forgotten password in two steps: request a verification code for a phone
 * number, then submit that code with a new password. Clicks reach viewClick. The request-code
 * button goes to AchieveYzm, which validates the phone, remembers it in phoneNumber and asks a
 * YanZhengPresenter to send the code. The commit button goes to commit, which hands phoneNumber,
 * code and password to a ForgetPresenter. Each presenter answers through an anonymous view
 * callback. A successful code request starts a TimeCount that locks the request button for sixty
 * seconds, and a successful reset returns to the login screen.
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
import net.galtenex.ptaximember.model.entity.ResetPasswordBean;
import net.galtenex.ptaximember.presenter.implement.ForgetPresenter;
import net.galtenex.ptaximember.presenter.implement.YanZhengPresenter;
import net.galtenex.ptaximember.presenter.view.IResetPasswordView;
import net.galtenex.ptaximember.presenter.view.IYanZhengView;
import net.galtenex.ptaximember.utils.StringUtils;
import net.galtenex.ptaximember.utils.ToastUtil;
import net.galtenex.ptaximember.widget.ClearEditText;

public class ForgetPasswordActivity extends BaseActivity {
    @Bind(R.id.forget_phone)
    ClearEditText forgetPhone;
    @Bind(R.id.forget_verification)
    ClearEditText forgetVerification;
    @Bind(R.id.forget_obtain)
    TextView forgetObtain;
    @Bind(R.id.forget_password)
    ClearEditText forgetPassword;
    @Bind(R.id.forget_commit)
    TextView forgetCommit;
    @Bind(R.id.userforget_protocol)
    TextView userforgetProtocol;
    @Bind(R.id.userforget_login)
    TextView userforgetLogin;
    /**
     * Recreated on every code request or commit that passes validation; these fields only keep the
     * latest instance.
     */
    private YanZhengPresenter yanZhengPresenter;
    private ForgetPresenter forgetPresenter;
    /**
     * Holds only the newest countdown, which onDestroy cancels.
     */
    private TimeCount time;
    /**
     * Phone number captured at the last code request that passed the checks. Commit sends this
     * value, not whatever the phone field holds at submit time.
     */
    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        ButterKnife.bind(this);
        // The activity itself is registered as listener for the four clickable controls, and each
        // id is matched in viewClick.
        forgetObtain.setOnClickListener(this);
        forgetCommit.setOnClickListener(this);
        userforgetProtocol.setOnClickListener(this);
        userforgetLogin.setOnClickListener(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.forget_obtain:
                AchieveYzm();
                break;
            case R.id.forget_commit:
                commit();
                break;
            case R.id.userforget_protocol:
                startActivity(new Intent(this,ConsumerAgreementActivity.class));
                break;
            // Finishing this screen after opening login means Back from login does not come back
            // here.
            case R.id.userforget_login:
                Intent intent=new Intent(this,LoginActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Checks run in order. An empty phone shows phone_not_empty, and a badly formed one shows
     * phone_right. Only a phone passing both is stored and sent, so a rejected entry never
     * replaces an earlier phoneNumber.
     */
    private void AchieveYzm() {
        String phone = forgetPhone.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.getToast(this, R.string.phone_not_empty);
        } else if (StringUtils.isMobileNO(phone) == false) {
            Toast.makeText(this, R.string.phone_right, Toast.LENGTH_SHORT).show();
        } else {
            phoneNumber = phone;
            yanZhengPresenter = new YanZhengPresenter(this, new IYanZhengView() {
                @Override
                public void onAccessTokenError(Throwable throwable) {
                    ToastUtil.getToast(getBaseContext(), R.string.send_fail);
                }

                @Override
                public void onYanZhengStart(@NonNull RegisterBean result) {
                    // Only a succeed value of 1 counts as sent; any other value shows the server's
                    // error_desc and leaves the button clickable.
                    if (result.getSucceed() == 1) {
                        // 60000 ms in total with a 1000 ms interval gives about one tick a second
                        // for a minute.
                        time = new TimeCount(60000, 1000);
                        time.start();
                    } else {
                        ToastUtil.getNormalToast(getBaseContext(), result.getError_desc());
                    }
                }
            });
            // The third argument is passed to the presenter unchanged.
            yanZhengPresenter.YanZhengAsyncTask(phoneNumber, 3);
        }
    }

    /**
     * Only the code and the new password are checked for emptiness here; the phone field is not
     * read again.
     */
    private void commit() {
        String verification = forgetVerification.getText().toString();
        String password = forgetPassword.getText().toString();
        if (StringUtils.isEmpty(verification)) {
            ToastUtil.getToast(this, R.string.yzm_not_empty);
        } else if (StringUtils.isEmpty(password)) {
            ToastUtil.getToast(this, R.string.newpass_not_empty);
        } else {
            forgetPresenter = new ForgetPresenter(this, new IResetPasswordView() {
                @Override
                public void onAccessTokenError(Throwable throwable) {
                    ToastUtil.getToast(getBaseContext(), R.string.reset_fail);
                }

                @Override
                public void onForgetStart(@NonNull ResetPasswordBean result) {
                    // On success the login screen is opened and this one finished. On failure the
                    // server's error_desc is shown and the user can submit again.
                    if (result.getSucceed() == 1) {
                        ToastUtil.getToast(getBaseContext(), R.string.reset_succeed);
                        startActivity(new Intent(ForgetPasswordActivity.this,LoginActivity.class));
                        finish();

                    } else {
                        ToastUtil.getNormalToast(getBaseContext(), result.getError_desc());
                    }
                }
            });
            forgetPresenter.forgetAsyncTask(phoneNumber, verification, password);
        }
    }

    /**
     * Countdown that keeps the code-request button disabled while it runs and restores it when it
     * ends. Its callbacks change forgetObtain directly, so it must not run past this screen's
     * lifetime.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the idle look: darker text, the retry label, and the button clickable and
            // enabled again.
            forgetObtain.setText(getString(R.string.reset_verification_code));
            forgetObtain.setTextColor(Color.parseColor("#313131"));
            forgetObtain.setClickable(true);
            forgetObtain.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            forgetObtain.setTextColor(Color.parseColor("#666666"));
            forgetObtain.setClickable(false);
            forgetObtain.setEnabled(false);
            // Shows whole seconds left before the send_again text. For example, 42500 ms remaining
            // gives 42500 / 1000 = 42, so the label starts with "42".
            forgetObtain.setText(millisUntilFinished / 1000 + getString(R.string.send_again));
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
