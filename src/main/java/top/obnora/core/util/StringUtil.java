package top.obnora.core.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * <h1>字符串工具类</h1>
 * 对于字符串的相关操作封装与判断
 *
 * @see org.apache.commons.lang3.StringUtils
 */
public class StringUtil extends org.apache.commons.lang3.StringUtils {

    /**
     * 以常量时间比较两个字符串，用于比较签名，避免计时攻击
     *
     * @param a 字符串a
     * @param b 字符串b
     * @return 两者都不为 null 且相等时返回 true
     */
    public static boolean safeEqual(String a, String b) {
        // Null on either side is never equal, even when both are null.
        if (a == null || b == null) {
            return false;
        }
        // The time taken does not depend on where the UTF-8 bytes first differ.
        return MessageDigest.isEqual(a.getBytes(StandardCharsets.UTF_8), b.getBytes(StandardCharsets.UTF_8));
    }
}
