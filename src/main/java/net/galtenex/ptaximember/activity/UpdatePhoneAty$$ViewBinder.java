/*
 * Connects the four UpdatePhoneAty views from the layout to the activity's fields and sends clicks
 * on the obtain and commit views to the activity's single onClick. bind must run before those
 * fields are used; unbind sets all four fields back to null so the activity no longer holds the
 * views.
 */
package net.galtenex.ptaximember.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.galtenex.ptaximember.R;
import net.galtenex.ptaximember.widget.ClearEditText;

public class UpdatePhoneAty$$ViewBinder<T extends net.galtenex.ptaximember.activity.UpdatePhoneAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the text names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.updatephone_phone, "field 'updatephonePhone'");
    target.updatephonePhone = finder.castView(view, R.id.updatephone_phone, "field 'updatephonePhone'");
    view = finder.findRequiredView(source, R.id.updatephone_verification, "field 'updatephoneVerification'");
    target.updatephoneVerification = finder.castView(view, R.id.updatephone_verification, "field 'updatephoneVerification'");
    view = finder.findRequiredView(source, R.id.updatephone_obtain, "field 'updatephoneObtain' and method 'onClick'");
    target.updatephoneObtain = finder.castView(view, R.id.updatephone_obtain, "field 'updatephoneObtain'");
    // A debouncing listener drops a click that arrives while an earlier one is still being
    // handled, which limits duplicate code requests and submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.updatephone_commit, "field 'updatephoneCommit' and method 'onClick'");
    target.updatephoneCommit = finder.castView(view, R.id.updatephone_commit, "field 'updatephoneCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.updatephonePhone = null;
    target.updatephoneVerification = null;
    target.updatephoneObtain = null;
    target.updatephoneCommit = null;
  }
}
