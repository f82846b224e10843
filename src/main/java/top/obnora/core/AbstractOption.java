package top.obnora.core;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import top.obnora.core.util.ObjectUtils;

/**
 * Option 代表了一个可能存在可能不存在的对象, 相比于若值不存在，Option更提倡使用None作为一个一等公民
 * 来进行约定。
 *
 * @param <T> 此处T是invariant
 */
public abstract class AbstractOption<T> {
    public static <X> AbstractOption<X> apply(X x) {
        // A null x becomes None. Use apply(condition, x) to control this yourself.
        if (ObjectUtils.isNull(x)) {
            return None.apply();
        } else {
            return Some.apply(x);
        }
    }

    /**
     * 若condition, 返回Some<X>, 否则返回None<X>
     *
     * @param condition 条件
     * @param x         值
     * @param <X>       值类型
     * @return 若condition, 返回Some<X>, 否则返回None<X>
     */
    public static <X> AbstractOption<X> apply(boolean condition, X x) {
        if (condition) {
            // This does not check x for null; Some.apply rejects a null x.
            return Some.apply(x);
        } else {
            return None.apply();
        }
    }


    /**
     * This is package-private and used by PartialFunction.lift. The supplier is called only when
     * condition is true.
     */
    static <T> AbstractOption<T> when(boolean condition, Supplier<? extends T> supplier) {
        Objects.requireNonNull(supplier, "supplier is null");
        if (condition) {
            return Some.apply(supplier.get());
        } else {
            return None.apply();
        }
    }

    /**
     * 若值是None, 返回传递过来的defaultValue
     *
     * @param defaultValue 默认值
     * @return T
     */
    public T getOrElse(T defaultValue) {
        if (isEmpty()) {
            return defaultValue;
        } else {
            return get();
        }
    }

    /**
     * 若值是None, 返回supplier提供的值
     *
     * @param supplier 默认值提供者
     * @return T
     */
    public T getOrElse(Supplier<T> supplier) {
        if (isEmpty()) {
            return supplier.get();
        } else {
            return get();
        }
    }

    /**
     * orNull
     *
     * @return 若值是None,返回null
     */
    public T orNull() {
        if (isEmpty()) {
            return null;
        } else {
            return get();
        }
    }

    /**
     * 若值存在, 返回经函数转换后的Some, 否则返回None
     *
     * @param function 转换函数
     * @param <X>      转换后的类型
     * @return 转换后的Option
     */
    public <X> AbstractOption<X> map(Function<T, X> function) {
        if (isEmpty()) {
            return None.apply();
        } else {
            return Some.apply(function.apply(get()));
        }
    }

    public AbstractOption<T> filter(Function<T, Boolean> function) {
        if (isEmpty()) {
            // Returning the same instance keeps None a singleton.
            return this;
        } else if (function.apply(get())) {
            return this;
        } else {
            return None.apply();
        }
    }

    public AbstractOption<T> filterNot(Function<T, Boolean> function) {
        if (isEmpty()) {
            return this;
        } else if (function.apply(get())) {
            return None.apply();
        } else {
            return this;
        }
    }

    public boolean nonEmpty() {
        // This is an alias of isDefined.
        return isDefined();
    }

    /**
     * FlatMap
     *
     * @param function 转换函数
     * @param <X>      转换后的类型
     * @return 若值是None返回None, 否则返回函数的结果
     */
    public <X> AbstractOption<X> flatMap(Function<T, AbstractOption<X>> function) {
        if (isEmpty()) {
            return None.apply();
        } else {
            return function.apply(get());
        }
    }

    /**
     * 类似于表达式blablabla? () : (),那么此处即是该表达式的另一种实现方式
     *
     * @param ifEmpty  若值为None则执行此处的函数
     * @param function 若值为Some则执行此处的函数
     * @param <X>      返回值做了统一化处理
     * @return 返回值根据输入的值进行了统一化处理
     */
    public <X> X fold(Supplier<X> ifEmpty, Function<T, X> function) {
        if (isEmpty()) {
            return ifEmpty.get();
        } else {
            return function.apply(get());
        }
    }

