/*
 * Binds SafeServiceActivity's WebView from the webview id during ButterKnife.bind and nulls the
 * field on unbind. Binding fails, naming the quoted field, if the id is absent.
 */
package net.galtenex.ptaximember.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import net.galtenex.ptaximember.R;

public class SafeServiceActivity$$ViewBinder<T extends SafeServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
  }
}
