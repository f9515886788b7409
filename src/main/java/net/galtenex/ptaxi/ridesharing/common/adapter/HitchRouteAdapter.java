/*
 * Binds each route bean to a recycled list row that shows its origin, its destination and its
 * label in the time field. Each inflated row keeps a HitchRoutesHolder in its tag, so views are
 * looked up by id only once per row.
 */
package net.galtenex.ptaxi.ridesharing.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.galtenex.ptaxi.ridesharing.R;
import net.galtenex.ptaxi.ridesharing.common.base.BaseListAdapter;
import net.galtenex.ptaxi.ridesharing.model.bean.HitchRoutesBean;

public class HitchRouteAdapter extends BaseListAdapter<HitchRoutesBean.RouteBean> {

    /**
     * Overwritten on every getView call, so it holds only the most recently bound item, not the
     * item at any given position.
     */
    private HitchRoutesBean.RouteBean item;

    public HitchRouteAdapter(List<HitchRoutesBean.RouteBean> mData, Context context) {
        super(mData, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HitchRoutesHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_hitching_route_lv_route, null);
            holder = new HitchRoutesHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HitchRoutesHolder) convertView.getTag();
        }
        item = getItem(position);

        holder.mTvFrom.setText(item.getOrigin());
        holder.mTvTo.setText(item.getDestination());

        // The time field shows the bean's label text as it is, with no time formatting.
        holder.mTvTime.setText(item.getLabel());
        return convertView;
    }
    /**
     * 静态内部类ViewHolder，把Item的子View作为成员引用，避免convertView.findViewById()直接查找控件
     */
    static class HitchRoutesHolder {

        TextView mTvFrom;     //发车地址
        TextView mTvTo;       //终点地址
        TextView mTvTime;     //时间

        HitchRoutesHolder(View view) {
            initView(view);
        }

        private void initView(View rootView) {
            mTvTime = (TextView) rootView.findViewById(R.id.item_hitching_route_tv_time);
            mTvFrom = (TextView) rootView.findViewById(R.id.item_hitching_route_tv_from);
            mTvTo = (TextView) rootView.findViewById(R.id.item_hitching_route_tv_to);
        }
    }
}
