/*
 * Signs a member in with phone number and password and stores the resulting session. onCreate
 * prefills the phone from preferences and asks the application for a location when none is stored.
 * The commit click validates the input, packs the stored latitude and longitude into a JSON string
 * and hands everything to a LoginPresenter. The presenter answers through the ILoginView methods
 * this class implements: onAccessTokenError for a failed request, and onLoginStart with the
 * server's User result. A successful result is written both to preferences and to the PublicUtils
 * singleton before MainActivity replaces this screen.
 */
package net.galtenex.ptaximember.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.galtenex.ptaxi.apublic.util.PublicUtils;
import net.galtenex.ptaximember.R;
import net.galtenex.ptaximember.base.BaseActivity;
import net.galtenex.ptaximember.base.MyApplication;
import net.galtenex.ptaximember.model.entity.User;
import net.galtenex.ptaximember.presenter.implement.LoginPresenter;
import net.galtenex.ptaximember.presenter.view.ILoginView;
import net.galtenex.ptaximember.utils.PreferenceUtil;
import net.galtenex.ptaximember.utils.StringUtils;
import net.galtenex.ptaximember.utils.ToastUtil;
import net.galtenex.ptaximember.widget.ClearEditText;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements ILoginView {

    @Bind(R.id.userlogin_phone)
    ClearEditText userloginPhone;
    @Bind(R.id.userlogin_password)
    ClearEditText userloginPassword;
    @Bind(R.id.usetlogin_forget)
    TextView usetloginForget;
    @Bind(R.id.usetlogin_commit)
    TextView usetloginCommit;
    @Bind(R.id.usetlogin_protocol)
    TextView usetloginProtocol;
    @Bind(R.id.userlogin_register)
    TextView userloginRegister;
    private LoginPresenter loginPresenter;
    /**
     * These 0.0 defaults are what gets sent when no stored location exists at login time.
     */
    private double mCurrentLatitude=0.0;
    private double mCurrentLongitude=0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // The mobile_phone preference is the one onLoginStart writes after a successful login, so
        // a returning user sees the last signed-in number.
        if (PreferenceUtil.getValue("mobile_phone", this) != null) {
            userloginPhone.setText(PreferenceUtil.getValue("mobile_phone", this));
        }
        userloginRegister.setOnClickListener(this);
        usetloginForget.setOnClickListener(this);
        usetloginCommit.setOnClickListener(this);
        usetloginProtocol.setOnClickListener(this);
        // Location is requested only when both lat and lon are missing. If just one is stored, no
        // request is made here, and login later falls back to the 0.0 defaults.
        if(PreferenceUtil.getValue("lat",getBaseContext())==null&&PreferenceUtil.getValue("lon",getBaseContext())==null){
            MyApplication.getInstance().Location();
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.usetlogin_commit:
                String mobile_phone = userloginPhone.getText().toString();
                String password = userloginPassword.getText().toString();
                // Password emptiness is checked before the phone, so with both fields empty the
                // user sees pass_not_empty first.
                if (StringUtils.isEmpty(password)) {
                    ToastUtil.getToast(this, R.string.pass_not_empty);
                } else if (StringUtils.isEmpty(mobile_phone)) {
                    ToastUtil.getToast(this, R.string.user_not_empty);
                } else if (StringUtils.isMobileNO(mobile_phone) == false) {
                    Toast.makeText(this, R.string.phone_right, Toast.LENGTH_SHORT).show();
                } else {
                    // Both stored values must exist to replace the defaults. Double.parseDouble
                    // throws NumberFormatException if either holds non-numeric text.
                    if (PreferenceUtil.getValue("lat", getBaseContext()) != null&&PreferenceUtil.getValue("lon", getBaseContext()) != null) {
                        mCurrentLatitude=Double.parseDouble(PreferenceUtil.getValue("lat", getBaseContext()));
                        mCurrentLongitude=Double.parseDouble(PreferenceUtil.getValue("lon", getBaseContext()));
                    }
                    // For example, stored lat "31.2" and lon "121.5" give a string such as
                    // {"lat":31.2,"lon":121.5} for the presenter's third argument.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("lat", mCurrentLatitude);
                        object.put("lon", mCurrentLongitude);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The activity serves as both context and ILoginView, so the result arrives in
                    // onAccessTokenError or onLoginStart below.
                    loginPresenter = new LoginPresenter(this, this);
                    loginPresenter.loginAsyncTask(mobile_phone, password, object.toString());
                }
                break;
            case R.id.usetlogin_forget:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.userlogin_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.usetlogin_protocol:
                startActivity(new Intent(this,ConsumerAgreementActivity.class));
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the bound view references after the base class has finished its own teardown.
        ButterKnife.unbind(this);
    }

    @Override
    public void onAccessTokenError(Throwable throwable) {
        // Every request failure shows the same loging_fail message, and the stack trace is
        // printed.
        throwable.printStackTrace();
        ToastUtil.getToast(getBaseContext(), R.string.loging_fail);
    }

    @Override
    public void onLoginStart(@NonNull User result) {
        // A succeed value of 1 means signed in. Any other value shows the server's error_desc, and
        // the user stays on this screen.
        if (result.getSucceed() == 1) {
            ToastUtil.getToast(getBaseContext(), R.string.loging_succeed);
            // The push alias and the uid preference both hold the user id turned into text by "" +
            // id.
            MyApplication.getInstance().setJpushAlias("" + result.getUser().getId());
            PreferenceUtil.setEdit("uid", "" + result.getUser().getId(), getBaseContext());
            PreferenceUtil.setEdit("sid", result.getSid(), getBaseContext());
            PreferenceUtil.setEdit("nickname", result.getUser().getNickname(), getBaseContext());
            PreferenceUtil.setEditB("isLogin", true, getBaseContext());
            PreferenceUtil.setEdit("sex", "" + result.getUser().getGender(), getBaseContext());
            PreferenceUtil.setEdit("age", "" + result.getUser().getAge(), getBaseContext());
            PreferenceUtil.setEdit("mobile_phone", result.getUser().getMobile_phone(), getBaseContext());
            PreferenceUtil.setEdit("avator", result.getUser().getAvatar().getThumb(), getBaseContext());
            PublicUtils.getInstance().setAge(result.getUser().getAge());
            PublicUtils.getInstance().setAvator(result.getUser().getAvatar().getThumb());
            PublicUtils.getInstance().setMobilePhone(result.getUser().getMobile_phone());
            PublicUtils.getInstance().setNickname(result.getUser().getNickname());
            PublicUtils.getInstance().setSex(result.getUser().getGender());
            PublicUtils.getInstance().setSid(result.getSid());
            PublicUtils.getInstance().setUid(result.getUser().getId());
            // MainActivity starts only after every value is stored, and finishing this screen
            // keeps Back from returning to login.
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            ToastUtil.getNormalToast(getBaseContext(), result.getError_desc());
        }
    }
}
