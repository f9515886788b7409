/*
 * Second registration step. It takes the phone number and password from the starting intent,
 * collects a nickname, real name and ID number, checks them, and sends all five values through
 * RegisterPresenter. Success clears the task and opens LoginActivity; a failure shows the server's
 * error text. The protocol image toggles whether the agreement is accepted, and the check text
 * opens the agreement screen.
 */
package net.galtenex.ptaximember.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.galtenex.ptaximember.R;
import net.galtenex.ptaximember.base.BaseActivity;
import net.galtenex.ptaximember.model.entity.RegisterBean;
import net.galtenex.ptaximember.presenter.implement.RegisterPresenter;
import net.galtenex.ptaximember.presenter.view.IYanZhengView;
import net.galtenex.ptaximember.utils.IsIdCard;
import net.galtenex.ptaximember.utils.StringUtils;
import net.galtenex.ptaximember.utils.ToastUtil;
import net.galtenex.ptaximember.widget.ClearEditText;

public class Register2Activity extends BaseActivity {
    @Bind(R.id.userregister_nickname)
    ClearEditText userregisterNickname;
    @Bind(R.id.userregister_realname)
    ClearEditText userregisterRealname;
    @Bind(R.id.userregister_identity)
    ClearEditText userregisterIdentity;
    @Bind(R.id.userregister_protocol)
    ImageView userregisterProtocol;
    @Bind(R.id.userregister_check)
    TextView userregisterCheck;
    @Bind(R.id.userregister_commit)
    TextView userregisterCommit;
    @Bind(R.id.userregister_login)
    TextView userregisterLogin;
    /**
     * The agreement starts as accepted; each tap on the protocol image flips this value.
     */
    boolean ischeck=true;
    //注册
    RegisterPresenter registerPresenter;
    /**
     * Read from the "phone" and "password" extras in onCreate and passed to the presenter
     * unchanged.
     */
    String phoneNumber;
    String password;

    /**
     * Accepts one or more Han characters in U+4E00 to U+9FA5, optionally in groups joined by a
     * single middle dot U+00B7. A name of two Han characters with a dot between them matches;
     * Latin letters, spaces, a leading or trailing dot, and the empty string do not.
     */
    public boolean isName(String names){
        Pattern p=Pattern.compile("^[\\u4e00-\\u9fa5]+(\\u00b7[\\u4e00-\\u9fa5]+)*$");//真实姓名：汉字，少数民族姓名可带间隔号·
        Matcher m=p.matcher(names);
        return m.matches();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register2);
        ButterKnife.bind(this);
        Intent intent=getIntent();
        phoneNumber=intent.getStringExtra("phone");
        password=intent.getStringExtra("password");
    }

    @Override
    public void initView() {

    }

    @Override
    public void viewClick(View v) {

    }

    @Override
    @OnClick({R.id.userregister_commit, R.id.userregister_login, R.id.userregister_protocol, R.id.userregister_check})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.userregister_commit:
                // Field values are read at the moment of the tap.
                String Nickname=userregisterNickname.getText().toString();
                String Realname=userregisterRealname.getText().toString();
                String Identity=userregisterIdentity.getText().toString();
                // The checks run in order and the first failure shows a message and stops, so only
                // one problem is reported per tap.
                if(StringUtils.isEmpty(Nickname)){
                    ToastUtil.getToast(this,R.string.realname_not_empty);
                    return;
                }
                if(!isName(Realname)){
                    Toast.makeText(this, R.string.ralename_no_chinase,Toast.LENGTH_SHORT).show();
                    return;
                }
                if(!IsIdCard.isIdCard(Identity)){
                    Toast.makeText(this, R.string.idcard_no_error,Toast.LENGTH_SHORT).show();
                    return;
                }
                // The agreement is checked last, so field errors are reported before a missing
                // agreement.
                if(ischeck==false){
                    ToastUtil.getToast(this,R.string.userregister_protocol);
                    return;
                }
                // A new presenter is created on each valid tap and replaces the previous one in
                // registerPresenter.
                registerPresenter=new RegisterPresenter(Register2Activity.this, new IYanZhengView() {
                    @Override
                    public void onAccessTokenError(Throwable throwable) {
                       ToastUtil.getToast(getBaseContext(),R.string.register_fail);
                    }
                    @Override
                    public void onYanZhengStart(@NonNull RegisterBean result) {
                        if (result.getSucceed() == 1) {
                            ToastUtil.getToast(getBaseContext(),R.string.register_succeed);
                            Intent intent = new Intent(Register2Activity.this, LoginActivity.class);
                            // NEW_TASK with CLEAR_TASK removes every activity in the task, so Back
                            // from the login screen cannot return to the registration steps.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                           // The server's error_desc is shown as is, without a string resource.
                           ToastUtil.getNormalToast(getBaseContext(),result.getError_desc());
                        }
                    }
                });
                registerPresenter.registerAsyncTask(Nickname,Realname,Identity,phoneNumber,password);
                break;
            case R.id.userregister_login:
                // Unlike a successful registration, this starts login without clearing the task
                // and only finishes this screen.
                Intent intent=new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.userregister_protocol:
                if(ischeck==true){
                    // icon_c_choise marks the agreement as not accepted and icon_c_choise_on as
                    // accepted, in step with ischeck.
                    userregisterProtocol.setBackgroundResource(R.mipmap.icon_c_choise);
                    ischeck=false;
                }else{
                    ischeck=true;
                    userregisterProtocol.setBackgroundResource(R.mipmap.icon_c_choise_on);
                }
                break;
            case R.id.userregister_check:
                // This screen is not finished, so Back returns here with the typed fields and the
                // ischeck state kept.
                startActivity(new Intent(this, ConsumerAgreementActivity.class));
                break;
        }
    }
}
