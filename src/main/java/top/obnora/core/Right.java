package top.obnora.core;

import java.util.NoSuchElementException;
import java.util.Objects;

import top.obnora.core.util.AssertUtil;

/**
 * Right always holds a non-null value and getLeft always throws, so callers must test isLeft or
 * isRight before reading either side.
 */
public final class Right<A, B> extends AbstractEither<A, B> {
    private final B value;

    private Right(B value) {
        // A null right value is rejected here, so Right.apply(null) fails inside AssertUtil
        // instead of building an empty Right.
        AssertUtil.isTrue(Objects.nonNull(value), "value can NOT be null!");
        this.value = value;
    }

    /**
     * <h3>构造方法</h3>
     *
     * @apiNote 该方法是 {@link Right} 的构造方法，使用后会生成右值对象，
     * 并传入一个右值（传入的值不能为空值）
     * @param b 右值，非空
     * @return 返回一个 {@link Right} 的右值存储对象
     * @param <A> 标识并不使用的左值类型
     * @param <B> 标识右值类型
     */
    public static <A, B> Right<A, B> apply(final B b) {
        return new Right<>(b);
    }

    @Override
    protected A getLeft() {
        // A Right never carries a left value, so this always throws.
        throw new NoSuchElementException("getLeft() on Right()");
    }

    @Override
    protected B getRight() {
        return value;
    }

    /**
     * <h3>是否为异常分支存值</h3>
     *
     * @return 返回一个 {@code boolean} 对象表示当前对象是否是左值存值
     */
    @Override
    public Boolean isLeft() {
        return false;
    }

    /**
     * <h3>是否为正常分支存值</h3>
     *
     * @return 返回一个 {@code boolean} 对象表示当前对象是否是右值存值
     */
    @Override
    public Boolean isRight() {
        return true;
    }

    @Override
    public String toString() {
        return "Right(" + value + ")";
    }
}
