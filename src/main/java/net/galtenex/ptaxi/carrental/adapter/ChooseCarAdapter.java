/*
 * Binds each car in the list to a recycler row. The row shows the front photo loaded by Glide, the
 * model name, a type label with the seat count, and the price followed by 元.
 */
package net.galtenex.ptaxi.carrental.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

import net.galtenex.ptaxi.apublic.recyclerView.BaseRecyclerAdapter;
import net.galtenex.ptaxi.apublic.recyclerView.RecyclerViewHolder;
import net.galtenex.ptaxi.carrental.R;
import net.galtenex.ptaxi.carrental.model.entity.ChooseCarBean;

public class ChooseCarAdapter extends BaseRecyclerAdapter<ChooseCarBean.CarsBean> {

    DisplayImageOptions options;
    String cartype;

    public ChooseCarAdapter(Context context, List<ChooseCarBean.CarsBean> datas, int layoutId) {
        super( context,datas, layoutId);
    }


    @Override
    public void convert(RecyclerViewHolder holder, ChooseCarBean.CarsBean carsBean){
        Glide.with(mContext).load(carsBean.getPic().getPic_front()).into((ImageView) holder.getView(R.id.iv_carima));
        holder.setText(R.id.tv_carname,carsBean.getCar_version());
        // car_type arrives as a string code, and 5 to 8 pick the economy, comfortable, business
        // and bus labels. For example, a seven-seat car with code 6 shows 舒适型, two spaces and then
        // 7座.
        if("5".equals(carsBean.getCar_type())){
            cartype = "经济型 ";
        }else if("6".equals(carsBean.getCar_type())){
            cartype = "舒适型 ";
        }else if("7".equals(carsBean.getCar_type())){
            cartype = "商务型 ";
        }else if("8".equals(carsBean.getCar_type())){
            cartype = "大巴型 ";
        }
        holder.setText(R.id.tv_cartype,cartype+" "+ carsBean.getSeat_num()+"座");
        holder.setText(R.id.tv_price,carsBean.getAmount()+"元");
    }

}
