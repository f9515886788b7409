/*
 * Shows the user's orders as a paged list with pull-to-refresh and load-more. ButterKnife fills
 * the two view fields, then onCreate creates one MyorderPresenter and asks it for page 1; the
 * refresh listener reuses that presenter. Each successful response is merged into mOrderList, the
 * list the adapter draws from, and the adapter is created once and notified after that. Here
 * refresh only resets the page: the callback clears the list itself when mPage is 1 at the moment
 * the response arrives. A non-success response goes to reLogin.
 */
package net.galtenex.ptaximember.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

import android.support.v7.widget.DividerItemDecoration;
import net.galtenex.ptaxi.ridesharing.common.listener.OnRecyclerItemClickListener;
import net.galtenex.ptaximember.R;
import net.galtenex.ptaximember.adapter.MyOrderAdapter;
import net.galtenex.ptaximember.base.BaseActivity;
import net.galtenex.ptaximember.model.entity.OrderEntity;
import net.galtenex.ptaximember.presenter.implement.MyorderPresenter;
import net.galtenex.ptaximember.presenter.view.IMyorderView;
import net.galtenex.ptaximember.utils.ToastUtil;

public class MyOrderActivity extends BaseActivity {
    @Bind(R.id.rv_order)
    RecyclerView rvOrder;
    @Bind(R.id.mrl_refresh)
    MaterialRefreshLayout mrlRefresh;
    /**
     * Page used for the next request; the success callback also reads it to decide whether to
     * replace or append.
     */
    private int mPage=1;
    private MyOrderAdapter mAdapter;
    /**
     * Shared with the adapter, so it is only cleared and added to, never reassigned.
     */
    private List<OrderEntity.OrdersBean> mOrderList;
    MyorderPresenter myorderPresenter;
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
        // Fills rvOrder and mrlRefresh; the listener setup below would hit a null mrlRefresh if
        // this ran later.
        ButterKnife.bind(this);
        setTitle(R.string.mine_center_my_schedule,"",false,0,null);
        mOrderList=new ArrayList<>();
        // Creates myorderPresenter, which both refresh callbacks use, so it has to run before the
        // listener is registered.
        getOrderList(mPage);
        mrlRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The old rows stay on screen until the page-1 response arrives, because the list
                // is cleared in the callback and not here.
                mPage=1;
                myorderPresenter.myorderAsyncTask(mPage);

                mrlRefresh.finishRefresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // An empty list keeps the page unchanged, so load-more then asks for the same page
                // again.
                if(mOrderList.size()>0){
                    mPage++;
                }
                myorderPresenter.myorderAsyncTask(mPage);

                mrlRefresh.finishRefreshLoadMore();
            }
        });
    }

    private void getOrderList(final int page) {
        myorderPresenter=new MyorderPresenter(MyOrderActivity.this, new IMyorderView() {
            @Override
            public void onAccessTokenError(Throwable throwable) {
                ToastUtil.getToast(getBaseContext(),R.string.load_failed);
            }

            @Override
            public void onMyorderStart(@NonNull OrderEntity result) {
                if (result.getSucceed() == 1) {
                    // mPage is read when the response arrives, not when it was requested. Example:
                    // after pages 1 to 3 are loaded, a refresh sets mPage to 1, so the response
                    // clears all three pages and leaves only the new page 1.
                    if(mPage==1){
                        mOrderList.clear();
                    }
                    if(result.getOrders()!=null) {
                        mOrderList.addAll(result.getOrders());
                    }

                    // One-time setup; running it again would add a second divider and a second
                    // touch listener.
                    if(mAdapter==null){
                        rvOrder.setLayoutManager(new LinearLayoutManager(getBaseContext()));
                        rvOrder.addItemDecoration(new DividerItemDecoration(
                                getBaseContext(), DividerItemDecoration.VERTICAL));
                        mAdapter=new MyOrderAdapter(getBaseContext(),mOrderList,R.layout.item_my_order);
                        rvOrder.setAdapter(mAdapter);
                        rvOrder.addOnItemTouchListener(new OnRecyclerItemClickListener(rvOrder) {
                            @Override
                            public void onItemClick(RecyclerView.ViewHolder vh) {

                            }

                            @Override
                            public void onItemLongClick(RecyclerView.ViewHolder vh) {

                            }
                        });
                    }else{
                        mAdapter.notifyDataSetChanged();
                    }


                    // Checks the merged list, so the empty message appears only when nothing at
                    // all is loaded.
                    if(mOrderList.size()==0){
                        ToastUtil.getToast(getBaseContext(),R.string.myorder_null);
                    }
                } else {
                    // Any succeed value other than 1 is passed to reLogin with the server's
                    // description.
                    reLogin(result.getError_desc());
                }
            }
        });
        myorderPresenter.myorderAsyncTask(page);
    }
}
