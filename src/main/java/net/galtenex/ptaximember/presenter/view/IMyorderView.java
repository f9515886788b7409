/*
 * Callback a view implements: onMyorderStart receives a non-null OrderEntity, onAccessTokenError a
 * Throwable.
 */
package net.galtenex.ptaximember.presenter.view;

import android.support.annotation.NonNull;

import net.galtenex.ptaximember.model.entity.OrderEntity;

public interface IMyorderView
{
  void onMyorderStart(@NonNull OrderEntity result);
  void onAccessTokenError(Throwable throwable);
  

}
