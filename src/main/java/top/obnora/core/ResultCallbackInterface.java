/*
 * Maps a numeric result code and message to an ErrorMessage that may be absent.
 */
package top.obnora.core;

/**
 * 结果回调接口
 */
public interface ResultCallbackInterface {
    AbstractOption<ErrorMessage> callback(long code, String message);
}
