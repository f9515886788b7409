/*
 * Callback a view implements: onLoginStart receives a non-null User, onAccessTokenError a
 * Throwable.
 */
package net.galtenex.ptaximember.presenter.view;

import android.support.annotation.NonNull;

import net.galtenex.ptaximember.model.entity.User;

public interface ILoginView
{
  void onLoginStart(@NonNull User result);
  void onAccessTokenError(Throwable throwable);
  

}
