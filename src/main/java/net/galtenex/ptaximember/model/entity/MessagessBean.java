/*
 * Gson target for the message-centre reply. Each MessagesBean holds its content and created_at in
 * epoch seconds, which must be multiplied by 1000 before building a Date.
 */
package net.galtenex.ptaximember.model.entity;

import java.util.List;

/**
 * message/all 的返回：消息中心列表
 */
public class MessagessBean {

    private int succeed;
    private String error_desc;
    /**
     * Null when the reply has no messages key.
     */
    private List<MessagesBean> messages;

    public int getSucceed() {
        return succeed;
    }

    public String getError_desc() {
        return error_desc;
    }

    public List<MessagesBean> getMessages() {
        return messages;
    }

    public static class MessagesBean {
        // 创建时间，秒
        private long created_at;
        private String content;

        public long getCreated_at() {
            return created_at;
        }

        public String getContent() {
            return content;
        }
    }
}
