/*
 * Holds two value types, Money and Weight, each storing one amount twice: as a whole count of the
 * small unit (fen, grams) and as a BigDecimal in the large unit (yuan, kilograms). The static
 * factories fill both fields from whichever one is given. Arithmetic works only on the long count
 * and rebuilds its result through the long factory, so the decimal side is recomputed each time.
 * Equality and hashing look at the long count alone, and Lombok adds a no-argument constructor,
 * getters and setters for both fields.
 */
package top.obnora.core;

import java.math.BigDecimal;
import java.math.RoundingMode;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

public final class Units {
    /**
     * Throws even when reached through reflection, so no Units instance can ever be created; only
     * the nested types are instantiated.
     */
    private Units() {
        throw new UnsupportedOperationException("工具类不允许实例化");
    }

    /**
     * Lombok's setters change fen or yuan alone and leave the other field as it was; only the
     * factories keep the two in step. A bare new Money() has fen 0 and a null yuan, and equalsYuan
     * would then throw NullPointerException.
     */
    @NoArgsConstructor
    @Getter
    @Setter
    public static final class Money {
        private long fen;
        private BigDecimal yuan;

        @Deprecated
        public static Money apply(final long fen) {
            Money money = new Money();
            money.fen = fen;
            // Dividing a long by 100 at scale 2 is always exact, so HALF_UP never actually rounds
            // here: 12345 fen gives 123.45 yuan, and -5 gives -0.05.
            money.yuan = BigDecimal.valueOf(fen).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
            return money;
        }

        @Deprecated
        public static Money apply(final BigDecimal yuan) {
            Money money = new Money();
            money.yuan = yuan;
            // longValue drops the fraction toward zero, so 1.239 yuan gives 123.9 and then 123 fen
            // while yuan keeps 1.239; -0.015 yuan gives -1 fen.
            money.fen = yuan.multiply(new BigDecimal("100")).longValue();
            return money;
        }

        /**
         * Same computation as the deprecated apply(long); the arithmetic methods below still build
         * their results through apply.
         */
        public static Money of(final long fen) {
            Money money = new Money();
            money.fen = fen;
            money.yuan = BigDecimal.valueOf(fen).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
            return money;
        }

        public static Money of(final BigDecimal yuan) {
            Money money = new Money();
            money.yuan = yuan;
            money.fen = yuan.multiply(new BigDecimal("100")).longValue();
            return money;
        }

        /**
         * BigDecimal.valueOf takes the double's shortest decimal text, so 19.999 becomes exactly
         * 19.999 rather than its binary expansion, then 1999.9 after scaling, and 1999 fen after
         * truncation.
         */
        public static Money of(final double yuan) {
            Money money = new Money();
            money.yuan = BigDecimal.valueOf(yuan);
            money.fen = money.yuan.multiply(new BigDecimal("100")).longValue();
            return money;
        }

        public boolean equalsFen(long fen) {
            return this.fen == fen;
        }

        /**
         * Returns compareTo's sign rather than a boolean: 0 when the values are equal regardless
         * of scale (1.5 against 1.50 gives 0), negative when this amount is smaller. A null
         * argument or a null yuan field throws NullPointerException.
         */
        public int equalsYuan(BigDecimal yuan) {
            return this.yuan.compareTo(yuan);
        }

        public Money plus(final Money money) {
            // Plain long addition, which wraps silently on overflow; yuan is then recomputed from
            // the summed fen.
            return Money.apply(this.fen + money.fen);
        }

        public Money minus(final Money money) {
            return Money.apply(this.fen - money.fen);
        }

        public Money multiply(final Money money) {
            return Money.apply(this.fen * money.fen);
        }

        public Money divide(final Money money) {
            // Checked first so that a zero divisor raises this message instead of the JVM's own
            // division error.
            if (money.fen == 0) {
                throw new ArithmeticException("除数不能为零");
            }
            // Long division truncates toward zero: 7 fen divided by 2 fen gives 3 fen, rebuilt as
            // 0.03 yuan.
            return Money.apply(this.fen / money.fen);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            Money money = (Money) obj;
            // Only fen decides equality, matching hashCode, so an instance holding fen 123 with
            // yuan 1.239 equals one holding fen 123 with yuan 1.23.
            return fen == money.fen;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(fen);
        }

        @Override
        public String toString() {
            return String.format("Money{fen=%d, yuan=%s}", fen, yuan);
        }
    }

