package top.obnora.core;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * 表示计算可能会以"正确"的结果返回, 也可能会以"错误"的结果返回
 *
 * @param <A> 错误值的类型
 * @param <B> 正确值的类型
 */
public abstract class AbstractEither<A, B> {
    /**
     * Evaluates only the supplier on the chosen side, so the other supplier never runs. True gives
     * Right, false gives Left.
     */
    public static <X, Y> AbstractEither<X, Y> cond(boolean test, Supplier<X> left, Supplier<Y> right) {
        return test ? Right.apply(right.get()) : Left.apply(left.get());
    }

    /**
     * 每个AbstractEither都能转化为左值投影
     *
     * @return 左值投影
     */
    final public LeftProjection<A, B> left() {
        // Builds a new projection on every call. The projection only holds a reference to this
        // instance and copies nothing.
        return new LeftProjection<>(this);
    }

    /**
     * 每个AbstractEither都能转化为右值投影
     *
     * @return 右值投影
     */
    final public RightProjection<A, B> right() {
        return new RightProjection<>(this);
    }

    /**
     * 判断此依赖类型是否是left
     *
     * @return 若返回true表示为left
     */
    abstract public Boolean isLeft();

    /**
     * 判断此依赖类型是否是right
     *
     * @return 若返回true表示为right
     */
    abstract public Boolean isRight();

    /**
     * 若左值存在,则执行某个函数
     *
     * @param consumer 某个函数
     * @return this
     */
    public AbstractEither<A, B> ifLeft(Consumer<A> consumer) {
        if (isLeft()) {
            // The consumer runs only for Left. The same instance is returned either way, so calls
            // to ifLeft and ifRight can be chained.
            consumer.accept(getLeft());
        }
        return this;
    }

    /**
     * 若右值存在,则执行某个函数
     *
     * @param consumer 某个函数
     * @return this
     */
    public AbstractEither<A, B> ifRight(Consumer<B> consumer) {
        if (isRight()) {
            consumer.accept(getRight());
        }
        return this;
    }

    /**
     * @param fa 若left，执行函数fa
     * @param fb 若isRight，执行函数fb
     * @param   <C> 结果类型
     * @return C类型的值
     */
    public <C> C fold(Function<A, C> fa, Function<B, C> fb) {
        // Exactly one of the two functions runs. The projections' get() is used here, and they go
        // straight to getLeft or getRight.
        return isLeft() ? fa.apply(left().get()) : fb.apply(right().get());
    }

    /**
     * 重导向函数，
     * @param ca 针对左值的函数
     * @param cb 针对右值的函数
     * @return this
     */
    public AbstractEither<A, B> accept(Consumer<A> ca, Consumer<B> cb) {
        if (isLeft()) {
            ca.accept(left().get());
        } else {
            cb.accept(right().get());
        }
        return this;
    }

    /**
     * swap方法交换左值右值
     *
     * @return 左右值交换后的AbstractEither
     */
    public AbstractEither<B, A> swap() {
        // Builds a new instance with the sides swapped. For example, Left(e) becomes Right(e).
        return isRight() ? Left.apply(right().get()) : Right.apply(left().get());
    }

    /**
     * 若right，返回右值，否则返回其他定义的值
     *
     * @param or 返回值
     * @return 返回对应类型的结果
     */
    public B getOrElse(Supplier<B> or) {
        // The supplier runs only for Left, so an expensive default costs nothing when the value is
        // Right.
        return isRight() ? getRight() : or.get();
    }

    /**
     * 判断右值是否包含某个固定的值,若是Left恒返回false
     *
     * @param ele 一个确切的值
     * @return 若right值等于参数中传递的值，则返回true
     */
    public boolean contains(B ele) {
        // Calls equals on the stored right value. Neither Left nor Right accepts a null value, so
        // a null ele simply gives false.
        return isRight() && getRight().equals(ele);
    }

    /**
     * 若是Left恒返回true, 否则返回函数作用在right值上的结果
     * @param f 作用在right值上的函数
     * @return 若是Left返回true, 否则返回函数作用在right值上的结果
     */
    public boolean forall(Function<B, Boolean> f) {
        // A Left holds no right value, so it always passes the test.
        return isRight() ? f.apply(getRight()) : true;
    }

    /**
     * 若是Left恒返回false, 否则返回函数作用在right值上的结果
     * @param p 作用在right值上的函数
     * @return 若是Left返回false, 否则返回函数作用在right值上的结果
     */
    public boolean exists(Function<B, Boolean> p) {
        // A Left holds no right value, so it never passes the test.
        return isRight() ? p.apply(getRight()) : false;
    }

