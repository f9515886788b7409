package net.galtenex.ptaximember.presenter.contract;

public interface ICommonpathPresenter {
	/**
	 * All five strings, including UID and SID, come from the caller.
	 */
	void bindweixinAsyncTask(String UID,String SID,String start,String middle,String end);

}
