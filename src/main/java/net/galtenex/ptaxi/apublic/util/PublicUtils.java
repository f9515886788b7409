/*
 * Holds the logged-in user's session id, user id and profile in one lazily created instance. The
 * values live only in memory, so they are empty again after the process restarts until they are
 * set anew.
 */
package net.galtenex.ptaxi.apublic.util;

/**
 * The logged-in user's session and profile, kept in memory for every module (set at login and
 * when MainActivity starts).
 */
public class PublicUtils {

    private static PublicUtils instance;

    /**
     * Null, and uid 0, until a setter is called.
     */
    private String sid;
    private int uid;
    private int age;
    /**
     * The profile fields below are only written here; just sid and uid have getters.
     */
    private String avator;
    private String mobilePhone;
    private String nickname;
    private int sex;

    private PublicUtils() {
    }

    /**
     * Synchronized so that two threads asking first cannot create two instances.
     */
    public static synchronized PublicUtils getInstance() {
        if (instance == null) {
            instance = new PublicUtils();
        }
        return instance;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
