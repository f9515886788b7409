/*
 * Binds the eight rows and controls of the settings screen into SettingActivity's fields and
 * routes a click on each of them to target.onClick, which switches on the clicked view's id. Each
 * view is looked up with findRequiredView, which fails with the quoted field and method names if
 * the layout lacks the id, then cast to the field's declared type. unbind nulls the eight fields
 * but leaves the click listeners on the views.
 */
package net.galtenex.ptaximember.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.galtenex.ptaximember.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_security_account, "field 'settingSecurityAccount' and method 'onClick'");
    target.settingSecurityAccount = finder.castView(view, R.id.setting_security_account, "field 'settingSecurityAccount'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks, on this or any other
    // debounced view, until the main thread runs a re-enable step posted after the first click. A
    // fast double tap on a row therefore reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_common_address, "field 'settingCommonAddress' and method 'onClick'");
    target.settingCommonAddress = finder.castView(view, R.id.setting_common_address, "field 'settingCommonAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_sound_switch, "field 'settingSoundSwitch' and method 'onClick'");
    target.settingSoundSwitch = finder.castView(view, R.id.setting_sound_switch, "field 'settingSoundSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_feedback, "field 'settingFeedback' and method 'onClick'");
    target.settingFeedback = finder.castView(view, R.id.setting_feedback, "field 'settingFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_law_clause, "field 'settingLawClause' and method 'onClick'");
    target.settingLawClause = finder.castView(view, R.id.setting_law_clause, "field 'settingLawClause'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_about, "field 'settingAbout' and method 'onClick'");
    target.settingAbout = finder.castView(view, R.id.setting_about, "field 'settingAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_logout, "field 'settingLogout' and method 'onClick'");
    target.settingLogout = finder.castView(view, R.id.setting_logout, "field 'settingLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.check_version, "field 'check_version' and method 'onClick'");
    target.check_version = finder.castView(view, R.id.check_version, "field 'check_version'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here. Each listener set in bind captures target, so it
   * keeps referring to the activity for as long as its view holds it.
   */
  @Override public void unbind(T target) {
    target.settingSecurityAccount = null;
    target.settingCommonAddress = null;
    target.settingSoundSwitch = null;
    target.settingFeedback = null;
    target.settingLawClause = null;
    target.settingAbout = null;
    target.settingLogout = null;
    target.check_version = null;
  }
}
