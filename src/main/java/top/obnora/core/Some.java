package top.obnora.core;

import top.obnora.core.util.AssertUtil;

/**
 * <h1>存在的值（确认非空）</h1>
 *
 * @param <T> 需要存在的值
 */
public class Some<T> extends AbstractOption<T> {
    private final T value;

    /**
     * The constructor does no null check; only apply() rejects null, which is why the constructor
     * stays private.
     */
    private Some(T value) {
        this.value = value;
    }

    /**
     * <h3>为当前值生成一个确认存在的对象</h3>
     *
     * @param value 已确认不为空的值
     * @return 返回封装了该值的 {@link Some} 对象
     * @param <T> {@link Some} 的值的类型
     */
    public static<T> Some<T> apply(T value) {
        AssertUtil.notNull(value, "Some() value can NOT be null");
        return new Some<>(value);
    }

    @Override
    public T get() {
        return value;
    }

    @Override
    public boolean isEmpty() {
        // Always false, because apply() refuses null values.
        return false;
    }
}
