/*
 * Annotation kept at runtime on methods or types that describes a query column: its name, how it
 * is matched and an alias. The name and alias default to empty strings, and the match method
 * defaults to EQ.
 */
package top.obnora.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import lombok.Getter;

/**
 * 查询列
 */
@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface QueryColumn {


    String name() default "";


    Method method() default Method.EQ;


    String alias() default "";

    /**
     * 匹配方式
     */
    @Getter
    enum Method {
        EQ("="),
        NOT_EQ("!="),
        /**
         * PREFIX_LIKE, SUFFIX_LIKE and LIKE all share the text "like". Only the constant itself
         * tells them apart.
         */
        PREFIX_LIKE("like"),// 前缀like
        SUFFIX_LIKE("like"), // 后缀like
        LIKE("like"),
        GTE(">="),
        LTE("<="),
        GT(">"),
        LT("<"),
        /**
         * Unlike the other operators, this text takes no right-hand value.
         */
        IS_NULL("IS NULL");

        private final String text;

        Method(String text) {
            this.text = text;
        }
    }
}
