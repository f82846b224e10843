package top.obnora.core;

/**
 * Breeze框架的常量池!!!
 */
public class BreezeConstants {
    /**
     * 模块名字
     */
    public static final String MODULE = "BREEZE";
    /**
     * windows
     */
    public static final String OS_WINDOWS = "windows";
    /**
     * mac
     */
    public static final String OS_MAC = "mac";
    /**
     * iphone
     */
    public static final String OS_IPHONE = "iphone";
    /**
     * android
     */
    public static final String OS_ANDROID = "android";
    /**
     * unix
     */
    public static final String OS_UNIX = "unix";

    /**
     * Edge
     */
    public static final String CLIENT_EDGE = "edge";
    /**
     * IE
     */
    public static final String CLIENT_IE = "ie";
    /**
     * safari
     */
    public static final String CLIENT_SAFARI = "safari";
    /**
     * opera
     */
    public static final String CLIENT_OPERA = "opera";
    /**
     * chrome
     */
    public static final String CLIENT_CHROME = "chrome";
    /**
     * firefox
     */
    public static final String CLIENT_FIREFOX = "firefox";
    /**
     * netscape
     */
    public static final String CLIENT_NETSCAPE = "netscape";

}
