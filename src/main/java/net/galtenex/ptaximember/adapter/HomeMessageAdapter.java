/*
 * Fills one message row with the creation time formatted by TimeUtil, the full message text, and a
 * short heading picked by checking the message text for two key phrases.
 */
package net.galtenex.ptaximember.adapter;

import android.content.Context;

import java.util.List;

import net.galtenex.ptaxi.apublic.recyclerView.BaseRecyclerAdapter;
import net.galtenex.ptaxi.apublic.recyclerView.RecyclerViewHolder;
import net.galtenex.ptaxi.apublic.util.TimeUtil;
import net.galtenex.ptaximember.R;
import net.galtenex.ptaximember.model.entity.MessagessBean;

public class HomeMessageAdapter extends BaseRecyclerAdapter<MessagessBean.MessagesBean> {
    public HomeMessageAdapter(Context context, List<MessagessBean.MessagesBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(RecyclerViewHolder holder, MessagessBean.MessagesBean messagesBean) {

        holder.setText(R.id.item_home_message_tv_time_close, TimeUtil.formatDate(messagesBean.getCreated_at()));
        holder.setText(R.id.item_home_message_tv_content, messagesBean.getContent());

        String content = messagesBean.getContent();

        // The join-request heading is shown only when the content holds both "行程序号" and "请求加入". A
        // message with just one of the two phrases gets the generic "消息通知" heading.
        if (content.contains("行程序号") && content.contains("请求加入"))
            holder.setText(R.id.item_home_message_tv_message, "乘客向您请求同行");
        else
            holder.setText(R.id.item_home_message_tv_message, "消息通知");
    }


}
