package net.galtenex.ptaximember.presenter.contract;

public interface IUpdateUserPresenter {
	/**
	 * All four values are strings, including age and gender.
	 */
	void updateUserAsyncTask(String nickname,String  age,String gender,String signature);

}
