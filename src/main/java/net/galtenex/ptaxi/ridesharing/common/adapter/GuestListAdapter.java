/*
 * Fills one list row for each passenger bean with avatar, name, shortened phone, seat count,
 * gender, start date, route and price, and lets the row's phone icon place a call. Rows are
 * recycled through a ViewHolder kept in the view's tag. The scroll flag set by setScrollState is
 * read on every getView call, and rows bound while it is true get no avatar request.
 */
package net.galtenex.ptaxi.ridesharing.common.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import net.galtenex.ptaxi.ridesharing.R;
import net.galtenex.ptaxi.ridesharing.common.base.BaseListAdapter;
import net.galtenex.ptaxi.ridesharing.common.util.DateTimeUtil;
import net.galtenex.ptaxi.ridesharing.model.bean.RouteDetailListBean;

/**
 * 搭乘的乘客列表的Adpater
 *
 */

public class GuestListAdapter extends BaseListAdapter<RouteDetailListBean.ShunfengchesBean> {

    /**
     * Set only through setScrollState; while true, getView skips the avatar load for the row being
     * bound.
     */
    private boolean isScrolling;

    public GuestListAdapter(List<RouteDetailListBean.ShunfengchesBean> mData, Context context) {
        super(mData, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a row is inflated and its
        // holder stored as the tag; otherwise the stored holder is reused and no findViewById
        // runs.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_hitching_detail_lv_guest_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final RouteDetailListBean.ShunfengchesBean item = getItem(position);

        // The chat button is hidden on every bind, including on recycled rows.
        holder.mIvChat.setVisibility(View.GONE); //隐藏聊天按钮
        // NO_CACHE and NO_STORE make Picasso skip its memory cache when reading and writing, so
        // each bind requests the image again; RGB_565 uses less memory than the default bitmap
        // config, and the "loadList" tag groups these requests so they can be handled together by
        // tag.
        if (!this.isScrolling) {
            //静止时加载图片
            Picasso.with(mContext)
                    .load("http://api.rideshare.example/uploadFile/avatar" + item.getAvatar())
                    .error(R.mipmap.icon_avatar)
                    .config(Bitmap.Config.RGB_565)
                    .tag("loadList")
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .centerCrop()
                    .fit()
                    .into(holder.mCivHead);
        }

        int time = item.getStart_time();
        String phone = item.getMobile();
        // Shows the number from index 5 onward when it is longer than 5 characters, e.g.
        // "13812345678" shows "345678"; shorter numbers are shown whole.
        phone = phone.length() > 5 ? phone.substring(5) : phone;

        // The start time is formatted as a date only, and the time_during string is appended to
        // it.
        String time_detail = DateTimeUtil.formatDateWithoutTime(time);

        holder.mTvGuestName.setText(item.getNickname());
        holder.mTvNum.setText(item.getMax_num() + "人");
        holder.mTvPhone.setText(phone);
        // A gender of 1 shows 男; every other value shows 女.
        holder.mTvInfo.setText(item.getGender() == 1 ? "男" : "女");
        holder.mTvStartTime.setText(time_detail + mContext.getString(R.string.time_during));
        holder.mTvFrom.setText(item.getOrigin());
        holder.mTvTo.setText(item.getDestination());
        // The price string is parsed as a double, and a zero price falls back to the reference
        // price, e.g. "0" shows the reference price with 元/人, while "25" shows "25元/人"; a
        // non-numeric string makes Double.valueOf throw.
        double price = Double.valueOf(item.getPrice());
        if (price != 0) {
            holder.mTvPrice.setText(item.getPrice() + "元/人");
        } else {
            holder.mTvPrice.setText(item.getReference_price() + "元/人");
        }
        // A new listener is set on each bind and captures this row's item, so a recycled row calls
        // its current passenger, and the full unshortened number is dialled.
        holder.mIvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(item.getMobile());
            }
        });
        return convertView;
    }

    /**
     * 静态内部类ViewHolder，把Item的子View作为成员引用，避免convertView.findViewById()直接查找控件
     */
    static class ViewHolder {
        CircleImageView mCivHead;
        TextView mTvGuestName;
        TextView mTvPhone;
        TextView mTvInfo;
        ImageView mIvChat;
        ImageView mIvPhone;
        TextView mTvStartTime;
        TextView mTvNum;
        TextView mTvFrom;
        TextView mTvTo;
        TextView mTvPrice;
        TextView mTvPriceText;

        ViewHolder(View view) {
            initView(view);
        }

        private void initView(View rootView) {
            mCivHead = (CircleImageView) rootView.findViewById(R.id.item_hitching_detail_civ_head);
            mTvGuestName = (TextView) rootView.findViewById(R.id.item_hitching_detail_tv_guest_name);
            mTvPhone = (TextView) rootView.findViewById(R.id.item_hitching_detail_tv_phone);
            mTvInfo = (TextView) rootView.findViewById(R.id.item_hitching_detail_tv_info);
            mIvChat = (ImageView) rootView.findViewById(R.id.item_hitching_detail_iv_chat);
            mIvPhone = (ImageView) rootView.findViewById(R.id.item_hitching_detail_iv_phone);
            mTvStartTime = (TextView) rootView.findViewById(R.id.item_hitching_detail_tv_start_time);
            mTvNum = (TextView) rootView.findViewById(R.id.item_hitching_detail_tv_num);
            mTvFrom = (TextView) rootView.findViewById(R.id.item_hitching_detail_tv_from);
            mTvTo = (TextView) rootView.findViewById(R.id.item_hitching_detail_tv_to);
            mTvPrice = (TextView) rootView.findViewById(R.id.item_hitching_detail_tv_price);
            mTvPriceText = (TextView) rootView.findViewById(R.id.item_hitching_detail_tv_price_text);
        }
    }

    /**
     * Callers set this around scrolling; a change does not redraw rows that are already bound.
     */
    public void setScrollState(boolean scrollState) {
        this.isScrolling = scrollState;
    }

    /**
     * Builds an ACTION_CALL intent with a "tel:" URI and starts it only when CALL_PHONE is already
     * granted; otherwise nothing happens and no permission is requested.
     */
    private void callPhone(String phoneNum) {

        Intent intent = new Intent(Intent.ACTION_CALL);

        Uri data = Uri.parse("tel:" + phoneNum);

        intent.setData(data);
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            mContext.startActivity(intent);
        }

    }
}
