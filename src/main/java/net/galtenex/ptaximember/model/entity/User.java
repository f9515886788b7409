/*
 * Gson target shared by the login and profile-change replies: status fields, an sid, and a nested
 * UserBean with id, nickname, gender, age, phone, signature and an avatar whose thumb holds the
 * image address.
 */
package net.galtenex.ptaximember.model.entity;

/**
 * 用户信息返回（登录、修改资料、头像、密码、手机号）。
 * JSON keys map onto these field names, so keep the snake_case spelling.
 */
public class User {

    private int succeed;
    private String error_desc;
    /**
     * Session id of the reply; null when a reply does not send it.
     */
    private String sid;
    private UserBean user;

    public int getSucceed() {
        return succeed;
    }

    public String getError_desc() {
        return error_desc;
    }

    public String getSid() {
        return sid;
    }

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        private int id;
        private String nickname;
        /**
         * 1 男，0 女
         */
        private int gender;
        /**
         * Numeric fields default to 0 when absent, so a missing gender reads as 0 under the rule
         * above.
         */
        private int age;
        private String mobile_phone;
        private String signature;
        /**
         * Null when the reply has no avatar object, so check it before calling getThumb.
         */
        private AvatarBean avatar;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public int getGender() {
            return gender;
        }

        public int getAge() {
            return age;
        }

        public String getMobile_phone() {
            return mobile_phone;
        }

        public String getSignature() {
            return signature;
        }

        public AvatarBean getAvatar() {
            return avatar;
        }

        public static class AvatarBean {
            private String thumb;

            public String getThumb() {
                return thumb;
            }
        }
    }
}