    /**
     * @param f 起作用的二位函数
     * @param <Y> flatmap后类型
     * @return left是Left, right是经过f作用后的结果
     */
    public <Y> AbstractEither<A, Y> flatMap(Function<B, AbstractEither<A, Y>> f) {
        // On Left this rebuilds a new Left that holds the same value, because the right type
        // changes from B to Y.
        return isRight() ? f.apply(getRight()) : Left.apply(getLeft());
    }

    /**
     * @param f 起作用的一元函数
     * @param <Y> map后的类型
     * @return left是Left, right是经过f作用后的结果
     */
    public <Y> AbstractEither<A, Y> map(Function<B, Y> f) {
        // If f returns null, Right.apply rejects it.
        return isRight() ? Right.apply(f.apply(getRight())) : Left.apply(getLeft());
    }

    /**
     * 若值存在，根据判断函数是否输出Left还是Right
     * @param p 作用函数
     * @param zero 为了类型提供的函数
     * @return 若是Left返回Left, 若是Right且判断函数为true，返回当前Right; 若是Right但是判断函数为false,返回Left
     */
    public AbstractEither<A, B> filterOrElse(Function<B, Boolean> p, Supplier<A> zero) {
        // zero is called only when a Right fails the test. A Left is returned unchanged and zero
        // never runs.
        return isRight() ?
                (
                        p.apply(getRight()) ? this : Left.apply(zero.get())
                )
                : this;
    }

    /**
     * 用List来模拟Option, 若被选中返回list包含一个元素，否则为空集合
     * @return List<B>
     */
    public List<B> toList() {
        // Returns a new mutable list, so callers may modify it without affecting this instance.
        if (isRight()) {
            List<B> list = new ArrayList<>(1);
            list.add(getRight());
            return list;
        } else {
            return new ArrayList<>(0);
        }
    }

    /**
     * 右值若存在返回Some, 否则都返回None
     * @return AbstractOption<B>
     */
    public AbstractOption<B> toOption() {
        return isRight() ? Some.apply(getRight()) : None.apply();
    }

    /**
     * Subclasses must throw here when the value is not Left. Left.getRight shows the expected
     * pattern.
     */
    protected abstract A getLeft();

    /**
     * 左投影
     * @param <LA> LA类型，取决于上层的A
     * @param <LB> LB类型，取决于上层的B
     */
    final public static class LeftProjection<LA, LB> {


        /**
         * The projection's methods all delegate to this instance. It is fixed at construction and
         * cannot be changed afterwards.
         */
        private final AbstractEither<LA, LB> e;

        /**
         * The constructor is private, so only left() can create a projection.
         */
        private LeftProjection(AbstractEither<LA, LB> e) {
            this.e = e;
        }

        /**
         * 获取一个值, 若是Left竟然获取一个Right值, 那么就抛出异常吧
         *
         * @return 左值
         */
        public LA get() {
            // On a Right this calls the subclass's getLeft, which is expected to throw.
            return e.getLeft();
        }

        /**
         * 默认left投影执行一段函数,若是left值
         *
         * @param func 作用在left值的函数
         */
        public void foreach(Consumer<LA> func) {
            if (e.isLeft()) {
                func.accept(e.getLeft());
            }
        }

        /**
         * 若左值存在,返回左值, 否则返回输入函数的值
         * @param or 返回的值
         * @return 左值存在则返回左值, 否则返回输入函数的值
         */
        public LA getOrElse(Supplier<LA> or) {
            return e.isLeft() ? e.getLeft() : or.get();
        }

        /**
         * @param p 判断的函数
         * @return 若不是left返回true, 否则返回判断函数作用在左值上的结果
         */
        public boolean forall(Function<LA, Boolean> p) {
            return e.isLeft() ? p.apply(e.getLeft()) : true;
        }

        /**
         * 若不是left返回false, 否则返回判断函数作用在左值上的结果
         * @param p 作用在left值上的函数
         * @return 若不是left返回false, 否则返回判断函数作用在左值上的结果
         */
        public boolean exists(Function<LA, Boolean> p) {
            return e.isLeft() ? p.apply(e.getLeft()) : false;
        }

        /**
         * @param f 起作用的二位函数
         * @param <X> flatmap后类型
         * @return right是Right, left是经过f作用后的结果
         */
        public <X> AbstractEither<X, LB> flatMap(Function<LA, AbstractEither<X, LB>> f) {
            // On Right this rebuilds a Right so the left type can change from LA to X.
            return e.isLeft() ? f.apply(e.getLeft()) : Right.apply(e.getRight());
        }

        /**
         * left投影根据输入函数进行map
         * @param f 起作用的一元函数
         * @param <X> map后的类型
         * @return right是Right, left是经过f作用后的结果
         */
        public <X> AbstractEither<X, LB> map(Function<LA, X> f) {
            return e.isLeft() ? Left.apply(f.apply(e.getLeft())) : Right.apply(e.getRight());
        }

