/*
 * Declares one no-argument method for a presenter to start a task.
 */
package net.galtenex.ptaximember.presenter.contract;

public interface ISignoutPresenter {
	void signoutAsyncTask();
}
