package top.obnora.core.tuples;

/**
 * <h1>二元组</h1>
 *
 * @param <T1> 第一个值的类型
 * @param <T2> 第二个值的类型
 */
public final class Tuple2<T1, T2> implements Tuple {
    private final T1 _1;
    private final T2 _2;

    /**
     * The private constructor makes apply the only way to build a tuple. Neither value is checked,
     * so either may be null.
     */
    private Tuple2(T1 _1, T2 _2) {
        this._1 = _1;
        this._2 = _2;
    }

    /**
     * <h3>构造方法</h3>
     *
     * @param _1   第一个值
     * @param _2   第二个值
     * @param <T1> 第一个值的类型
     * @param <T2> 第二个值的类型
     * @return 返回包含两个值的 {@link Tuple2}
     */
    public static <T1, T2> Tuple2<T1, T2> apply(T1 _1, T2 _2) {
        return new Tuple2<>(_1, _2);
    }

    public T1 _1() {
        return _1;
    }

    public T2 _2() {
        return _2;
    }
}
