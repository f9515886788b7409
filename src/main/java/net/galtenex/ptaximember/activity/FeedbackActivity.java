/*
 * Collects a feedback message and a phone number and sends them through FeedbookPresenter. The
 * send button is the only view given the activity as click listener, and viewClick validates both
 * inputs before creating a presenter for each send. The screen closes once the presenter reports
 * any result other than a token error.
 */
package net.galtenex.ptaximember.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.galtenex.ptaximember.R;
import net.galtenex.ptaximember.base.BaseActivity;
import net.galtenex.ptaximember.model.entity.RegisterBean;
import net.galtenex.ptaximember.presenter.implement.FeedbookPresenter;
import net.galtenex.ptaximember.presenter.view.IFeedbookView;
import net.galtenex.ptaximember.utils.StringUtils;
import net.galtenex.ptaximember.utils.ToastUtil;

public class FeedbackActivity extends BaseActivity {

    @Bind(R.id.feedback_edittext)
    EditText feedbackEdittext;
    @Bind(R.id.feedback_button)
    Button feedbackButton;
    FeedbookPresenter feedbookPresenter;
    @Bind(R.id.feedback_phone)
    EditText feedbackPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        setTitle(R.string.setting_feedback, "", false, 0, null);
        feedbackButton.setOnClickListener(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void viewClick(View v) {
        // v is not inspected, so every call to viewClick is treated as a send.
        String text = feedbackEdittext.getText().toString();
        String phone = feedbackPhone.getText().toString();
        // The message must be non-empty, then the phone must pass StringUtils.isMobileNO; each
        // failure shows its own toast and nothing is sent.
        if (StringUtils.isEmpty(text)) {
            ToastUtil.getToast(getBaseContext(), R.string.import_feedback_message);
        } else if (!StringUtils.isMobileNO(phone)) {
            ToastUtil.getToast(getBaseContext(), R.string.feedback_phone_fail);
        } else {
            feedbookPresenter = new FeedbookPresenter(FeedbackActivity.this, new IFeedbookView() {
                @Override
                public void onAccessTokenError(Throwable throwable) {
                    ToastUtil.getToast(getBaseContext(), R.string.feedback_fail);
                }

                @Override
                public void onFeedbookStart(@NonNull RegisterBean result) {
                    if (result.getSucceed() == 1) {
                        ToastUtil.getToast(getBaseContext(), R.string.feedback_succeed);
                    } else {
                        reLogin(result.getError_desc());
                    }
                    // finish() runs after both the success and the reLogin branch, so the screen
                    // closes either way; a token error leaves it open with the text kept for
                    // another try.
                    finish();
                }
            });
            feedbookPresenter.feedbookAsyncTask(text, phone);
        }
    }
}
