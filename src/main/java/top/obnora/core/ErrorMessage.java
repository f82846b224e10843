/*
 * Holds an error as a dotted code plus an optional parameter map and an optional free-text
 * message. The public four-part constructor checks the parts and joins them into the code. The
 * apply methods return new instances that keep the code and replace the parameters. Equality and
 * hashing look only at the code, so a parameterised copy equals its base message.
 */
package top.obnora.core;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.StringJoiner;

import top.obnora.core.util.AssertUtil;

/**
 * Breeze的错误信息
 */
public class ErrorMessage {
    private final String code;
    private final String info;
    private String message;
    private final AbstractOption<Map<String, Object>> parameters;


    /**
     * 初始化消息码,消息码构成为ERROR.${MODULE}.${ENTITY}.${INFO}
     *
     * @param module     模块消息码
     * @param entity     实体消息码
     * @param info       错误消息码
     * @param parameters 参数表
     */
    public ErrorMessage(String module, String entity, String info, AbstractOption<Map<String, Object>> parameters) {
        // Each part must be 1 to 64 characters, all uppercase letters or underscores. "ORDER_ITEM"
        // passes, while "order" or an empty string fails the assertion before any field is set.
        String patternString = "^[A-Z_A-Z]{1,64}$";
        AssertUtil.isTrue(
                module.matches(patternString) &&
                        entity.matches(patternString) &&
                        info.matches(patternString),
                "parameters dose NOT match the pattern " + patternString
        );
        this.parameters = parameters;
        // With module BREEZE, entity SYSTEM and info INTERNAL, the joiner produces
        // ERROR.BREEZE.SYSTEM.INTERNAL.
        StringJoiner joiner = new StringJoiner(".");
        joiner.add("ERROR");
        joiner.add(module);
        joiner.add(entity);
        joiner.add(info);
        this.info = info;
        this.code = joiner.toString();
    }


    /**
     * 使用已有的消息码及参数表构造
     *
     * @param code       消息码
     * @param parameters 参数表
     */
    private ErrorMessage(String code, AbstractOption<Map<String, Object>> parameters) {
        this.code = code;
        // Copies made through this constructor leave info empty and message null, so getMessage on
        // them gives None.
        this.info = "";
        this.parameters = parameters;
    }

    /**
     * @param module 模块
     * @param entity 实体
     * @param info   实体子信息
     */
    public ErrorMessage(String module, String entity, String info) {
        this(module, entity, info, None.apply());
    }

    /**
     * 默认的错误信息
     *
     * @param message 错误信息
     */
    public ErrorMessage(String message) {
        // Only this constructor sets message. The fixed code means that all default messages are
        // equal to each other, whatever their text.
        this.code = "ERROR.SYSTEM.DEFAULT";
        this.info = "OTHER_ERROR";
        this.parameters = None.apply();
        this.message = message;
    }

    @Override
    public int hashCode() {
        // The hash is derived from code alone, which keeps it consistent with equals.
        return 17 * 31 + this.code.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ErrorMessage) {
            return ((ErrorMessage) o).getCode().equals(this.code);
        } else {
            return false;
        }
    }

    public ErrorMessage applyParameters(Map<String, Object> parameters) {
        return new ErrorMessage(
                this.code,
                Some.apply(parameters)
        );
    }

    /**
     * 使用某个参数
     *
     * @param key   key
     * @param value value
     * @return 新的ErrorMessage
     */
    public ErrorMessage applyParameter(String key, Object value) {
        // A fresh single-entry map is built on each call. Chaining two applyParameter calls
        // therefore keeps only the last key, not both.
        Map<String, Object> parameters = Maps.newHashMapWithExpectedSize(1);
        parameters.put(key, value);
        return new ErrorMessage(
                this.code,
                Some.apply(parameters)
        );
    }
    /**
     * 获取消息码
     *
     * @return code
     */
    public String getCode() {
        return this.code;
    }

    /**
     * 获取错误信息
     *
     * @return message
     */
    public AbstractOption<String> getMessage() {
        // AbstractOption.apply turns the null message left by the other constructors into None.
        return AbstractOption.apply(this.message);
    }
    /**
     * 获取Options
     *
     * @return 返回参数表
     */
    public AbstractOption<Map<String, Object>> getParametersOption() {
        return this.parameters;
    }


    @Override
    public String toString() {
        return "ErrorMessage(" + this.getCode() + ")";
    }


}
