package top.obnora.core;

import java.util.NoSuchElementException;
import java.util.Objects;

import top.obnora.core.util.AssertUtil;

/**
 * left一定只有左值, 否则报错也是合乎道理的
 *
 * @param <A> left
 * @param <B> right 虚设
 */
public final class Left<A, B> extends AbstractEither<A, B> {
    private final A value;

    private Left(A value) {
        // Null is rejected, which is why getLeft never returns null.
        AssertUtil.isTrue(Objects.nonNull(value), "value can NOT be null!");
        this.value = value;
    }

    /**
     * 因为Left为左投影，右边的类型干脆直接留空！！！
     *
     * @param a   左边值
     * @param <A> 左边值类型
     * @param <B> 右边值类型，此处一定是左投影，右值MUST null
     * @return Left
     */
    static public <A, B> Left<A, B> apply(final A a) {
        return new Left<>(a);
    }

    /**
     * @return 若left，则返回value
     */
    @Override
    protected A getLeft() {
        return this.value;
    }

    @Override
    protected B getRight() {
        // This is how the projections' get() fails when used on the wrong side.
        throw new NoSuchElementException("getRight() on Left()");
    }

    @Override
    public Boolean isLeft() {
        return true;
    }

    @Override
    public Boolean isRight() {
        return false;
    }

    @Override
    public String toString() {
        return "Left(" + value + ")";
    }
}
