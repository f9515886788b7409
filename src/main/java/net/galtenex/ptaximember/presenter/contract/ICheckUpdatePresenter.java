/*
 * Declares one no-argument method; CheckUpdatePresenter implements it to request update
 * information.
 */
package net.galtenex.ptaximember.presenter.contract;

public interface ICheckUpdatePresenter {
	void checkUpdateAsyncTask();

}
