package top.obnora.core;

import java.util.function.Function;

/**
 * 一元函数接口
 *
 * @param <T> 输入类型
 * @param <R> 输出类型
 */
@FunctionalInterface
public interface Function1<T, R> extends Function<T, R> {
}
