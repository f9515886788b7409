/*
 * Shows AMap point-of-interest search results in a RecyclerView, with rows built from the layout
 * id passed to the constructor and filled by convert.
 */
package net.galtenex.ptaxi.ridesharing.common.adapter;

import android.content.Context;

import com.amap.api.services.core.PoiItem;

import java.util.List;

import net.galtenex.ptaxi.apublic.recyclerView.BaseRecyclerAdapter;
import net.galtenex.ptaxi.apublic.recyclerView.RecyclerViewHolder;
import net.galtenex.ptaxi.ridesharing.R;

public class SearchAddressAdapter extends BaseRecyclerAdapter<PoiItem> {

    public SearchAddressAdapter(Context context, List<PoiItem> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(RecyclerViewHolder holder, PoiItem poiItem) {
        holder.setText(R.id.tv_address_start, poiItem.getTitle());
        holder.setText(R.id.tv_detail, poiItem.getSnippet());
    }
}
