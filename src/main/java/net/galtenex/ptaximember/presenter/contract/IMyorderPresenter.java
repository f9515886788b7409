/*
 * Declares a single int-argument method; MessagePresenter implements it for message requests.
 */
package net.galtenex.ptaximember.presenter.contract;

public interface IMyorderPresenter {
	void myorderAsyncTask(int by_no);

}
