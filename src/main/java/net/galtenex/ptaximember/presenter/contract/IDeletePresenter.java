/*
 * Declares one method taking a string; CompanyAddPresenter, HomeAddPresenter and
 * InsurancePresenter implement it.
 */
package net.galtenex.ptaximember.presenter.contract;

public interface IDeletePresenter {

	void agreeAsyncTask(String uid);
}
