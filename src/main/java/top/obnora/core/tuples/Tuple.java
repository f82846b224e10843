package top.obnora.core.tuples;

/**
 * <h1>元组实现</h1>
 * 在设计模式上的元组(Tuples)的实现
 */
public interface Tuple {
}
