/*
 * Represents an amount both in fen (hundredths of a yuan) and in yuan. Arithmetic works on the
 * long fen value and rebuilds through apply(long), which recomputes the yuan.
 */
package top.obnora.core;

import java.math.BigDecimal;
import java.math.RoundingMode;

import lombok.Data;

/**
 * 金额, 以分和元两种单位表示
 */
@Data
@Deprecated
public class Money {
    private long fen;
    private BigDecimal yuan;

    public static Money apply(final long fen) {
        Money money = new Money();
        money.fen = fen;
        // Rounds to two decimals. For example, 1234 fen becomes 12.34 and -5 becomes -0.05.
        money.yuan = BigDecimal.valueOf(fen).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        return money;
    }

    public static Money apply(final BigDecimal yuan) {
        Money money = new Money();
        money.yuan = yuan;
        // longValue drops any fraction. A yuan of 12.345 gives 1234 fen, while yuan keeps 12.345.
        money.fen = yuan.multiply(new BigDecimal("100")).longValue();
        return money;
    }

    public boolean fenEquals(long fen) {
        return this.fen == fen;
    }

    /**
     * Returns compareTo's result, where 0 means numerically equal. For example, 1.0 against 1.00
     * gives 0, even though BigDecimal.equals would say false.
     */
    public int yuanEquals(BigDecimal yuan) {
        return this.yuan.compareTo(yuan);
    }

    public Money plus(final Money money) {
        return apply(fen + money.fen);
    }

    public Money minus(final Money money) {
        return apply(fen - money.fen);
    }

    public Money times(final Money money) {
        return apply(fen * money.fen);
    }

    public Money divide(final Money money) {
        return apply(fen / money.fen);
    }

}
