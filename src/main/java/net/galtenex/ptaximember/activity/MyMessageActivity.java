/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more. onCreate finds the
 * views by id, creates one MessagePresenter through getMessageList and asks it for page 1; the
 * refresh listener reuses that presenter for every later request. Each successful response is
 * appended to mMessageList, the same list the adapter draws from. The adapter is created on the
 * first success and only notified after that. Refresh empties the list before asking for page 1
 * again, and load-more moves to the next page only once something is loaded. A non-success
 * response goes to reLogin with the server's error text.
 */
package net.galtenex.ptaximember.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

import android.support.v7.widget.DividerItemDecoration;
import net.galtenex.ptaxi.ridesharing.common.listener.OnRecyclerItemClickListener;
import net.galtenex.ptaximember.R;
import net.galtenex.ptaximember.adapter.HomeMessageAdapter;
import net.galtenex.ptaximember.base.BaseActivity;
import net.galtenex.ptaximember.model.entity.MessagessBean;
import net.galtenex.ptaximember.presenter.implement.MessagePresenter;
import net.galtenex.ptaximember.presenter.view.IMessageView;
import net.galtenex.ptaximember.utils.ToastUtil;

public class MyMessageActivity extends BaseActivity {
    /**
     * Page sent with the next request: 1 at start and after refresh, raised by one on each
     * load-more that finds a non-empty list.
     */
    private int mPage=1;
    private HomeMessageAdapter mAdapter;
    /**
     * This one list instance is handed to the adapter, so it is changed only with clear and addAll
     * and never reassigned; a new instance would leave the adapter showing the old one.
     */
    private List<MessagessBean.MessagesBean> mMessageList;
    RecyclerView rvOrder;
    MaterialRefreshLayout mrlRefresh;
    MessagePresenter messagePresenter;
    @Override
    public void initView() {

    }

    @Override
    public void viewClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);
        setTitle(R.string.mine_center_messagecenter,"",false,0,null);
        rvOrder= (RecyclerView) findViewById(R.id.rv_order);
        mrlRefresh= (MaterialRefreshLayout) findViewById(R.id.mrl_refresh);
        mMessageList=new ArrayList<>();
        // getMessageList assigns messagePresenter, which both refresh callbacks dereference, so
        // this call must come before the listener is registered.
        getMessageList(mPage);
        mrlRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                mPage=1;
                // Clearing here is what makes the page-1 response replace the old rows, because
                // the success callback only appends; the adapter is notified at once so it never
                // shows rows the list no longer holds.
                mMessageList.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                messagePresenter.myorderAsyncTask(mPage);

                // The spinner is stopped as soon as the request is started, not when its result
                // arrives.
                mrlRefresh.finishRefresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // With nothing loaded, the page stays put, so load-more on an empty list asks for
                // page 1 again instead of page 2.
                if(mMessageList.size()>0){
                    mPage++;
                }
                messagePresenter.myorderAsyncTask(mPage);

                mrlRefresh.finishRefreshLoadMore();
            }
        });
    }

    /**
     * page is used only for this first request; later requests go through the stored presenter
     * with mPage.
     */
    private void getMessageList(final int page) {
        messagePresenter=new MessagePresenter(MyMessageActivity.this, new IMessageView() {
            @Override
            public void onAccessTokenError(Throwable throwable) {
                ToastUtil.getToast(getBaseContext(),R.string.load_failed);
            }

            @Override
            public void onMessageStart(@NonNull MessagessBean result) {
                // succeed == 1 marks success; any other value is treated as a session problem.
                if (result.getSucceed() == 1) {
                    if(result.getMessages()!=null) {
                        // Results are appended, so a load-more response for page 3 lands after
                        // pages 1 and 2; a null list adds nothing but still falls through to the
                        // adapter and empty checks.
                        mMessageList.addAll(result.getMessages());
                    }

                    // The layout manager, divider, adapter and touch listener are set up once;
                    // repeating this would stack a second divider and a second touch listener on
                    // each response.
                    if(mAdapter==null){
                        rvOrder.setLayoutManager(new LinearLayoutManager(getBaseContext()));
                        rvOrder.addItemDecoration(new DividerItemDecoration(
                                getBaseContext(), DividerItemDecoration.VERTICAL));
                        mAdapter=new HomeMessageAdapter(getBaseContext(),mMessageList,R.layout.item_home_message);
                        rvOrder.setAdapter(mAdapter);
                        rvOrder.addOnItemTouchListener(new OnRecyclerItemClickListener(rvOrder) {
                            @Override
                            public void onItemClick(RecyclerView.ViewHolder vh) {

                            }

                            @Override
                            public void onItemLongClick(RecyclerView.ViewHolder vh) {

                            }
                        });
                    }else {
                        mAdapter.notifyDataSetChanged();
                    }


                    // Tests the whole accumulated list, so the empty message shows only when no
                    // page has returned any rows.
                    if(mMessageList.size()==0){
                        ToastUtil.getToast(getBaseContext(),R.string.myorder_null);
                    }
                } else {
                    reLogin(result.getError_desc());
                }
            }
        });
        messagePresenter.myorderAsyncTask(page);
    }

    @Override
    public void onClick(View v) {

    }
}
