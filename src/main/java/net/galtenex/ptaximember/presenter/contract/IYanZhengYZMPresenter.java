package net.galtenex.ptaximember.presenter.contract;

/**
 * The code sits between phone and by_no, so argument order matters.
 */
public interface IYanZhengYZMPresenter {
	void YanZhengAsyncTask(String phone,String code,int by_no);
}
