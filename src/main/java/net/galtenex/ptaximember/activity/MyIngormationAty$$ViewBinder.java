/*
 * Connects the profile activity's fields to the views of its layout by resource id, and routes
 * taps on eight of those views to the activity's single onClick, which tells them apart by view
 * id. bind has to run after the layout is set and before any field is read. unbind clears all
 * fourteen fields that bind assigned.
 */
package net.galtenex.ptaximember.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.galtenex.ptaximember.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class MyIngormationAty$$ViewBinder<T extends net.galtenex.ptaximember.activity.MyIngormationAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView, which fails with the quoted description if the
   * id is absent from the layout. It is then cast to the field's declared type. The one local view
   * is reused, so each listener attaches to the view found just before it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The avatar image is both a field and a click source, so its description names the field and
    // the method.
    view = finder.findRequiredView(source, R.id.personal_data_avator, "field 'personalDataAvator' and method 'onClick'");
    target.personalDataAvator = finder.castView(view, R.id.personal_data_avator, "field 'personalDataAvator'");
    // Every listener here is a DebouncingOnClickListener, and Butter Knife shares one enabled
    // switch among all of them. A second tap on any bound view, before the first tap is
    // dispatched, is therefore dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The avatar row container is bound but gets no listener, so avatar taps arrive only through
    // the image view above.
    view = finder.findRequiredView(source, R.id.personal_data_llavator, "field 'personalDataLlavator'");
    target.personalDataLlavator = finder.castView(view, R.id.personal_data_llavator, "field 'personalDataLlavator'");
    view = finder.findRequiredView(source, R.id.personal_data_modification_passwprd, "field 'personalDataModificationPasswprd' and method 'onClick'");
    target.personalDataModificationPasswprd = finder.castView(view, R.id.personal_data_modification_passwprd, "field 'personalDataModificationPasswprd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // For name, age, sex, signature and phone, the value view gets no listener while its row does,
    // so onClick receives the row's id rather than the value view's id.
    view = finder.findRequiredView(source, R.id.personal_data_rename, "field 'personalDataRename'");
    target.personalDataRename = finder.castView(view, R.id.personal_data_rename, "field 'personalDataRename'");
    view = finder.findRequiredView(source, R.id.personal_data_llrename, "field 'personalDataLlrename' and method 'onClick'");
    target.personalDataLlrename = finder.castView(view, R.id.personal_data_llrename, "field 'personalDataLlrename'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_data_age, "field 'personalDataAge'");
    target.personalDataAge = finder.castView(view, R.id.personal_data_age, "field 'personalDataAge'");
    view = finder.findRequiredView(source, R.id.personal_data_llage, "field 'personalDataLlage' and method 'onClick'");
    target.personalDataLlage = finder.castView(view, R.id.personal_data_llage, "field 'personalDataLlage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_data_sex, "field 'personalDataSex'");
    target.personalDataSex = finder.castView(view, R.id.personal_data_sex, "field 'personalDataSex'");
    view = finder.findRequiredView(source, R.id.personal_data_llsex, "field 'personalDataLlsex' and method 'onClick'");
    target.personalDataLlsex = finder.castView(view, R.id.personal_data_llsex, "field 'personalDataLlsex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_data_signature, "field 'personalDataSignature'");
    target.personalDataSignature = finder.castView(view, R.id.personal_data_signature, "field 'personalDataSignature'");
    view = finder.findRequiredView(source, R.id.personal_data_llsignature, "field 'personalDataLlsignature' and method 'onClick'");
    target.personalDataLlsignature = finder.castView(view, R.id.personal_data_llsignature, "field 'personalDataLlsignature'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_data_phone, "field 'personalDataPhone'");
    target.personalDataPhone = finder.castView(view, R.id.personal_data_phone, "field 'personalDataPhone'");
    view = finder.findRequiredView(source, R.id.personal_data_llphone, "field 'personalDataLlphone' and method 'onClick'");
    target.personalDataLlphone = finder.castView(view, R.id.personal_data_llphone, "field 'personalDataLlphone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // rightTitle switches between viewing and editing, and its click lands in the same onClick as
    // the rows.
    view = finder.findRequiredView(source, R.id.rightTitle, "field 'rightTitle' and method 'onClick'");
    target.rightTitle = finder.castView(view, R.id.rightTitle, "field 'rightTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are reset to null. The listeners set in bind stay on the views and still call
   * target.onClick if they fire.
   */
  @Override public void unbind(T target) {
    target.personalDataAvator = null;
    target.personalDataLlavator = null;
    target.personalDataModificationPasswprd = null;
    target.personalDataRename = null;
    target.personalDataLlrename = null;
    target.personalDataAge = null;
    target.personalDataLlage = null;
    target.personalDataSex = null;
    target.personalDataLlsex = null;
    target.personalDataSignature = null;
    target.personalDataLlsignature = null;
    target.personalDataPhone = null;
    target.personalDataLlphone = null;
    target.rightTitle = null;
  }
}
