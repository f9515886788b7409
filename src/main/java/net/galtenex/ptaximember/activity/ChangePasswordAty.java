/*
 * Changes the account password in two steps driven by the text of one label. The first click
 * checks the old password locally, then YanZhengPswPresenter verifies it; on success the first
 * panel is hidden, the second is shown and the button is relabelled. The second click checks the
 * new password and its repeat, then ChangePswPresenter sends the old and new passwords; on success
 * the returned user id is stored under "uid" and the screen closes. The old password entered in
 * step one is kept in a field for step two.
 */
package net.galtenex.ptaximember.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.galtenex.ptaximember.R;
import net.galtenex.ptaximember.base.BaseActivity;
import net.galtenex.ptaximember.model.entity.RegisterBean;
import net.galtenex.ptaximember.model.entity.User;
import net.galtenex.ptaximember.presenter.implement.ChangePswPresenter;
import net.galtenex.ptaximember.presenter.implement.YanZhengPswPresenter;
import net.galtenex.ptaximember.presenter.view.ILoginView;
import net.galtenex.ptaximember.presenter.view.IYanZhengView;
import net.galtenex.ptaximember.utils.PreferenceUtil;
import net.galtenex.ptaximember.utils.StringUtils;
import net.galtenex.ptaximember.utils.ToastUtil;
import net.galtenex.ptaximember.widget.ClearEditText;

public class ChangePasswordAty extends BaseActivity {

    @Bind(R.id.change_password_oldpassword)
    ClearEditText changePasswordOldpassword;
    @Bind(R.id.change_password_next)
    LinearLayout changePasswordNext;
    @Bind(R.id.change_password_newpassword)
    ClearEditText changePasswordNewpassword;
    @Bind(R.id.change_password_renewpassword)
    ClearEditText changePasswordRenewpassword;
    @Bind(R.id.change_password_commit)
    LinearLayout changePasswordCommit;
    @Bind(R.id.change_password_nextorcommit)
    TextView changePasswordNextorcommit;
    String from;
    /**
     * Old password captured on the first click; step two reuses it for the equality check and for
     * the change request.
     */
    String Oldpassword;
    YanZhengPswPresenter verifyPswPresenter;
    ChangePswPresenter changePswPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        setTitle(R.string.setting_updatepassword,"",false,0,null);
        from=getIntent().getStringExtra("from");
        changePasswordNextorcommit.setOnClickListener(this);
        // Start in step one: first panel shown, second hidden, and the label set to the "next"
        // string that viewClick checks.
        changePasswordNext.setVisibility(View.VISIBLE);
        changePasswordCommit.setVisibility(View.GONE);
        changePasswordNextorcommit.setText(getString(R.string.next));
    }

    @Override
    public void initView() {

    }

    @Override
    public void viewClick(View v) {
        switch (v.getId()) {

            case R.id.change_password_nextorcommit:
                // The label text is the only step marker. It is read once here, so one click runs
                // at most one of the two blocks below, even though they are not chained with else.
                String Nextorcommit = changePasswordNextorcommit.getText().toString();
                if (getString(R.string.next).equals(Nextorcommit)) {
                    Oldpassword = changePasswordOldpassword.getText().toString();
                    // Local checks run first, in order: empty, then format by StringUtils.isPsw.
                    // Either failure shows a toast and sends nothing.
                    if (StringUtils.isEmpty(Oldpassword)) {
                        ToastUtil.getToast(ChangePasswordAty.this, R.string.oldpsw_not_empty);
                        return;
                    } else if (!StringUtils.isPsw(Oldpassword)) {
                        Toast.makeText(ChangePasswordAty.this,R.string.psw_right,Toast.LENGTH_SHORT).show();
                        return;
                    }
                    verifyPswPresenter = new YanZhengPswPresenter(ChangePasswordAty.this, new IYanZhengView() {
                        @Override
                        public void onAccessTokenError(Throwable throwable) {
                            ToastUtil.getToast(getBaseContext(), R.string.password_authentication_failed);
                        }

                        @Override
                        public void onYanZhengStart(@NonNull RegisterBean result) {
                            if (result.getSucceed() == 1) {
                                changePasswordNext.setVisibility(View.GONE);
                                changePasswordCommit.setVisibility(View.VISIBLE);
                                changePasswordNextorcommit.setText(getString(R.string.accomplish));
                            } else {
                                reLogin(result.getError_desc());
                            }
                        }
                    });
                    // Sends the old password with an empty second argument; the panel switch
                    // happens only in the success callback.
                    verifyPswPresenter.feedbookAsyncTask(Oldpassword,"");
                }
                // Reached only after a successful verification relabelled the button, which also
                // means Oldpassword was already set.
                if (getString(R.string.accomplish).equals(Nextorcommit)) {
                    String Newpassword = changePasswordNewpassword.getText().toString();
                    String Renewpassword = changePasswordRenewpassword.getText().toString();
                    // Checks run in this order and stop at the first failure. For example, new "a"
                    // with repeat "b" gets the mismatch toast without reaching isPsw, and a new
                    // password equal to the verified old one is rejected last.
                    if (StringUtils.isEmpty(Newpassword)) {
                        ToastUtil.getToast(ChangePasswordAty.this, R.string.newpsw_not_empty);
                        return;
                    }else if(!Renewpassword.equals(Newpassword)){
                        ToastUtil.getToast(ChangePasswordAty.this, R.string.double_password_distinctive);
                        return;
                    }else if(!StringUtils.isPsw(Newpassword)){
                        Toast.makeText(ChangePasswordAty.this,R.string.psw_right,Toast.LENGTH_SHORT).show();
                        return;
                    }else if(Oldpassword.equals(Newpassword)){
                        ToastUtil.getToast(ChangePasswordAty.this, R.string.oldnew_password_distinctive);
                        return;
                    }
                    changePswPresenter = new ChangePswPresenter(ChangePasswordAty.this, new ILoginView() {
                        @Override
                        public void onAccessTokenError(Throwable throwable) {
                            // A token error shows a failure toast and keeps the screen on step two
                            // so the user can retry.
                            ToastUtil.getToast(getBaseContext(), R.string.update_fail);
                        }

                        @Override
                        public void onLoginStart(@NonNull User result) {
                            if (result.getSucceed() == 1) {
                                ToastUtil.getToast(getBaseContext(), R.string.update_succes);
                                // The returned user's id is stored as text under "uid" before
                                // finish() closes the screen.
                                PreferenceUtil.setEdit("uid", result.getUser().getId() + "", getBaseContext());
                                finish();
                            } else {
                                reLogin(result.getError_desc());
                            }
                        }
                    });
                    changePswPresenter.feedbookAsyncTask(Oldpassword,Newpassword);
                }
                break;
        }
    }
}
