/*
 * Callback a view implements: onRegisterStart receives a non-null RegisterBeanCompleted,
 * onAccessTokenError a Throwable.
 */
package net.galtenex.ptaximember.presenter.view;

import android.support.annotation.NonNull;

import net.galtenex.ptaximember.model.entity.RegisterBeanCompleted;

public interface IRegisterView
{
  void onRegisterStart(@NonNull RegisterBeanCompleted result);
  void onAccessTokenError(Throwable throwable);
  

}
