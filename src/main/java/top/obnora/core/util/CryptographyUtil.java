package top.obnora.core.util;

import java.time.Clock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.digest.HmacAlgorithms;
import org.apache.commons.codec.digest.HmacUtils;

import top.obnora.core.AbstractEither;
import top.obnora.core.ErrorMessage;
import top.obnora.core.Left;
import top.obnora.core.Right;

/**
 * <h1>加密工具类</h1>
 */
public class CryptographyUtil {
    /**
     * 错误代码：无效的token代码
     */
    public static final ErrorMessage ERROR_INVALID_TOKEN = new ErrorMessage("CRYPTOGRAPHY", "TOKEN", "INVALID");

    private static final Clock CLOCK = Clock.systemUTC();
    /**
     * Token form: a 64-character lowercase hex signature, a nonce of two digit runs joined by ":",
     * then the message. The message may contain dots, and DOTALL lets it span lines.
     */
    private static final Pattern PATTERN = Pattern.compile("^([a-f0-9]{64})\\.([0-9]+:[0-9]+)\\.(.+)$", Pattern.DOTALL);

    private CryptographyUtil() {

    }

    /**
     * 使用HMAC-SHA256签名消息
     *
     * @param message 消息
     * @param key     密钥
     * @return 签名后的hex字符串
     */
    public static String sign(String message, String key) {
        // The HMAC-SHA256 hex digest is 64 lowercase hex characters, the exact shape that group 1
        // of PATTERN expects.
        return new HmacUtils(HmacAlgorithms.HMAC_SHA_256, key).hmacHex(message);
    }

    /**
     * 从token中获取消息 无校验
     *
     * @param token 待校验token
     * @return (路线) RIGHT: 消息 LEFT: 异常代码
     */
    public static AbstractEither<ErrorMessage, String> getMessageWithoutCheck(String token) {
        // The signature is not verified here, so the message is unauthenticated; getMessage checks
        // it.
        Matcher matcher = PATTERN.matcher(token);
        if (matcher.find()) {
            return Right.apply(matcher.group(3));
        }
        return Left.apply(ERROR_INVALID_TOKEN);
    }

    /**
     * 从有效的token中获取消息
     *
     * @param token 需验证的 token
     * @param key   密钥
     * @return (路线) RIGHT: 消息 LEFT: 异常代码
     */
    public static AbstractEither<ErrorMessage, String> getMessage(String token, String key) {
        // Null arguments give the invalid-token error instead of throwing.
        if (null == token || null == key) {
            return Left.apply(ERROR_INVALID_TOKEN);
        }
        Matcher matcher = PATTERN.matcher(token);
        if (matcher.find()) {
            String signature = matcher.group(1);
            String nonce = matcher.group(2);
            String message = matcher.group(3);
            // The signed text is nonce + "." + message, the same string signAsToken signs; any
            // change to either side breaks every existing token.
            if (StringUtil.safeEqual(sign(nonce + "." + message, key), signature)) {
                return Right.apply(message);
            }
        }
        return Left.apply(ERROR_INVALID_TOKEN);
    }


    /**
     * 签名消息为 token
     *
     * @param message 消息
     * @param key     密钥
     * @return token 其规则为 签名.随机噪声.原始消息(原文) 如 fdd764b9ccf9493d28cf0c4ba1a861abc5356ca2d6f336aa19a1ce03b2e95bef.4841147200:10879093171930.Hello world
     */
    public static String signAsToken(String message, String key) {
        //直接使用系统时间作为噪声
        String nonce = String.join(":", String.valueOf(CLOCK.millis()), String.valueOf(System.nanoTime()));
        //注意 签名前面加上nonce噪音，以 . 隔开，使nonce与消息的边界不可移动
        return String.join(".", sign(nonce + "." + message, key), nonce, message);
    }
}
