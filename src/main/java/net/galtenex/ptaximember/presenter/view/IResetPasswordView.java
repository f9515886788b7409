/*
 * Callback a view implements: onForgetStart receives a non-null ResetPasswordBean,
 * onAccessTokenError a Throwable.
 */
package net.galtenex.ptaximember.presenter.view;

import android.support.annotation.NonNull;

import net.galtenex.ptaximember.model.entity.ResetPasswordBean;

public interface IResetPasswordView
{
	void onForgetStart(@NonNull ResetPasswordBean result);
	void onAccessTokenError(Throwable throwable);
}
