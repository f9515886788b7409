/*
 * Connects FeedbackActivity's message input, send button and phone input to their layout views
 * with required lookups that throw if an id is missing. No listener is attached here, since the
 * activity registers the button itself. unbind nulls the three fields again.
 */
package net.galtenex.ptaximember.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import net.galtenex.ptaximember.R;

// Generated code from Butter Knife. Do not modify!
public class FeedbackActivity$$ViewBinder<T extends net.galtenex.ptaximember.activity.FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feedback_edittext, "field 'feedbackEdittext'");
    target.feedbackEdittext = finder.castView(view, R.id.feedback_edittext, "field 'feedbackEdittext'");
    view = finder.findRequiredView(source, R.id.feedback_button, "field 'feedbackButton'");
    target.feedbackButton = finder.castView(view, R.id.feedback_button, "field 'feedbackButton'");
    view = finder.findRequiredView(source, R.id.feedback_phone, "field 'feedbackPhone'");
    target.feedbackPhone = finder.castView(view, R.id.feedback_phone, "field 'feedbackPhone'");
  }

  /**
   * After this the activity's view fields are null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.feedbackEdittext = null;
    target.feedbackButton = null;
    target.feedbackPhone = null;
  }
}
