package top.obnora.core.util;

/**
 * <h1>断言工具类</h1>
 * 断言失败时抛出 {@link IllegalArgumentException}
 */
public class AssertUtil {
    /**
     * The private constructor prevents instances; the class offers only static checks.
     */
    private AssertUtil() {

    }

    /**
     * 断言条件为真
     *
     * @param expression 需要断言的条件
     * @param message    断言失败时的异常消息
     */
    public static void isTrue(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * 断言对象不为 null
     *
     * @param object  需要断言的对象
     * @param message 断言失败时的异常消息
     */
    public static void notNull(Object object, String message) {
        // A null object fails with IllegalArgumentException, not NullPointerException.
        isTrue(object != null, message);
    }
}
