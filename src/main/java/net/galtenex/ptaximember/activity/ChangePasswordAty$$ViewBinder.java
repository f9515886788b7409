/*
 * Connects ChangePasswordAty's six view fields to its inflated layout: three password inputs, the
 * two step panels the activity switches between, and the label that acts as the next/finish
 * button. No click listeners are attached here, since the activity registers its own listener on
 * the label in onCreate. unbind nulls the same six fields.
 */
package net.galtenex.ptaximember.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galtenex.ptaximember.R;
import net.galtenex.ptaximember.widget.ClearEditText;

// Generated code from Butter Knife. Do not modify!
public class ChangePasswordAty$$ViewBinder<T extends net.galtenex.ptaximember.activity.ChangePasswordAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws if its id is missing from the layout, so bind only succeeds once
   * setContentView has inflated activity_change_password.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.change_password_oldpassword, "field 'changePasswordOldpassword'");
    target.changePasswordOldpassword = finder.castView(view, R.id.change_password_oldpassword, "field 'changePasswordOldpassword'");
    view = finder.findRequiredView(source, R.id.change_password_next, "field 'changePasswordNext'");
    target.changePasswordNext = finder.castView(view, R.id.change_password_next, "field 'changePasswordNext'");
    view = finder.findRequiredView(source, R.id.change_password_newpassword, "field 'changePasswordNewpassword'");
    target.changePasswordNewpassword = finder.castView(view, R.id.change_password_newpassword, "field 'changePasswordNewpassword'");
    view = finder.findRequiredView(source, R.id.change_password_renewpassword, "field 'changePasswordRenewpassword'");
    target.changePasswordRenewpassword = finder.castView(view, R.id.change_password_renewpassword, "field 'changePasswordRenewpassword'");
    view = finder.findRequiredView(source, R.id.change_password_commit, "field 'changePasswordCommit'");
    target.changePasswordCommit = finder.castView(view, R.id.change_password_commit, "field 'changePasswordCommit'");
    view = finder.findRequiredView(source, R.id.change_password_nextorcommit, "field 'changePasswordNextorcommit'");
    target.changePasswordNextorcommit = finder.castView(view, R.id.change_password_nextorcommit, "field 'changePasswordNextorcommit'");
  }

  /**
   * Clears every field bound above so the activity drops its view references; the fields stay null
   * until the next bind.
   */
  @Override public void unbind(T target) {
    target.changePasswordOldpassword = null;
    target.changePasswordNext = null;
    target.changePasswordNewpassword = null;
    target.changePasswordRenewpassword = null;
    target.changePasswordCommit = null;
    target.changePasswordNextorcommit = null;
  }
}
