/*
 * Callback a view implements: onYanZhengStart receives a non-null RegisterBean, onAccessTokenError
 * a Throwable.
 */
package net.galtenex.ptaximember.presenter.view;

import android.support.annotation.NonNull;

import net.galtenex.ptaximember.model.entity.RegisterBean;

public interface IYanZhengView
{
  void onYanZhengStart(@NonNull RegisterBean result);
  void onAccessTokenError(Throwable throwable);
  

}
