/*
 * Callback a view implements: onInsuranceStart receives a non-null InsuranceBean,
 * onAccessTokenError a Throwable.
 */
package net.galtenex.ptaximember.presenter.view;

import android.support.annotation.NonNull;

import net.galtenex.ptaximember.model.entity.InsuranceBean;

public interface InsuranceView
{
  void onInsuranceStart(@NonNull InsuranceBean result);
  void onAccessTokenError(Throwable throwable);
  

}
