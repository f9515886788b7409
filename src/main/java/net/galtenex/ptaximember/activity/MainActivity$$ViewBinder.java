/*
 * Connects MainActivity's annotated view fields to views from its inflated layout and sends clicks
 * on eleven of those views to the activity's single onClick method. In bind, each view is fetched
 * by resource id from the source and cast to the field's declared type. The view is then stored on
 * the target, and for clickable ids a listener is attached that forwards to target.onClick. unbind
 * undoes only the field assignments, so bind has to run after the layout is set and before any
 * bound field is read.
 */
package net.galtenex.ptaximember.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.galtenex.ptaximember.R;

/**
 * The bound T lets a subclass of MainActivity reuse this binder, and the fields are assigned
 * directly, so every bound field in MainActivity has to stay visible to this package (not
 * private).
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The one local variable is reused for every lookup, so each listener reads its view from the
   * doClick argument rather than from this variable. For ButterKnife.bind(activity) the source
   * searched is the activity itself.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the id is missing from the layout, and the quoted
    // description names the field and method in that error. A layout change therefore surfaces
    // immediately instead of as a later NullPointerException.
    view = finder.findRequiredView(source, R.id.title_bar_left_menu, "field 'titleBarLeftMenu' and method 'onClick'");
    // castView converts to the field's declared type (ImageView here), so changing the widget type
    // in the layout without changing the field fails here, naming the field.
    target.titleBarLeftMenu = finder.castView(view, R.id.title_bar_left_menu, "field 'titleBarLeftMenu'");
    // The debouncing listener drops a second click that arrives before the main thread re-enables
    // clicks, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.title_bar_right_menu, "field 'titleBarRightMenu' and method 'onClick'");
    target.titleBarRightMenu = finder.castView(view, R.id.title_bar_right_menu, "field 'titleBarRightMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.left_avatar, "field 'leftAvatar' and method 'onClick'");
    target.leftAvatar = finder.castView(view, R.id.left_avatar, "field 'leftAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Views from here on that have no click handler are only looked up and cast. No listener is
    // attached to them.
    view = finder.findRequiredView(source, R.id.left_name, "field 'leftName'");
    target.leftName = finder.castView(view, R.id.left_name, "field 'leftName'");
    view = finder.findRequiredView(source, R.id.left_num, "field 'leftNum'");
    target.leftNum = finder.castView(view, R.id.left_num, "field 'leftNum'");
    view = finder.findRequiredView(source, R.id.left_mileage, "field 'leftMileage'");
    target.leftMileage = finder.castView(view, R.id.left_mileage, "field 'leftMileage'");
    view = finder.findRequiredView(source, R.id.real_name_authentication, "field 'realNameAuthentication'");
    target.realNameAuthentication = finder.castView(view, R.id.real_name_authentication, "field 'realNameAuthentication'");
    view = finder.findRequiredView(source, R.id.credit_authentication, "field 'creditAuthentication'");
    target.creditAuthentication = finder.castView(view, R.id.credit_authentication, "field 'creditAuthentication'");
    view = finder.findRequiredView(source, R.id.payment_authentication, "field 'paymentAuthentication'");
    target.paymentAuthentication = finder.castView(view, R.id.payment_authentication, "field 'paymentAuthentication'");
    view = finder.findRequiredView(source, R.id.my_contribution_value, "field 'myContributionValue'");
    target.myContributionValue = finder.castView(view, R.id.my_contribution_value, "field 'myContributionValue'");
    view = finder.findRequiredView(source, R.id.my_contribution, "field 'myContribution'");
    target.myContribution = finder.castView(view, R.id.my_contribution, "field 'myContribution'");
    view = finder.findRequiredView(source, R.id.my_attention_value, "field 'myAttentionValue'");
    target.myAttentionValue = finder.castView(view, R.id.my_attention_value, "field 'myAttentionValue'");
    view = finder.findRequiredView(source, R.id.my_attention, "field 'myAttention'");
    target.myAttention = finder.castView(view, R.id.my_attention, "field 'myAttention'");
    view = finder.findRequiredView(source, R.id.left_wallet, "field 'leftWallet'");
    target.leftWallet = finder.castView(view, R.id.left_wallet, "field 'leftWallet'");
    view = finder.findRequiredView(source, R.id.left_order, "field 'leftOrder' and method 'onClick'");
    target.leftOrder = finder.castView(view, R.id.left_order, "field 'leftOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.left_evaluate, "field 'leftEvaluate'");
    target.leftEvaluate = finder.castView(view, R.id.left_evaluate, "field 'leftEvaluate'");
    view = finder.findRequiredView(source, R.id.left_coupon, "field 'leftCoupon'");
    target.leftCoupon = finder.castView(view, R.id.left_coupon, "field 'leftCoupon'");
    view = finder.findRequiredView(source, R.id.left_benefit, "field 'leftBenefit'");
    target.leftBenefit = finder.castView(view, R.id.left_benefit, "field 'leftBenefit'");
    view = finder.findRequiredView(source, R.id.left_setting, "field 'leftSetting' and method 'onClick'");
    target.leftSetting = finder.castView(view, R.id.left_setting, "field 'leftSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.left_invitefriends, "field 'leftInvitefriends'");
    target.leftInvitefriends = finder.castView(view, R.id.left_invitefriends, "field 'leftInvitefriends'");
    view = finder.findRequiredView(source, R.id.left_problem, "field 'leftProblem' and method 'onClick'");
    target.leftProblem = finder.castView(view, R.id.left_problem, "field 'leftProblem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.left_contactservice, "field 'leftContactservice' and method 'onClick'");
    target.leftContactservice = finder.castView(view, R.id.left_contactservice, "field 'leftContactservice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // left is the drawer's panel and activityMain is the DrawerLayout that title_bar_left_menu
    // opens through onClick.
    view = finder.findRequiredView(source, R.id.left, "field 'left'");
    target.left = finder.castView(view, R.id.left, "field 'left'");
    view = finder.findRequiredView(source, R.id.activity_main, "field 'activityMain'");
    target.activityMain = finder.castView(view, R.id.activity_main, "field 'activityMain'");
    // The four tab views share onClick, which maps each id to a fragment index, so these four ids
    // have to match the cases in MainActivity.onClick.
    view = finder.findRequiredView(source, R.id.main_expressbus, "field 'mainExpressbus' and method 'onClick'");
    target.mainExpressbus = finder.castView(view, R.id.main_expressbus, "field 'mainExpressbus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.main_ridesharing, "field 'mainRidesharing' and method 'onClick'");
    target.mainRidesharing = finder.castView(view, R.id.main_ridesharing, "field 'mainRidesharing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.main_carrental, "field 'mainCarrental' and method 'onClick'");
    target.mainCarrental = finder.castView(view, R.id.main_carrental, "field 'mainCarrental'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.main_substitutedriving, "field 'mainSubstitutedriving' and method 'onClick'");
    target.mainSubstitutedriving = finder.castView(view, R.id.main_substitutedriving, "field 'mainSubstitutedriving'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // container is the FrameLayout that MainActivity.showFragment adds fragments into by the same
    // id.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  /**
   * Nulls all 29 fields assigned in bind so the activity stops referencing views of a torn-down
   * layout. The click listeners stay set on the views themselves.
   */
  @Override public void unbind(T target) {
    target.titleBarLeftMenu = null;
    target.titleBarRightMenu = null;
    target.leftAvatar = null;
    target.leftName = null;
    target.leftNum = null;
    target.leftMileage = null;
    target.realNameAuthentication = null;
    target.creditAuthentication = null;
    target.paymentAuthentication = null;
    target.myContributionValue = null;
    target.myContribution = null;
    target.myAttentionValue = null;
    target.myAttention = null;
    target.leftWallet = null;
    target.leftOrder = null;
    target.leftEvaluate = null;
    target.leftCoupon = null;
    target.leftBenefit = null;
    target.leftSetting = null;
    target.leftInvitefriends = null;
    target.leftProblem = null;
    target.leftContactservice = null;
    target.left = null;
    target.activityMain = null;
    target.mainExpressbus = null;
    target.mainRidesharing = null;
    target.mainCarrental = null;
    target.mainSubstitutedriving = null;
    target.container = null;
  }
}
