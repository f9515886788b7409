package net.galtenex.ptaximember.presenter.contract;

/**
 * The code sits between phone and verifyType, so argument order matters.
 */
public interface IYanZhengYZMPresenter {
	void YanZhengAsyncTask(String phone,String code,int verifyType);
}
