/*
 * Declares a three-string method; ForgetPresenter forwards phone, code and password.
 */
package net.galtenex.ptaximember.presenter.contract;

public interface IForgetPresenter {
	void forgetAsyncTask(String mobile_phone,String verify_code,String password);
}
