/*
 * Carries a sort request made of a field, a direction and an optional alias. The field is stored
 * as set, and each read converts it from camel case to underscore form.
 */
package top.obnora.core;

import java.util.regex.Pattern;

import lombok.Setter;

/**
 * 排序
 */
@Setter
public class OrderByForm {
    // 驼峰命名 -> 下划线命名 ———— 正则表达式模式
    private static final Pattern humpPattern = Pattern.compile("[A-Z]");

    /**
     * 排序字段
     */
    private String orderBy;
    /**
     * 排序方式 asc升序，desc降序
     */
    private OrderWay orderWay;
    /**
     * 别名
     */
    private String alias;

    /**
     * @return 别名, 未设置时为None
     */
    public AbstractOption<String> getAlias() {
        return AbstractOption.apply(alias);
    }

    public String getOrderBy() {
        // The field is converted on every read. For example, createTime becomes create_time. A
        // null orderBy makes Pattern.matcher throw a NullPointerException.
        return humpToLine(this.orderBy);
    }

    public OrderWay getOrderWay() {
        return orderWay;
    }

    public enum OrderWay {
        /**
         * 升序
         */
        ASC,
        /**
         * 降序
         */
        DESC
    }


    /**
     * 驼峰转下划线
     *
     * @param str 入参
     * @return String 出参
     */
    public static String humpToLine(String str) {
        java.util.regex.Matcher matcher = humpPattern.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            // Each uppercase letter becomes an underscore plus its lowercase form, so a leading
            // capital also gets one: UserName becomes _user_name. The replacement never contains $
            // or a backslash, so appendReplacement treats it literally.
            matcher.appendReplacement(sb, "_" + matcher.group(0).toLowerCase());
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

}
