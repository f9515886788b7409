/*
 * Declares one method taking a File, named for an avatar upload.
 */
package net.galtenex.ptaximember.presenter.contract;

import java.io.File;

public interface IUpdateAvatorPresenter {
	void updateAvatorAsyncTask(File avatar);
}
