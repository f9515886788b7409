/*
 * Butter Knife binder for RidesharingFragment that assigns the required cartype view to the
 * target's field on bind and clears it on unbind.
 */
package net.galtenex.ptaximember.Fragment;

import android.view.View;

import butterknife.ButterKnife;

import net.galtenex.ptaximember.R;

/** <p>Generated code from Butter Knife. Do not modify!</p> */
public class RidesharingFragment$$ViewBinder<T extends net.galtenex.ptaximember.Fragment.RidesharingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cartype, "field 'cartype'");
    target.cartype = finder.castView(view, R.id.cartype, "field 'cartype'");
  }

  @Override public void unbind(T target) {
    target.cartype = null;
  }
}
