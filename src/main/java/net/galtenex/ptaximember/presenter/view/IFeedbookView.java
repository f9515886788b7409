/*
 * Callback a view implements: onFeedbookStart receives a non-null RegisterBean, onAccessTokenError
 * a Throwable.
 */
package net.galtenex.ptaximember.presenter.view;

import android.support.annotation.NonNull;

import net.galtenex.ptaximember.model.entity.RegisterBean;

public interface IFeedbookView
{
  void onFeedbookStart(@NonNull RegisterBean result);
  void onAccessTokenError(Throwable throwable);
  

}
