/*
 * Turns an ISO-8601-style interval string into a Duration measured from the current local time,
 * and maps a date to a season number. getDuration applies the date part and the time part one
 * after the other to a LocalDateTime, so calendar units such as months take their real length from
 * today.
 */
package top.obnora.core.util;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.Period;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <h1>日期和时间工具类</h1>
 */
public class DateUtil {
    /**
     * Finds the first 'P' followed by optional year, month, week and day parts, where M means
     * months; a match of just 'P' carries no date part.
     */
    private static final Pattern PERIOD_PATTERN = Pattern.compile("P([0-9]+Y)?([0-9]+M)?([0-9]+W)?([0-9]+D)?");
    /**
     * The greedy .* makes group 1 start at the last 'T' that can begin a match, where M means
     * minutes; a 'P' must appear somewhere before that T.
     */
    private static final Pattern DURATION_PATTERN = Pattern.compile("P.*(T([0-9]+H)?([0-9]+M)?([0-9]+S)?)");
    private static final String PERIOD_EMPTY = "P";
    private static final String DURATION_EMPTY = "T";

    /**
     * 在之后的间隔
     *
     * @param str 它是 ISO-8601 允许表格，可以从配置文件带入
     * @return 从当前时间起的间隔
     */
    public static Duration getDuration(String str) {
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime after = now;
        Matcher periodMatcher = PERIOD_PATTERN.matcher(str);
        //如果匹配到了 P+
        if (periodMatcher.find()) {
            // 说明写了Y,M,W,D
            String periodString = periodMatcher.group();
            //但是如果只写P则跳过
            if (!PERIOD_EMPTY.equals(periodString)) {
                // Period.parse rejects a bare 'P', hence the check above. 'P1M' adds one calendar
                // month, so the resulting duration is 28 to 31 days depending on today.
                after = now.plus(Period.parse(periodMatcher.group()));
            }
        }
        Matcher durationMatcher = DURATION_PATTERN.matcher(str);
        if (durationMatcher.find()) {
            //说明写了H,M,S
            String durationString = durationMatcher.group(1);
            //但是如果T后面为空则跳过
            if (!DURATION_EMPTY.equals(durationString)) {
                // The captured text starts with T, so prefixing P gives for example 'PT2H'. For
                // 'P1DT2H' the total is one day plus two hours, which is 26 hours on a zone-less
                // LocalDateTime.
                after = after.plus(Duration.parse(PERIOD_EMPTY + durationMatcher.group(1)));
            }
        }
        //在同时未匹配到H,M,S 以及 Y,M,D 的情况下，间距为0，这个情况是不被允许的
        if (Duration.between(now, after).getSeconds() == 0) {
            throw new IllegalArgumentException("Invalid duration format: " + str);
        }
        return Duration.between(now, after);
    }

    /**
     * <h3>获取一个日期的季节</h3>
     *
     * @param localDateTime 需要获取季节的日期
     * @return 返回一个整型数据<br>
     * 1 表示春季
     * 2 表示夏季
     * 3 表示秋季
     * 4 表示冬季
     */
    public static int getSeason(LocalDateTime localDateTime) {
        // 季节序号
        int season = 4;
        // 获取触发数据的月份
        int month = localDateTime.getMonthValue();
        // Months 10 to 12 match no case and keep the initial 4; March gives 1 and November gives
        // 4.
        switch (month) {
            case 1:
            case 2:
            case 3:
                season = 1;
                break;
            case 4:
            case 5:
            case 6:
                season = 2;
                break;
            case 7:
            case 8:
            case 9:
                season = 3;
                break;
        }
        return season;
    }
}
