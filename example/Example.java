/*
 * Makes one call into each main part of the library and prints each result: an option, an either,
 * a parameterized error code, a signed token read back with the right and a wrong key, a duration,
 * a money sum and a text-to-number conversion.
 */
import java.math.BigDecimal;

import top.obnora.core.AbstractEither;
import top.obnora.core.AbstractOption;
import top.obnora.core.ErrorMessage;
import top.obnora.core.Units;
import top.obnora.core.util.CryptographyUtil;
import top.obnora.core.util.DateUtil;
import top.obnora.core.util.ObjectUtils;

/**
 * Uses the library as a caller would and prints each result.
 */
public class Example {
    public static void main(String[] args) {
        AbstractOption<String> name = AbstractOption.apply("breeze");
        // "breeze" is upper-cased before the fold, so this prints "hello BREEZE".
        System.out.println("option: " + name.map(String::toUpperCase).fold("none", s -> "hello " + s));

        AbstractEither<String, Integer> age = AbstractEither.cond(true, () -> "no age", () -> 20);
        System.out.println("either: " + age.map(a -> a + 1).fold(e -> "error " + e, a -> "age " + a));

        ErrorMessage notFound = new ErrorMessage("USER", "ACCOUNT", "NOT_FOUND").applyParameter("id", 42);
        System.out.println("error: " + notFound.getCode() + " " + notFound.getParametersOption().get());

        String token = CryptographyUtil.signAsToken("user-42", "secret");
        System.out.println("token: " + token);
        System.out.println("right key: " + CryptographyUtil.getMessage(token, "secret"));
        System.out.println("wrong key: " + CryptographyUtil.getMessage(token, "other"));

        System.out.println("duration: " + DateUtil.getDuration("PT30M"));
        // The decimal is read as 1.50 yuan, which is 150 fen, and the int as 250 fen, giving 400
        // fen.
        System.out.println("money: " + Units.Money.of(new BigDecimal("1.50")).plus(Units.Money.of(250)));
        // The text is read as a product, so 2 × 3.5 gives 7.0.
        System.out.println("toDouble: " + ObjectUtils.toDouble("2*3.5"));
    }
}
