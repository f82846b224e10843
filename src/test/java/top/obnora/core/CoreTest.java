/*
 * Checks the core value types by building small values and asserting their results with JUnit. It
 * covers Option and Either transforms and projections, partial functions made from
 * option-returning functions, error codes and their parameters, and a map filled by key-value
 * providers. It also covers two money types counted in fen, a weight type counted in grams, and
 * the order-by form with its query annotations.
 */
package top.obnora.core;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.junit.jupiter.api.Test;

import top.obnora.core.tuples.Tuple2;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The value types: Option, Either, partial functions, error messages, result maps, money, units
 * and query forms.
 */
@SuppressWarnings("deprecation")
class CoreTest {

    @Test
    void optionMapsFiltersAndFolds() {
        // apply picks the subtype from the value: a non-null value gives Some and null gives None.
        AbstractOption<String> some = AbstractOption.apply("breeze");
        AbstractOption<String> none = AbstractOption.apply(null);
        assertTrue(some instanceof Some);
        assertTrue(none instanceof None);
        assertEquals(6, some.map(String::length).get());
        assertEquals("BREEZE", some.flatMap(s -> Some.apply(s.toUpperCase())).getOrElse("none"));
        assertTrue(some.filter(s -> s.startsWith("x")).isEmpty());
        // fold returns its first argument for an empty option and calls the function only when a
        // value is held.
        assertEquals(-1, none.fold(-1, String::length));
        assertEquals("other", none.orElse(() -> Some.apply("other")).get());
        assertEquals(List.of("breeze"), some.toList());
        // toRight on None puts the argument on the left; toLeft on Some, below, puts the held
        // value on the left.
        assertEquals("missing", none.toRight("missing").left().get());
        assertEquals("breeze", some.toLeft(0).left().get());
    }

    @Test
    void eitherFoldsMapsAndProjects() {
        AbstractEither<String, Integer> right = AbstractEither.cond(true, () -> "left", () -> 2);
        AbstractEither<String, Integer> left = Left.apply("bad");
        assertEquals(4, right.map(x -> x * 2).getOrElse(() -> 0));
        // flatMap feeds 2 into a new cond whose test 2 > 3 is false, so the result is the left
        // "small".
        assertEquals("small", right.flatMap(x -> AbstractEither.cond(x > 3, () -> "small", () -> x)).left().get());
        assertEquals("bad!", left.fold(s -> s + "!", Object::toString));
        assertEquals("bad", left.swap().right().get());
        // 2 fails x > 5, so filterOrElse turns the right into a left built from the supplier.
        assertEquals("too small", right.filterOrElse(x -> x > 5, () -> "too small").left().get());
        assertEquals(2, right.toOption().get());
        assertTrue(left.toOption().isEmpty());
        assertEquals("BAD", left.left().map(String::toUpperCase).left().get());
        assertEquals(3, right.right().map(x -> x + 1).right().get());
    }

    @Test
    void eitherRunsOnlyTheChosenSideAndRefusesTheOther() {
        // The left supplier throws if called, so passing shows that cond with true never runs it.
        AbstractEither<Object, Integer> right = AbstractEither.cond(true, () -> {
            throw new AssertionError("left supplier ran");
        }, () -> 1);
        assertThrows(NoSuchElementException.class, () -> right.left().get());
        assertThrows(NoSuchElementException.class, () -> Left.apply("bad").right().get());
    }

    @Test
    void partialFunctionIsDefinedWhereTheTotalFunctionGivesSome() {
        // 4 maps to Some(2), so the function is defined there; 3 maps to None, so isDefinedAt is
        // false and apply throws.
        PartialFunction<Integer, Integer> half = PartialFunction.unlift(x -> AbstractOption.apply(x % 2 == 0, x / 2));
        assertTrue(half.isDefinedAt(4));
        assertFalse(half.isDefinedAt(3));
        assertEquals(2, half.apply(4));
        assertEquals(2, half.lift().apply(4).get());
        assertTrue(half.lift().apply(3).isEmpty());
        assertThrows(NoSuchElementException.class, () -> half.apply(3));
    }

    @Test
    void errorMessageBuildsItsCodeAndCarriesParameters() {
        ErrorMessage notFound = new ErrorMessage("USER", "ACCOUNT", "NOT_FOUND");
        ErrorMessage withId = notFound.applyParameter("id", 7);
        // The code is "ERROR" joined to the three parts with dots.
        assertEquals("ERROR.USER.ACCOUNT.NOT_FOUND", withId.getCode());
        // The message carrying a parameter still equals the original, so equality ignores
        // parameters.
        assertEquals(notFound, withId);
        assertEquals(7, withId.getParametersOption().get().get("id"));
        assertTrue(notFound.getMessage().isEmpty());
        assertEquals("disk full", new ErrorMessage("disk full").getMessage().get());
        assertEquals("ERROR.BREEZE.SYSTEM.INTERNAL", BreezeSystem.Errors.INTERNAL.getCode());

        // Each (module, count) pair becomes a map with keys "module" and "count", listed under
        // "related_entities".
        ErrorMessage related = BreezeSystem.Errors.DATA_RELATED_BY_OTHERS.apply(List.of(Tuple2.apply("ORDER", 3L)));
        assertEquals("ERROR.BREEZE.SYSTEM.DATA_RELATED_BY_OTHERS", related.getCode());
        assertEquals(List.of(Map.of("module", "ORDER", "count", 3L)),
                related.getParametersOption().get().get("related_entities"));
    }

