/*
 * Connects AddressCommonAty's four view fields to the views in its inflated layout and routes taps
 * on the two row containers to the activity's onClick. bind has to run after the layout is set,
 * because each lookup is required and Butter Knife throws when an id is absent. unbind clears the
 * same four fields so the activity no longer holds the views.
 */
package net.galtenex.ptaximember.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.galtenex.ptaximember.R;

// Generated code from Butter Knife. Do not modify!
public class AddressCommonAty$$ViewBinder<T extends net.galtenex.ptaximember.activity.AddressCommonAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_address_home, "field 'commonAddressHome'");
    target.commonAddressHome = finder.castView(view, R.id.common_address_home, "field 'commonAddressHome'");
    view = finder.findRequiredView(source, R.id.common_home, "field 'commonHome' and method 'onClick'");
    target.commonHome = finder.castView(view, R.id.common_home, "field 'commonHome'");
    // DebouncingOnClickListener drops repeat taps that land before the previous one has been
    // dispatched, so one quick double tap on a row opens the address picker once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.common_address_company, "field 'commonAddressCompany'");
    target.commonAddressCompany = finder.castView(view, R.id.common_address_company, "field 'commonAddressCompany'");
    view = finder.findRequiredView(source, R.id.common_company, "field 'commonCompany' and method 'onClick'");
    target.commonCompany = finder.castView(view, R.id.common_company, "field 'commonCompany'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.commonAddressHome = null;
    target.commonHome = null;
    target.commonAddressCompany = null;
    target.commonCompany = null;
  }
}
