/*
 * Callback a view implements: onCheckUpdateStart receives a non-null UpdateBean,
 * onAccessTokenError a Throwable.
 */
package net.galtenex.ptaximember.presenter.view;

import android.support.annotation.NonNull;

import net.galtenex.ptaximember.model.entity.UpdateBean;

public interface ICheckUpdateView
{
  void onCheckUpdateStart(@NonNull UpdateBean result);
  void onAccessTokenError(Throwable throwable);
  

}
