/*
 * Declares a two-string method; FeedbookPresenter and ChangePswPresenter both implement it.
 */
package net.galtenex.ptaximember.presenter.contract;

public interface IFeedbackPresenter {
	void feedbookAsyncTask(String content,String mobile);
}