        /**
         * 过滤左值,判断函数为真时,返回Some
         * @param p 判断函数
         * @return 不是left返回None, 是left返回Some, Some中元素是自身的AbstractEither
         */
        public AbstractOption<AbstractEither<LA, LB>> filter(Function<LA, Boolean> p) {
            // The whole Either is wrapped in Some, not the left value alone.
            return e.isLeft() && p.apply(e.getLeft()) ? Some.apply(e) : None.apply();
        }

        /**
         * left投影转换为List
         * @return List<LA>
         */
        public List<LA> toList() {
            if (e.isLeft()) {
                List<LA> list = new ArrayList<>(1);
                list.add(e.getLeft());
                return list;
            } else {
                return new ArrayList<>(0);
            }
        }

        /**
         * 左投影转换为AbstractOption
         * @return AbstractOption<LA>
         */
        public AbstractOption<LA> toOption() {
            return e.isLeft() ? Some.apply(e.getLeft()) : None.apply();
        }


    }

    /**
     * 右投影
     * @param <RA> RA类型，取决于上层的A
     * @param <RB> RB类型，取决于上层的B
     */
    final public static class RightProjection<RA, RB> {
        /**
         * The projection's methods all delegate to this instance. It is fixed at construction and
         * cannot be changed afterwards.
         */
        private final AbstractEither<RA, RB> e;

        private RightProjection(AbstractEither<RA, RB> e) {
            this.e = e;
        }

        /**
         * 获取右值, 若是left,则抛出异常
         *
         * @return 右值
         */
        public RB get() {
            // On a Left this throws NoSuchElementException from Left.getRight.
            return e.getRight();
        }

        /**
         * 若右值存在，执行函数
         * @param func 右值执行任意的函数
         */
        public void foreach(Consumer<RB> func) {
            if (e.isRight()) {
                func.accept(e.getRight());
            }
        }

        /**
         * 若右值存在则返回右值，否则返回输入函数的值
         * @param or 函数输入值
         * @return 右值存在则返回右值，否则返回输入函数的值
         */
        public RB getOrElse(Supplier<RB> or) {
            return e.isRight() ? e.getRight() : or.get();
        }

        /**
         * 若不是right返回true, 否则返回作用函数在右值上的结果
         * @param f 作用函数
         * @return 若不是right返回true, 否则返回作用函数在右值上的结果
         */
        public boolean forall(Function<RB, Boolean> f) {
            return e.isRight() ? f.apply(e.getRight()) : true;
        }

        /**
         * 若不是right返回false, 否则返回作用函数在右值上的结果
         * @param p 作用函数
         * @return 若不是right返回false, 否则返回作用函数在右值上的结果
         */
        public boolean exists(Function<RB, Boolean> p) {
            return e.isRight() ? p.apply(e.getRight()) : false;
        }

        /**
         * 若右值存在则执行flatMap操作
         * @param f 作用函数
         * @param <Y> 结果泛型
         * @return 若是Right则执行flatMap操作 否则返回Either<Left, Y>
         */
        public <Y> AbstractEither<RA, Y> flatMap(Function<RB, AbstractEither<RA, Y>> f) {
            // On Left this rebuilds a Left so the right type can change from RB to Y.
            return e.isRight() ? f.apply(e.getRight()) : Left.apply(e.getLeft());
        }

        /**
         * 右值存在,根据输入函数进行map操作
         * @param f 作用函数
         * @param <Y> 输出类型
         * @return 若存在返回Right, 否则返回Either<Left, Y>
         */
        public <Y> AbstractEither<RA, Y> map(Function<RB, Y> f) {
            return e.isRight() ? Right.apply(f.apply(e.getRight())) : Left.apply(e.getLeft());
        }

        /**
         * 若右值存在，根据判断函数的推断值，输出Some或者None
         * @param p 作用函数
         * @return 若右值存在，根据判断函数的推断值，输出Some或者None
         */
        public AbstractOption<AbstractEither<RA, RB>> filter(Function<RB, Boolean> p) {
            // The whole Either is wrapped in Some, not the right value alone.
            return e.isRight() && p.apply(e.getRight()) ? Some.apply(e) : None.apply();
        }

        /**
         * @return 若右值存在，输出包含右值的列表，否则是空列表
         */
        public List<RB> toList() {
            if (e.isRight()) {
                List<RB> list = new ArrayList<>(1);
                list.add(e.getRight());
                return list;
            } else {
                return new ArrayList<>(0);
            }
        }

        /**
         * AbstractOption针对AbstractEither的特判方法
         * @return 若右值存在,输出Some，否则输出None
         */
        public AbstractOption<RB> toOption() {
            return e.isRight() ? Some.apply(e.getRight()) : None.apply();
        }


    }

    /**
     * 获取右值的抽象方法
     *
     * @return right值
     */
    abstract protected B getRight();
}
