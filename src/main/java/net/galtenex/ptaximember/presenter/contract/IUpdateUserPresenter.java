package net.galtenex.ptaximember.presenter.contract;

public interface IUpdateUserPresenter {
	/**
	 * All four values are strings, including birthday and sex.
	 */
	void loginAsyncTask(String nuid,String  sid,String birthday,String sex);

}
