/*
 * Connects the seven view fields of the password-reset screen to the views of its inflated layout,
 * and releases them again. bind looks each view up by id in the given source, then casts it to the
 * type of the field it fills. unbind sets those same seven fields back to null. The quoted field
 * name goes into the error ButterKnife raises when a required view is missing or of the wrong
 * type.
 */
package net.galtenex.ptaximember.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galtenex.ptaximember.R;
import net.galtenex.ptaximember.widget.ClearEditText;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout lacking any of these ids fails here rather than leaving
   * a null field for a later click to hit.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.forget_phone, "field 'forgetPhone'");
    target.forgetPhone = finder.castView(view, R.id.forget_phone, "field 'forgetPhone'");
    view = finder.findRequiredView(source, R.id.forget_verification, "field 'forgetVerification'");
    target.forgetVerification = finder.castView(view, R.id.forget_verification, "field 'forgetVerification'");
    view = finder.findRequiredView(source, R.id.forget_obtain, "field 'forgetObtain'");
    target.forgetObtain = finder.castView(view, R.id.forget_obtain, "field 'forgetObtain'");
    view = finder.findRequiredView(source, R.id.forget_password, "field 'forgetPassword'");
    target.forgetPassword = finder.castView(view, R.id.forget_password, "field 'forgetPassword'");
    view = finder.findRequiredView(source, R.id.forget_commit, "field 'forgetCommit'");
    target.forgetCommit = finder.castView(view, R.id.forget_commit, "field 'forgetCommit'");
    view = finder.findRequiredView(source, R.id.userforget_protocol, "field 'userforgetProtocol'");
    target.userforgetProtocol = finder.castView(view, R.id.userforget_protocol, "field 'userforgetProtocol'");
    view = finder.findRequiredView(source, R.id.userforget_login, "field 'userforgetLogin'");
    target.userforgetLogin = finder.castView(view, R.id.userforget_login, "field 'userforgetLogin'");
  }

  /**
   * Clears exactly the fields bind assigned, so nothing else on the target is touched.
   */
  @Override public void unbind(T target) {
    target.forgetPhone = null;
    target.forgetVerification = null;
    target.forgetObtain = null;
    target.forgetPassword = null;
    target.forgetCommit = null;
    target.userforgetProtocol = null;
    target.userforgetLogin = null;
  }
}
