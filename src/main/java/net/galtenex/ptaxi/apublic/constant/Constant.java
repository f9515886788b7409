/*
 * Shared strings: a forced-offline broadcast action, the downloaded APK's file name and its
 * download-id preference key.
 */
package net.galtenex.ptaxi.apublic.constant;

public class Constant {
    public static final String ACTION_FORCE_OFFLINE = "net.galtenex.ptaximember.FORCE_OFFLINE";

    public static final String APK_NAME = "ptaxi-member.apk";
    public static final String SP_DOWNLOAD_ID = "downloadId";
}
