/*
 * Connects the six view fields of the login screen to the views of its inflated layout, and
 * releases them again. bind finds each view by id in the given source and casts it to its field's
 * type. The quoted field name is used in ButterKnife's error when a view is missing or mistyped.
 * unbind nulls the same six fields.
 */
package net.galtenex.ptaximember.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galtenex.ptaximember.R;
import net.galtenex.ptaximember.widget.ClearEditText;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * All six views are required, so a layout without one of these ids fails at bind time instead of
   * leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userlogin_phone, "field 'userloginPhone'");
    target.userloginPhone = finder.castView(view, R.id.userlogin_phone, "field 'userloginPhone'");
    view = finder.findRequiredView(source, R.id.userlogin_password, "field 'userloginPassword'");
    target.userloginPassword = finder.castView(view, R.id.userlogin_password, "field 'userloginPassword'");
    view = finder.findRequiredView(source, R.id.usetlogin_forget, "field 'usetloginForget'");
    target.usetloginForget = finder.castView(view, R.id.usetlogin_forget, "field 'usetloginForget'");
    view = finder.findRequiredView(source, R.id.usetlogin_commit, "field 'usetloginCommit'");
    target.usetloginCommit = finder.castView(view, R.id.usetlogin_commit, "field 'usetloginCommit'");
    view = finder.findRequiredView(source, R.id.usetlogin_protocol, "field 'usetloginProtocol'");
    target.usetloginProtocol = finder.castView(view, R.id.usetlogin_protocol, "field 'usetloginProtocol'");
    view = finder.findRequiredView(source, R.id.userlogin_register, "field 'userloginRegister'");
    target.userloginRegister = finder.castView(view, R.id.userlogin_register, "field 'userloginRegister'");
  }

  /**
   * Reached through ButterKnife.unbind in LoginActivity.onDestroy; it drops the six view
   * references.
   */
  @Override public void unbind(T target) {
    target.userloginPhone = null;
    target.userloginPassword = null;
    target.usetloginForget = null;
    target.usetloginCommit = null;
    target.usetloginProtocol = null;
    target.userloginRegister = null;
  }
}
