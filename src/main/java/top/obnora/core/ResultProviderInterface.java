/*
 * Supplies one entry for ResultMap: a fixed key and a value computed from the input that may be
 * absent.
 */
package top.obnora.core;

/**
 * 结果提供者, 提供结果的键以及可能不存在的值
 */
public interface ResultProviderInterface<P> {

    String getKey();

    AbstractOption<Object> getValue(P p);
}
