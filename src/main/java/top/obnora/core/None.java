/*
 * Represents the absent option as one shared, stateless instance handed out for every type
 * parameter. Reading its value always throws.
 */
package top.obnora.core;

import java.util.NoSuchElementException;

/**
 * Option两种类型之一，表示值不存在
 *
 * @param <T> 类型
 */
public class None<T> extends AbstractOption<T> {
    private static None<?> INSTANCE = new None<>();

    private None() {
    }

    public static <T> None<T> apply() {
        // The unchecked cast is harmless because None holds no value of T.
        return (None<T>) INSTANCE;
    }

    @Override
    public T get() {
        throw new NoSuchElementException("None.get");
    }

    @Override
    public boolean isEmpty() {
        return true;
    }
}
