/*
 * Callback a view implements: onMessageStart receives a non-null MessagessBean, onAccessTokenError
 * a Throwable.
 */
package net.galtenex.ptaximember.presenter.view;

import android.support.annotation.NonNull;

import net.galtenex.ptaximember.model.entity.MessagessBean;

public interface IMessageView
{
  void onMessageStart(@NonNull MessagessBean result);
  void onAccessTokenError(Throwable throwable);
  

}
