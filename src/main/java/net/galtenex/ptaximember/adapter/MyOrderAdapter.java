/*
 * Binds each order to a list row. It shows the service type label, a car-pooling marker for one
 * service type, the appointment time, the pickup and destination building names, and a status
 * label looked up from the numeric order status.
 */
package net.galtenex.ptaximember.adapter;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import net.galtenex.ptaxi.apublic.recyclerView.BaseRecyclerAdapter;
import net.galtenex.ptaxi.apublic.recyclerView.RecyclerViewHolder;
import net.galtenex.ptaxi.ridesharing.common.util.DateTimeUtil;
import net.galtenex.ptaximember.R;
import net.galtenex.ptaximember.model.entity.OrderEntity;

public class MyOrderAdapter extends BaseRecyclerAdapter<OrderEntity.OrdersBean> {


    public MyOrderAdapter(Context context, List<OrderEntity.OrdersBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(RecyclerViewHolder holder, OrderEntity.OrdersBean ordersBean) {

        // Service type 10 is the only type whose row can show the tv_cartype_type marker. The
        // marker is visible only when the car-pooling flag is exactly the string "1". Types 11 and
        // 13 always hide it, and other type values leave both views unchanged.
        if (ordersBean.getService_type_id()==10){
            holder.setText(R.id.tv_cartype, "快车");
            if ("1".equals(ordersBean.getCar_pooling().getCar_pooling()))
                holder.setVisibility(R.id.tv_cartype_type,true);
            else
                holder.setVisibility(R.id.tv_cartype_type,false);
        }else if (ordersBean.getService_type_id()==11) {
            holder.setText(R.id.tv_cartype, "顺风车");
            holder.setVisibility(R.id.tv_cartype_type,false);
        }else if (ordersBean.getService_type_id()==13) {
            holder.setText(R.id.tv_cartype, "租车");
            holder.setVisibility(R.id.tv_cartype_type,false);
        }

        String startTime = ordersBean.getAppointment_time();
        // A null or empty appointment time is replaced with "0", so DateTimeUtil.getDateTime
        // always receives a non-empty string.
        if (TextUtils.isEmpty(startTime)) {
            startTime = "0";
        }
        holder.setText(R.id.tv_time, DateTimeUtil.getDateTime(startTime));
        holder.setText(R.id.tv_start, ordersBean.getLocation().getBuilding());
        holder.setText(R.id.tv_end, ordersBean.getDestination().getBuilding());

        // Order statuses 0 through 8 each map to one label. For example, status 2 becomes "进行中"
        // and status 8 becomes "订单取消". Any other value leaves type null when it reaches setText.
        String type = null;
        int orderStatus = ordersBean.getOrder_status();
        if (orderStatus == 0) {
            type = "客户发单";
        } else if (orderStatus == 1) {
            type = "已确认接单";
        } else if (orderStatus == 2) {
            type = "进行中";
        } else if (orderStatus == 3) {
            type = "工作完成";
        } else if (orderStatus == 4) {
            type = "已付款";
        } else if (orderStatus == 5) {
            type = "雇员已评价";
        } else if (orderStatus == 6) {
            type = "雇主已评价";
        } else if (orderStatus == 7) {
            type = "订单结束";
        } else if (orderStatus == 8) {
            type = "订单取消";
        }

        holder.setText(R.id.tv_order_state, type);
    }
}
