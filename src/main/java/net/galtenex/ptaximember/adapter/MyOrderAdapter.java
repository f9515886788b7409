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
    public void convert(RecyclerViewHolder holder, OrderEntity.OrdersBean pinchesBean) {

        // Only service type ids 10, 11 and 13 set a label; any other id sets neither tv_cartype
        // nor the badge, so both keep what the holder showed before.
        if (pinchesBean.getService_type_id()==10){
            holder.setText(R.id.tv_cartype, "快车");
            // The pooling badge shows only when the value is exactly "1". getCar_pooling() itself
            // must be non-null.
            if ("1".equals(pinchesBean.getCar_pooling().getCar_pooling()))
                holder.setVisibility(R.id.tv_cartype_type,true);
            else
                holder.setVisibility(R.id.tv_cartype_type,false);
        }else if (pinchesBean.getService_type_id()==11) {
            holder.setText(R.id.tv_cartype, "顺风车");
            holder.setVisibility(R.id.tv_cartype_type,false);
        }else if (pinchesBean.getService_type_id()==13) {
            holder.setText(R.id.tv_cartype, "租车");
            holder.setVisibility(R.id.tv_cartype_type,false);
        }

        String startTime = pinchesBean.getAppointment_time();
        // A null or empty appointment time becomes "0" before formatting.
        if (TextUtils.isEmpty(startTime)) {
            startTime = "0";
        }
        holder.setText(R.id.tv_time, DateTimeUtil.getDateTime(String.valueOf(startTime)));
        // Location and destination must both be non-null.
        holder.setText(R.id.tv_start, pinchesBean.getLocation().getBuilding());
        holder.setText(R.id.tv_end, pinchesBean.getDestination().getBuilding());

        // Order statuses 0 to 8 map to labels; any other value passes null to setText.
        String type = null;
        int isStart = pinchesBean.getOrder_status();
        if (isStart == 0) {
            type = "客户发单";
        } else if (isStart == 1) {
            type = "已确认接单";
        } else if (isStart == 2) {
            type = "进行中";
        } else if (isStart == 3) {
            type = "工作完成";
        } else if (isStart == 4) {
            type = "已付款";
        } else if (isStart == 5) {
            type = "雇员已评价";
        } else if (isStart == 6) {
            type = "雇主已评价";
        } else if (isStart == 7) {
            type = "订单结束";
        } else if (isStart == 8) {
            type = "订单取消";
        }

        holder.setText(R.id.tv_order_state, type);
    }
}
