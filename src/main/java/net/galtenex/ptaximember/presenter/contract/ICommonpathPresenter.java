package net.galtenex.ptaximember.presenter.contract;

public interface ICommonpathPresenter {
	/**
	 * All five strings come from the caller.
	 */
	void registerAsyncTask(String nickname,String name,String id_card,String mobile_phone,String password);

}
