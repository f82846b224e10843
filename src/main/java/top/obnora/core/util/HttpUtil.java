/*
 * Reads client details from a servlet request: a named cookie, the client IP address, and the
 * operating system and browser, each with a version, parsed from the User-Agent header. The IP
 * lookup uses forwarding headers only when the direct peer address is loopback or private, and
 * then scans a fixed list of headers in order. User-Agent parsing lowercases the header, picks the
 * OS and then the client by the first substring test that matches, and pulls versions out with the
 * precompiled patterns, filling anything not found with 'unknown'. Cookies come back as an
 * AbstractOption and User-Agent data in a UAInfo holder.
 */
package top.obnora.core.util;

import jakarta.servlet.http.Cookie;
import jakarta.servlet.http.HttpServletRequest;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import top.obnora.core.AbstractOption;
import top.obnora.core.BreezeConstants;
import top.obnora.core.None;
import top.obnora.core.Some;

/**
 * <h1>HTTP请求工具类</h1>
 *
 * 该类的功能有：
 * 获取用户的操作系统、版本、浏览器和版本消息
 * 获取用户的IP地址
 * 检测并获取一个Cookie
 *
 */
public class HttpUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(HttpUtil.class);
    /**
     * Placeholder written into UAInfo fields that getInfo could not determine.
     */
    private static final String UNKNOWN = "unknown";

    //region 正则表达式匹配

    private static final String UA_NATIVE = "native";
    /**
     * Lowercase tokens, compared against the User-Agent only after it has been lowercased.
     */
    private static final String UA_UNIX = "x11";
    private static final String UA_IE = "msie";


    /**
     * Like every pattern below, written in lowercase for the lowercased header; group 1 captures
     * the NT number, such as 10.0 from '(windows nt 10.0;'.
     */
    private static final Pattern OS_WINDOWS_VERSION_PATTERN = Pattern.compile("\\(windows nt ([\\d.]+)[);]");
    /**
     * Stops at ';' or ')', so '(macintosh; intel mac os x 10_15_7)' yields '10_15_7' with its
     * underscores kept.
     */
    private static final Pattern OS_MAC_VERSION_PATTERN = Pattern.compile("\\bmac os x ([^;)]+)[;)]");
    /**
     * Underscores are kept as they appear, for example '17_2'.
     */
    private static final Pattern OS_IPHONE_VERSION_PATTERN = Pattern.compile("\\biphone os ([\\d_]+)");
    private static final Pattern OS_ANDROID_VERSION_PATTERN = Pattern.compile("\\bandroid ([\\d.]+)");
    /**
     * Captures everything inside the parentheses after 'x11; ', for example 'linux x86_64'.
     */
    private static final Pattern OS_UNIX_VERSION_PATTERN = Pattern.compile("\\(x11; ([^)]+)\\)");

    private static final Pattern CLIENT_EDGE_VERSION_PATTERN = Pattern.compile("\\bedge/([\\d.]+)");
    private static final Pattern CLIENT_IE_VERSION_PATTERN = Pattern.compile("\\bmsie ([\\d.]+)");
    private static final Pattern CLIENT_SAFARI_VERSION_PATTERN = Pattern.compile("\\bsafari/([\\d.]+)");
    /**
     * Group 1 is either 'version/' or 'opera ', so the version number is read from group 2.
     */
    private static final Pattern CLIENT_OPERA_VERSION_PATTERN = Pattern.compile("\\b(version/|opera )([\\d.]+)");
    private static final Pattern CLIENT_CHROME_VERSION_PATTERN = Pattern.compile("\\bchrome/([\\d.]+)");
    private static final Pattern CLIENT_FIREFOX_VERSION_PATTERN = Pattern.compile("\\bfirefox/([\\d.]+)");
    /**
     * As with opera, group 1 is the product word and group 2 holds the version.
     */
    private static final Pattern CLIENT_NETSCAPE_VERSION_PATTERN = Pattern.compile("\\b(netscape|navigator)/([\\d.]+)");

    //endregion

    private static final String[] IP_HEADER_CANDIDATES = {"X-Forwarded-For", "Proxy-Client-IP", "WL-Proxy-Client-IP", "HTTP_X_FORWARDED_FOR", "HTTP_X_FORWARDED", "HTTP_X_CLUSTER_CLIENT_IP", "HTTP_CLIENT_IP", "HTTP_FORWARDED_FOR", "HTTP_FORWARDED", "HTTP_VIA", "REMOTE_ADDR"};
    //本机与内网地址，视为可信的反向代理
    private static final Pattern PROXY_IP_PATTERN = Pattern.compile("^(127\\.|10\\.|192\\.168\\.|172\\.(1[6-9]|2\\d|3[01])\\.|0:0:0:0:0:0:0:1$|::1$)");

    private HttpUtil() {

    }

    /**
     * 从请求中获取Cookie
     *
     * @param request http请求对象
     * @param name    cookie 名称
     * @return cookie 中的值
     */
    public static AbstractOption<String> getCookie(HttpServletRequest request, String name) {
        // The servlet API returns null rather than an empty array when the request carries no
        // cookies.
        if (Objects.isNull(request.getCookies())) {
            return None.apply();
        }
        for (Cookie cookie : request.getCookies()) {
            // The first cookie whose name matches wins and later duplicates are ignored; a null
            // name throws NullPointerException.
            if (name.equals(cookie.getName())) {
                return Some.apply(cookie.getValue());
            }
        }
        return None.apply();
    }

    /**
     * 判断是否是有效的客户端IP地址
     *
     * @param ip the ip address to be checked
     * @return true 表示有效，反之则无效
     */
    private static boolean isValidClientIP(String ip) {
        return !"127.0.0.1".equalsIgnoreCase(ip)//排除本机回环地址
                && !"unknown".equalsIgnoreCase(ip)//排除代理填写的 unknown
                && ip.matches("^[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}$");
    }

    /**
     * 获取用户真实IP
     *
     * @param request http请求
     * @return 客户端ip地址
     */
    public static String getClientIP(HttpServletRequest request) {
        //请求不是经可信代理转发时，标头由客户端自填，不可信
        if (!PROXY_IP_PATTERN.matcher(request.getRemoteAddr()).find()) {
            // The peer is neither loopback nor private, so every forwarding header is ignored and
            // the socket's peer address is the answer.
            return request.getRemoteAddr();
        }
        /*
         * 如果是多级代理，那么从后往前取第一个不是内网代理的IP为客户端IP，最前面的IP可由客户端伪造
         */
        for (String header : IP_HEADER_CANDIDATES) {
            //首先从标头里
            String ip = request.getHeader(header);
            if (StringUtil.isNotEmpty(ip)) {
                if (ip.contains(",")) {
                    //从多个中找一个最有效的返回
                    String[] proxyIPs = ip.split(",");
                    // Scans from the rightmost entry toward the first, skipping entries that fail
                    // isValidClientIP or look private.
                    for (int i = proxyIPs.length - 1; i >= 0; i--) {
                        ip = proxyIPs[i].trim();
                        // Private entries are skipped except at index 0. For 'A, B, C' with C
                        // private and B public, B is returned and A is never read. If all three
                        // are private, A is returned once B and C have been skipped, provided A is
                        // valid.
                        if (isValidClientIP(ip) && (i == 0 || !PROXY_IP_PATTERN.matcher(ip).find())) {
                            return ip;
                        }
                    }
                } else {
                    //仅单个生效
                    ip = ip.trim();
                    // A single value is not checked against the proxy pattern, so a lone private
                    // address is returned as is.
                    if (isValidClientIP(ip)) {
                        return ip;
                    }
                }
            }
        }
        // No header produced a valid address, so the proxy's own peer address is returned.
        return request.getRemoteAddr();
    }

    /**
     * 获取用户请求基本信息
     *
     * @param request http请求
     * @return 用户基本信息对象
     */
    public static UAInfo getInfo(HttpServletRequest request) {
        String ua = request.getHeader("User-Agent");
        // 本地请求等特殊情况可能没有 User-Agent
        if (Objects.isNull(ua)) {
            // Callers get null rather than a UAInfo full of 'unknown' and must check for it.
            return null;
        }
        // Fields start null; the null checks after each section replace any version still unset
        // with 'unknown'.
        UAInfo uaInfo = new UAInfo();
        //转小写
        ua = ua.toLowerCase();

        // region OS与OS版本

        if (ua.startsWith(UA_NATIVE)) {
            //自定义格式：native-系统-系统版本-客户端-客户端版本
            String[] nativeInfo = ua.trim().split("-");
            // Fields are taken by position from the split on '-': 'native-sys-1.0-cli-2.0' gives
            // system sys, version 1.0, client cli and version 2.0. A shorter string fills the
            // missing fields with 'unknown', and fields past the fifth are ignored.
            uaInfo.setSystem(nativeInfo.length > 1 ? nativeInfo[1] : UNKNOWN);
            uaInfo.setSystemVersion(nativeInfo.length > 2 ? nativeInfo[2] : UNKNOWN);
            uaInfo.setClient(nativeInfo.length > 3 ? nativeInfo[3] : UNKNOWN);
            uaInfo.setClientVersion(nativeInfo.length > 4 ? nativeInfo[4] : UNKNOWN);
            // Returns here, so native strings skip the client detection and both null checks
            // below.
            return uaInfo;
        } else if (ua.contains("windows")) {
            // Each later OS test runs only if the earlier ones failed, so a header containing
            // several keywords is classed by the earliest.
            uaInfo.setSystem(BreezeConstants.OS_WINDOWS);
            Matcher matcher = OS_WINDOWS_VERSION_PATTERN.matcher(ua);
            if (matcher.find()) {
                uaInfo.setSystemVersion(matcher.group(1));
            }
        } else if (ua.contains("iphone")) {
            // Tested before mac because iPhone User-Agents also carry 'mac os x'.
            uaInfo.setSystem(BreezeConstants.OS_IPHONE);
            Matcher matcher = OS_IPHONE_VERSION_PATTERN.matcher(ua);
            if (matcher.find()) {
                uaInfo.setSystemVersion(matcher.group(1));
            }
        } else if (ua.contains("mac")) {
            // 'mac' is a bare substring, so 'macintosh' and any other word containing it also
            // match.
            uaInfo.setSystem(BreezeConstants.OS_MAC);
            Matcher matcher = OS_MAC_VERSION_PATTERN.matcher(ua);
            if (matcher.find()) {
                uaInfo.setSystemVersion(matcher.group(1));
            }
        } else if (ua.contains(UA_UNIX)) {
            uaInfo.setSystem(BreezeConstants.OS_UNIX);
            Matcher matcher = OS_UNIX_VERSION_PATTERN.matcher(ua);
            if (matcher.find()) {
                uaInfo.setSystemVersion(matcher.group(1));
            }
        } else if (ua.contains("android")) {
            uaInfo.setSystem(BreezeConstants.OS_ANDROID);
            Matcher matcher = OS_ANDROID_VERSION_PATTERN.matcher(ua);
            if (matcher.find()) {
                uaInfo.setSystemVersion(matcher.group(1));
            }
        } else {
            LOGGER.warn("unknown http info detected UA = {}", ua);
            uaInfo.setSystem(UNKNOWN);
            uaInfo.setSystemVersion(UNKNOWN);
        }
        // Reached when an OS keyword matched but its version pattern did not, for example
        // 'windows' without '(windows nt'; the outer class reads the private field directly.
        if (Objects.isNull(uaInfo.systemVersion)) {
            LOGGER.warn("unknown os version UA = {}", ua);
            uaInfo.setSystemVersion(UNKNOWN);
        }

        // endregion

        // region 客户端和客户端版本

        if (ua.contains("edge")) {
            // Order matters: Chrome User-Agents also carry 'safari/', so chrome must be tested
            // before safari, and edge is tested ahead of both.
            uaInfo.setClient(BreezeConstants.CLIENT_EDGE);
            Matcher matcher = CLIENT_EDGE_VERSION_PATTERN.matcher(ua);
            if (matcher.find()) {
                uaInfo.setClientVersion(matcher.group(1));
            }
        } else if (ua.contains(UA_IE)) {
            uaInfo.setClient(BreezeConstants.CLIENT_IE);
            Matcher matcher = CLIENT_IE_VERSION_PATTERN.matcher(ua);
            if (matcher.find()) {
                uaInfo.setClientVersion(matcher.group(1));
            }
        } else if (ua.contains("chrome")) {
            uaInfo.setClient(BreezeConstants.CLIENT_CHROME);
            Matcher matcher = CLIENT_CHROME_VERSION_PATTERN.matcher(ua);
            if (matcher.find()) {
                uaInfo.setClientVersion(matcher.group(1));
            }
        } else if (ua.contains("safari")) {
            uaInfo.setClient(BreezeConstants.CLIENT_SAFARI);
            Matcher matcher = CLIENT_SAFARI_VERSION_PATTERN.matcher(ua);
            if (matcher.find()) {
                uaInfo.setClientVersion(matcher.group(1));
            }
        } else if (ua.contains("opera")) {
            uaInfo.setClient(BreezeConstants.CLIENT_OPERA);
            Matcher matcher = CLIENT_OPERA_VERSION_PATTERN.matcher(ua);
            if (matcher.find()) {
                uaInfo.setClientVersion(matcher.group(2));
            }
        } else if (ua.contains("netscape")) {
            uaInfo.setClient(BreezeConstants.CLIENT_NETSCAPE);
            Matcher matcher = CLIENT_NETSCAPE_VERSION_PATTERN.matcher(ua);
            if (matcher.find()) {
                uaInfo.setClientVersion(matcher.group(2));
            }
        } else if (ua.contains("firefox")) {
            uaInfo.setClient(BreezeConstants.CLIENT_FIREFOX);
            Matcher matcher = CLIENT_FIREFOX_VERSION_PATTERN.matcher(ua);
            if (matcher.find()) {
                uaInfo.setClientVersion(matcher.group(1));
            }
        } else {
            // Only the raw header is logged here, with no message prefix.
            LOGGER.warn(ua);
            uaInfo.setClient(UNKNOWN);
            uaInfo.setClientVersion(UNKNOWN);
        }
        // Same fallback as for the OS version: a browser keyword matched but its version pattern
        // found nothing.
        if (Objects.isNull(uaInfo.clientVersion)) {
            LOGGER.warn("unknown client version UA = {}", ua);
            uaInfo.setClientVersion(UNKNOWN);
        }

        // endregion

        return uaInfo;
    }

    /**
     * Plain mutable holder filled by getInfo. toString joins the four fields with '-', so the
     * native example gives 'sys-1.0-cli-2.0', and StringUtils.join renders a null field as empty.
     */
    public static class UAInfo {
        private String system;
        private String systemVersion;
        private String client;
        private String clientVersion;

        public String getSystem() {
            return system;
        }

        public void setSystem(String system) {
            this.system = system;
        }

        public String getSystemVersion() {
            return systemVersion;
        }

        public void setSystemVersion(String systemVersion) {
            this.systemVersion = systemVersion;
        }

        public String getClient() {
            return client;
        }

        public void setClient(String client) {
            this.client = client;
        }

        public String getClientVersion() {
            return clientVersion;
        }

        public void setClientVersion(String clientVersion) {
            this.clientVersion = clientVersion;
        }

        @Override
        public String toString() {
            return StringUtils.join(new String[] {system, systemVersion, client, clientVersion}, "-");
        }
    }
}
