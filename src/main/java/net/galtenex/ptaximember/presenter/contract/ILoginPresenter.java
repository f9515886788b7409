/*
 * Declares a three-string method; LoginPresenter sends these values in a login request.
 */
package net.galtenex.ptaximember.presenter.contract;

public interface ILoginPresenter {
	void loginAsyncTask(String mobile_phone,String password,String location);

}
