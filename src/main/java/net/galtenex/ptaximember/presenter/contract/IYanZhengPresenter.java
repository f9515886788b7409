package net.galtenex.ptaximember.presenter.contract;

/**
 * verifyType is an int, while the phone number is a string.
 */
public interface IYanZhengPresenter {
	void YanZhengAsyncTask(String phone,int verifyType);

}
