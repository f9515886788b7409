/*
 * Holds the response of ApiService.resetpassword. It carries time_usage, an int succeed,
 * error_desc and a nested rpbuser with profile fields, and the rpbuser in turn holds an rpbavatar.
 * All fields are package-private and are reached through public getters and setters. Until they
 * are set, int fields read as 0 and String or object fields read as null, so a fresh instance
 * reports succeed as 0.
 */
package net.galtenex.ptaximember.model.entity;

public class ResetPasswordBean {

    String time_usage;
    int succeed;
    String error_desc;
    /**
     * Stays null until setUser is called; read it through getUser and check for null before
     * reaching into its fields.
     */
    rpbuser user;

    public String getTime_usage() {
        return time_usage;
    }

    public void setTime_usage(String time_usage) {
        this.time_usage = time_usage;
    }

    public int getSucceed() {
        return succeed;
    }

    public void setSucceed(int succeed) {
        this.succeed = succeed;
    }

    public rpbuser getUser() {
        return user;
    }

    public void setUser(rpbuser user) {
        this.user = user;
    }

    public String getError_desc() {
        return error_desc;
    }

    public void setError_desc(String error_desc) {
        this.error_desc = error_desc;
    }

    /**
     * Static nested class, so it can be created without an outer ResetPasswordBean instance.
     */
    public static class rpbuser {

        int comment_count;

        public int getComment_count() {
            return comment_count;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        /**
         * The field and its accessors use the spelling avater as it stands; anything that matches
         * this field by name must use that spelling.
         */
        rpbavatar avater;

        public rpbavatar getAvater() {
            return avater;
        }

        public void setAvater(rpbavatar avater) {
            this.avater = avater;
        }

        /**
         * genderl is an int with no range check here, so any value passed to setGenderl is stored
         * unchanged.
         */
        public int getGenderl() {
            return genderl;
        }

        public void setGenderl(int genderl) {
            this.genderl = genderl;
        }

        /**
         * comment_goodrate is an int, so a fractional rate cannot be held in it.
         */
        public int getComment_goodrate() {
            return comment_goodrate;
        }

        public void setComment_goodrate(int comment_goodrate) {
            this.comment_goodrate = comment_goodrate;
        }

        public String getJoined_at() {
            return joined_at;
        }

        public void setJoined_at(String joined_at) {
            this.joined_at = joined_at;
        }

        /**
         * These fields are declared after their accessors, and Java field order does not change
         * how the class behaves.
         */
        int genderl;
        int comment_goodrate;
        String joined_at;
        String nickname;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        int user_group;
        String mobile_phone;

        public int getUser_group() {
            return user_group;
        }

        public void setUser_group(int user_group) {
            this.user_group = user_group;
        }

        public String getMobile_phone() {
            return mobile_phone;
        }

        public void setMobile_phone(String mobile_phone) {
            this.mobile_phone = mobile_phone;
        }

        /**
         * id is an int, while the user identifier in ApiService requests is passed as a String
         * uid.
         */
        int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

    }

    /**
     * Static nested holder for two image strings, thumb and large, and int height and width that
     * default to 0.
     */
    public static class rpbavatar {
        int height;

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getLarge() {
            return large;
        }

        public void setLarge(String large) {
            this.large = large;
        }

        int width;
        String thumb;
        String large;
    }
}
