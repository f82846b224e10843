package top.obnora.core;

import java.util.function.Function;

/**
 * 偏函数接口，表达了一个值T的域超过函数定义的域时，运行时行为将非常不确定（甚至越界更或者）
 *
 * @param <T> 输入类型
 * @param <R> 输出类型
 */
public interface PartialFunction<T, R> extends Function1<T, R> {

    /**
     * 生成PartialFunction
     *
     * @param totalFunction 全函数接口
     * @param <T>           传入类型
     * @param <R>           结果类型
     * @return 生成PartialFunction
     */
    static <T, R> PartialFunction<T, R> unlift(Function<? super T, ? extends AbstractOption<? extends R>> totalFunction) {
        return new PartialFunction<T, R>() {
            @Override
            public R apply(T value) {
                // For inputs outside the domain, this get() on None throws NoSuchElementException.
                return totalFunction.apply(value).get();
            }

            @Override
            public boolean isDefinedAt(T value) {
                // totalFunction is called again here, so a call to isDefinedAt followed by apply
                // evaluates it twice.
                return totalFunction.apply(value).isDefined();
            }
        };
    }

    /**
     * Applies this partial function to the input value.
     *
     * @param value the input value
     * @return the result of the function; the behaviour for values outside
     * the domain is up to the implementation.
     */
    @Override
    R apply(T value);

    /**
     * Tests whether this partial function is defined for a specific input
     * value.
     *
     * @param value the input value
     * @return true if the value is matched by the partial function, false
     * otherwise.
     */
    boolean isDefinedAt(T value);

    /**
     * lift扩张函数至全函数，最后用Option逃逸
     *
     * @return lift值的函数
     */
    default Function1<T, AbstractOption<R>> lift() {
        // apply runs only when isDefinedAt is true, so undefined inputs give None instead of
        // throwing.
        return (t -> AbstractOption.when(isDefinedAt(t), () -> apply(t)));
    }

}