    /**
     * 重量单位
     */
    @Getter
    @Setter
    @NoArgsConstructor
    public static final class Weight {
        /**
         * 克为计算单位
         */
        private long g;
        /**
         * The gram factories fill this at scale 2, so precision below 10 g is lost here while g
         * keeps it.
         */
        private BigDecimal kg;

        /**
         * <h3>使用 g 作为单位的构造方法</h3>
         *
         * @param g 需要构造的重量
         * @return 返回构造后的 {@link Weight} 对象
         */
        @Deprecated
        public static Weight apply(final long g) {
            Weight obj = new Weight();
            obj.g = g;
            // HALF_UP matters here because grams divided by 1000 need three places: 1234 g gives
            // 1.23 kg, 1005 g gives 1.01 kg, and -1005 g gives -1.01 kg.
            obj.kg = BigDecimal.valueOf(g).divide(BigDecimal.valueOf(1000), 2, RoundingMode.HALF_UP);
            return obj;
        }

        /**
         * <h3>使用 kg 作为单位的构造方法</h3>
         *
         * @param kg 需要构造的重量
         * @return 返回构造后的 {@link Weight} 对象
         */
        @Deprecated
        public static Weight apply(final BigDecimal kg) {
            Weight obj = new Weight();
            obj.kg = kg;
            // longValue truncates toward zero, so 1.2345 kg becomes 1234.5 and then 1234 g, while
            // kg keeps all four decimals.
            obj.g = kg.multiply(new BigDecimal(1000)).longValue();
            return obj;
        }

        /**
         * <h3>使用 g 作为单位的构造方法</h3>
         *
         * @param g 需要构造的重量
         * @return 返回构造后的 {@link Weight} 对象
         */
        public static Weight of(final long g) {
            Weight obj = new Weight();
            obj.g = g;
            obj.kg = BigDecimal.valueOf(g).divide(BigDecimal.valueOf(1000), 2, RoundingMode.HALF_UP);
            return obj;
        }

        /**
         * <h3>使用 kg 作为单位的构造方法</h3>
         *
         * @param kg 需要构造的重量
         * @return 返回构造后的 {@link Weight} 对象
         */
        public static Weight of(final BigDecimal kg) {
            Weight obj = new Weight();
            obj.kg = kg;
            obj.g = kg.multiply(new BigDecimal(1000)).longValue();
            return obj;
        }

        /**
         * <h3>使用 kg 作为单位的构造方法</h3>
         *
         * @param kg 需要构造的重量
         * @return 返回构造后的 {@link Weight} 对象
         */
        public static Weight of(final double kg) {
            Weight obj = new Weight();
            obj.kg = BigDecimal.valueOf(kg);
            // Goes through the double's shortest decimal text, as in Money.of(double), before the
            // truncating conversion to grams.
            obj.g = obj.kg.multiply(new BigDecimal(1000)).longValue();
            return obj;
        }

        /**
         * 是否等于某个值
         *
         * @param g 需要比较的克数
         * @return 是否等于某个值
         */
        public boolean gEquals(long g) {
            return this.g == g;
        }

        /**
         * 比较两个值是否大小相等
         *
         * @param kg the kg obj
         * @return 大于0 是大于，等于0 等于，小于0 小于
         */
        public int kgEquals(BigDecimal kg) {
            // Same contract as Money.equalsYuan: a sign rather than a boolean, scale ignored, and
            // NullPointerException if either side is null.
            return this.kg.compareTo(kg);
        }

        public Weight plus(final Weight weight) {
            // Rebuilt through apply(long), so the result's kg is rounded to two places even when
            // both inputs carried more.
            return Weight.apply(this.g + weight.g);
        }

        public Weight minus(final Weight weight) {
            return Weight.apply(this.g - weight.g);
        }

        public Weight multiply(final Weight weight) {
            return Weight.apply(this.g * weight.g);
        }

        public Weight divide(final Weight weight) {
            if (weight.g == 0) {
                throw new ArithmeticException("除数不能为零");
            }
            return Weight.apply(this.g / weight.g);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            Weight weight = (Weight) obj;
            // Grams alone decide equality, consistent with hashCode; kg is not compared.
            return g == weight.g;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(g);
        }

        @Override
        public String toString() {
            return String.format("Weight{g=%d, kg=%s}", g, kg);
        }
    }
}
