package net.galtenex.ptaximember.presenter.contract;

/**
 * by_no is an int, while the phone number is a string.
 */
public interface IYanZhengPresenter {
	void YanZhengAsyncTask(String phone,int by_no);

}