    @Test
    void nullValuesAndLowercaseCodesAreRefused() {
        assertThrows(IllegalArgumentException.class, () -> Some.apply(null));
        assertThrows(IllegalArgumentException.class, () -> Left.apply(null));
        assertThrows(IllegalArgumentException.class, () -> new ErrorMessage("breeze", "USER", "X"));
    }

    @Test
    void resultMapKeepsOnlyDefinedValues() {
        // get(3) asks each provider; "double" gives Some(6) and "absent" gives None, so only the
        // defined entry is kept.
        ResultMap<Integer> resultMap = new ResultMap<>();
        resultMap.addProvider(new ResultProviderInterface<>() {
            public String getKey() {
                return "double";
            }

            public AbstractOption<Object> getValue(Integer p) {
                return Some.apply(p * 2);
            }
        });
        resultMap.addProvider(new ResultProviderInterface<>() {
            public String getKey() {
                return "absent";
            }

            public AbstractOption<Object> getValue(Integer p) {
                return None.apply();
            }
        });
        assertEquals(Map.of("double", 6), resultMap.get(3));
    }

    @Test
    void moneyConvertsBetweenFenAndYuan() {
        // apply(int) counts fen, so 12345 fen is 123.45 yuan; yuanEquals gives 0 for equal
        // amounts, like compareTo.
        Money price = Money.apply(12345);
        assertEquals(0, price.yuanEquals(new BigDecimal("123.45")));
        // 1.239 yuan is 123.9 fen, and the fraction of a fen is dropped, giving 123, not 124.
        assertTrue(Money.apply(new BigDecimal("1.239")).fenEquals(123));
        assertTrue(price.plus(Money.apply(55)).fenEquals(12400));
        assertTrue(price.minus(Money.apply(345)).fenEquals(12000));
        // times multiplies fen counts (100 × 200 = 20000), and divide drops the remainder (12345 /
        // 100 = 123).
        assertTrue(Money.apply(100).times(Money.apply(200)).fenEquals(20000));
        assertTrue(price.divide(Money.apply(100)).fenEquals(123));
    }

    @Test
    void unitsComputeNewValuesAndLeaveTheirOperands() {
        // of(BigDecimal) takes yuan, so 1.50 becomes 150 fen, while of(int) takes fen; 150 + 50 =
        // 200 fen is 2.00 yuan.
        Units.Money price = Units.Money.of(new BigDecimal("1.50"));
        Units.Money sum = price.plus(Units.Money.of(50));
        assertEquals(Units.Money.of(200), sum);
        assertEquals(0, sum.equalsYuan(new BigDecimal("2.00")));
        // price still holds 150 after plus, so each operation returns a new value and leaves its
        // operands unchanged.
        assertEquals(Units.Money.apply(150), price);
        assertEquals(Units.Money.of(100), price.minus(Units.Money.of(50)));
        assertEquals(Units.Money.of(3), price.divide(Units.Money.of(50)));

        // of(double) takes kilograms and of(int) grams, so 1.5 kg is 1500 g, and 1500 × 2 = 3000
        // g.
        Units.Weight weight = Units.Weight.of(1.5);
        assertEquals(Units.Weight.of(3000), weight.multiply(Units.Weight.of(2)));
        assertTrue(weight.gEquals(1500));
        assertEquals(0, weight.kgEquals(new BigDecimal("1.5")));
    }

    @Test
    void unitsRefuseDivisionByZero() {
        assertThrows(ArithmeticException.class, () -> Units.Money.of(100).divide(Units.Money.of(0)));
        assertThrows(ArithmeticException.class, () -> Units.Weight.of(100).divide(Units.Weight.of(0)));
    }

    @Table(name = "t_order")
    @QueryColumn(name = "status", method = QueryColumn.Method.NOT_EQ)
    private static class OrderQuery {
    }

    @Test
    void orderByFormAndAnnotationsDescribeTheQuery() {
        OrderByForm form = new OrderByForm();
        form.setOrderBy("createTime");
        form.setOrderWay(OrderByForm.OrderWay.DESC);
        // The camel-case name is stored in snake case, so "createTime" is read back as
        // "create_time".
        assertEquals("create_time", form.getOrderBy());
        assertEquals(OrderByForm.OrderWay.DESC, form.getOrderWay());
        assertTrue(form.getAlias().isEmpty());
        form.setAlias("o");
        assertEquals("o", form.getAlias().get());

        assertEquals("t_order", OrderQuery.class.getAnnotation(Table.class).name());
        QueryColumn column = OrderQuery.class.getAnnotation(QueryColumn.class);
        assertEquals("status", column.name());
        // NOT_EQ carries the operator text "!=".
        assertEquals("!=", column.method().getText());
    }
}
