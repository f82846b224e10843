package top.obnora.core.util;

import org.apache.commons.lang3.BooleanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <h1>对象工具类</h1>
 * 对于对象的相关操作封装与判断
 *
 * @see BooleanUtils
 */
public class ObjectUtils extends org.apache.commons.lang3.ObjectUtils {

    /**
     * logger日志
     */
    private static final Logger logger = LoggerFactory.getLogger(ObjectUtils.class);

    /**
     * 判断对象是否为 null
     *
     * @param obj 需要判断的对象
     * @return 对象为 null 时返回 true
     */
    public static boolean isNull(final Object obj) {
        return obj == null;
    }

    /**
     * to Double，支持以 * 连接的乘式，无法转换时返回 0
     *
     * @param val 需要转换的对象
     * @return 转换后的值
     */
    public static Double toDouble(final Object val) {
        // Null, blank and unparsable input all give 0; parse exceptions are swallowed.
        if (val == null)
            return 0D;

        try {
            String str = val.toString();
            if (StringUtil.isBlank(str))
                return 0D;

            // Factors are multiplied, so "2*3.5" gives 7.0; one unparsable factor makes the whole
            // result 0.
            if (StringUtil.contains(str, "*")) {
                Double number = null, d = null;
                for (String s : StringUtil.split(str, "*")) {
                    d = Double.parseDouble(StringUtil.trim(s));
                    if (number == null) {
                        number = d;
                    } else {
                        number = number * d;
                    }
                }
                return number;
            } else {
                return Double.parseDouble(StringUtil.trim(str));
            }
        } catch (Exception e) {
            return 0D;
        }

    }

    /**
     * to float
     *
     * @param val 需要转换的对象
     * @return 转换后的值
     */
    public static Float toFloat(final Object val) {

        // Narrowing to float can lose precision on large or fine values.
        return toDouble(val).floatValue();
    }

    /**
     * to Long，支持以 * 连接的乘式，无法转换时返回 0
     *
     * @param val 需要转换的对象
     * @return 转换后的值
     */
    public static Long toLong(final Object val) {
        if (val == null)
            return 0L;

        try {
            String str = val.toString();
            if (StringUtil.isBlank(str))
                return 0L;

            if (StringUtil.contains(str, "*")) {
                Long number = null, d = null;
                for (String s : StringUtil.split(str, "*")) {
                    d = Long.parseLong(StringUtil.trim(s));
                    if (number == null) {
                        number = d;
                    } else {
                        number = number * d;
                    }
                }
                return number;
            } else {
                return Long.parseLong(StringUtil.trim(str));
            }
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * to integer
     *
     * @param val 需要转换的对象
     * @return 转换后的值
     */
    public static Integer toInteger(final Object val) {
        long number = toLong(val);
        // Values outside the int range give 0 rather than a truncated number; 3000000000 gives 0.
        return (int) number == number ? (int) number : 0;
    }

    /**
     * to Boolean，"1" 也视为 true
     *
     * @param val 需要转换的对象
     * @return 转换后的值
     */
    public static Boolean toBoolean(final Object val) {
        if (val == null)
            return false;

        // BooleanUtils accepts "true", "yes", "on" and similar words regardless of case; "1" is
        // added here.
        return BooleanUtils.toBoolean(val.toString()) || "1".equals(val.toString());
    }

    /**
     * to string
     *
     * @param obj 需要转换的对象
     * @return 转换后的字符串，null 时为空字符串
     */
    public static String toString(final Object obj) {
        return toString(obj, "");
    }

    /**
     * object to string
     *
     * @param obj        需要转换的对象
     * @param defaultVal 对象为 null 时的默认值
     * @return 转换后的字符串
     */
    public static String toString(final Object obj, final String defaultVal) {
        return obj == null ? defaultVal : obj.toString();
    }

    public static String toStringIgnoreNull(final Object val) {
        return toStringIgnoreNull(val, "");
    }

    public static String toStringIgnoreNull(final Object val, String defaultVal) {
        String str = toString(val);
        // null, "" and the text "null" in any case, with surrounding spaces, all give defaultVal;
        // other strings return untrimmed, and a blank string is returned as is.
        return "".equals(str) || "null".equalsIgnoreCase(str.trim()) ? defaultVal : str;
    }
}
