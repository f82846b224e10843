package top.obnora.core.util;

/**
 * <h1>方法回调函数</h1>
 */
@FunctionalInterface
public interface MethodCallback {
    /**
     * 需要回调的方法
     *
     * @param args 参数组
     * @return 返回值
     */
    Object execute(Object... args);
}