    public <X> X fold(X ifEmpty, Function<T, X> function) {
        if (isEmpty()) {
            return ifEmpty;
        } else {
            return function.apply(get());
        }
    }

    /**
     * Option 是否包含某个值
     *
     * @param ele 某个值
     * @return 是否包含某个值
     */
    public boolean contains(T ele) {
        if (!isEmpty()) {
            // Calls equals on the stored value, so it assumes a Some never holds null.
            return get().equals(ele);
        } else {
            return false;
        }
    }

    /**
     * 返回Option的值经过函数转化后的值
     * @param function 作用函数
     * @return 返回Option的值经过函数转化后的值
     */
    public boolean exists(Function<T, Boolean> function) {
        if (isEmpty()) {
            return false;
        } else {
            return function.apply(get());
        }
    }

    public boolean forall(Function<T, Boolean> function) {
        if (isEmpty()) {
            return true;
        } else {
            return function.apply(get());
        }
    }

    public void foreach(Consumer<T> consumer) {
        if (!isEmpty()) {
            consumer.accept(get());
        }
    }

    /**
     * This behaves the same as map here.
     */
    public <X> AbstractOption<X> collect(Function<T, X> function) {
        if (!isEmpty()) {
            return Some.apply(function.apply(get()));
        } else {
            return None.apply();
        }
    }

    public AbstractOption<T> orElse(Supplier<AbstractOption<T>> alternative) {
        if (isEmpty()) {
            // The alternative is evaluated only when this is empty.
            return alternative.get();
        } else {
            return this;
        }
    }

    public List<T> toList() {
        if (isEmpty()) {
            // Guava creates a new mutable list, empty or holding one element.
            return Lists.<T>newArrayListWithCapacity(0);
        } else {
            return Lists.<T>newArrayList(get());
        }
    }


    /**
     * 若此值是None,转换为右值
     *
     * @param left 当左值是Left时，用来转换为Left的值
     * @param <X>  右值的类型
     * @return Either<X, T> 若此值为None，则为Left(value) 否则为Right(x)
     */
    public <X> AbstractEither<X, T> toRight(Supplier<X> left) {
        if (isEmpty()) {
            return Left.apply(left.get());
        } else {
            return Right.apply(this.get());
        }
    }

    /**
     * 若此值是None,转换为左值
     *
     * @param right 当右值是Right时，用来转换为Right的值
     * @param <X>   左值的类型
     * @return Either<T, X> 若此值为None，则为Right(value) 否则为Left(x)
     */
    public <X> AbstractEither<T, X> toLeft(Supplier<X> right) {
        if (isEmpty()) {
            return Right.apply(right.get());
        } else {
            return Left.apply(this.get());
        }
    }

    /**
     * 若此值是None,转换为右值
     *
     * @param left Left类型的值
     * @param <X>  左值的类型
     * @return 若此值为None，则为Left(value) 否则为Right(x)
     */
    public <X> AbstractEither<X, T> toRight(X left) {
        if (isEmpty()) {
            return Left.apply(left);
        } else {
            return Right.apply(this.get());
        }
    }

    /**
     * 若此值是None,转换为左值
     *
     * @param right Right类型的值
     * @param <X>   右值的类型
     * @return Either<T, X> 若此值为None，则为Right(right) 否则为Left(x)
     */
    public <X> AbstractEither<T, X> toLeft(X right) {
        if (isEmpty()) {
            return Right.apply(right);
        } else {
            return Left.apply(this.get());
        }
    }

    /**
     * 获取
     *
     * @return 值
     */
    public abstract T get();

    /**
     * 判断是否为空
     *
     * @return 为空时返回true
     */
    public abstract boolean isEmpty();

    public boolean isDefined() {
        return !isEmpty();
    }
}
