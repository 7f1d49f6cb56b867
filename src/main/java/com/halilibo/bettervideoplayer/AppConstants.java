/*
 * Shared string constants: key names for request or stored values such as device identifiers,
 * credentials, paging and coins, plus a relative endpoint path and a base server URL.
 */
package com.halilibo.bettervideoplayer;

public class AppConstants {

    public static final String m_imei = "m_imei";
    public static final String m_imei2 = "m_imei2";
    public static final String gcm_id = "gcm_id";
    public static final String m_no = "m_no";
    public static final String password = "password";
    public static final String limit = "limit";
    public static final String page = "page";
    public static final String name = "name";
    public static final String mobile_no = "mobile_no";
    public static final String block_status = "block_status";
    public static final String r_code = "r_code";
    public static final String coin = "coin";

    public static final String Full_Screen_Video = "Home/Full_Screen_Video";

    /**
     * Unlike the other members this is not final, so any code may reassign the base URL at
     * runtime.
     */
    public static String MainUrl = "http://192.168.0.200:9966/";

    public static final String u_id = "u_id";

}
