/*
 * Checks the web-service helpers: signing and reading tokens, ISO-8601 durations and seasons, and
 * reading cookies, the client address and the user agent from a mocked HttpServletRequest. It also
 * checks lenient text-to-value conversions. Each test stubs only the request methods it needs, so
 * any header it does not stub reads as null.
 */
package top.obnora.core.util;

import jakarta.servlet.http.Cookie;
import jakarta.servlet.http.HttpServletRequest;

import java.time.Duration;
import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

/**
 * The web service utilities: tokens, dates, HTTP requests and conversions.
 */
class UtilTest {

    @Test
    void tokenGivesItsMessageBackForTheRightKey() {
        // The signature of a fixed sentence under key "key" must equal this hex digest, which pins
        // both the algorithm and the output encoding.
        assertEquals("f7bc83f430538424b13298e6aa6fb143ef4d59a14946175997479dbc2d1a3cd8",
                CryptographyUtil.sign("The quick brown fox jumps over the lazy dog", "key"));
        String token = CryptographyUtil.signAsToken("user-42", "secret");
        // With the right key the message comes back as a right; getMessageWithoutCheck returns it
        // without any key.
        assertEquals("user-42", CryptographyUtil.getMessage(token, "secret").right().get());
        assertEquals("user-42", CryptographyUtil.getMessageWithoutCheck(token).right().get());
        String spaced = CryptographyUtil.signAsToken("Hello world.", "secret");
        // A message with a space and a dot still comes back whole.
        assertEquals("Hello world.", CryptographyUtil.getMessage(spaced, "secret").right().get());
    }

    @Test
    void tokenWithAnotherKeyOrTamperedIsInvalid() {
        String token = CryptographyUtil.signAsToken("user-42", "secret");
        // A token checked with a key other than the one that signed it gives a left with the
        // invalid-token code.
        assertEquals("ERROR.CRYPTOGRAPHY.TOKEN.INVALID",
                CryptographyUtil.getMessage(token, "other").left().get().getCode());
        // Changing the message inside the token breaks the signature and gives the shared error
        // constant.
        assertEquals(CryptographyUtil.ERROR_INVALID_TOKEN,
                CryptographyUtil.getMessage(token.replace("user-42", "user-43"), "secret").left().get());
        // Text that is not shaped like a token is refused even when no signature is checked.
        assertEquals(CryptographyUtil.ERROR_INVALID_TOKEN, CryptographyUtil.getMessageWithoutCheck("user-42").left().get());
        // Moving the last character of the middle part to the front of the last part keeps the
        // joined characters but shifts a boundary, and the token must still be rejected.
        String[] parts = CryptographyUtil.signAsToken("42", "secret").split("\\.");
        int end = parts[1].length() - 1;
        String moved = parts[0] + "." + parts[1].substring(0, end) + "." + parts[1].substring(end) + parts[2];
        assertEquals(CryptographyUtil.ERROR_INVALID_TOKEN, CryptographyUtil.getMessage(moved, "secret").left().get());
    }

    @Test
    void durationIsCountedFromNowAndMonthsGiveSeasons() {
        assertEquals(Duration.ofMinutes(30), DateUtil.getDuration("PT30M"));
        // One day and two hours is 24 + 2 = 26 hours; a bare "P" has no fields and is refused.
        assertEquals(Duration.ofHours(26), DateUtil.getDuration("P1DT2H"));
        assertThrows(IllegalArgumentException.class, () -> DateUtil.getDuration("P"));
        // May gives season 2 and December gives season 4.
        assertEquals(2, DateUtil.getSeason(LocalDateTime.of(2026, 5, 1, 0, 0)));
        assertEquals(4, DateUtil.getSeason(LocalDateTime.of(2026, 12, 12, 0, 0)));
    }

    @Test
    void requestGivesCookieClientIpAndAgent() {
        HttpServletRequest request = mock(HttpServletRequest.class);
        when(request.getCookies()).thenReturn(new Cookie[] {new Cookie("sid", "abc")});
        when(request.getRemoteAddr()).thenReturn("127.0.0.1");
        when(request.getHeader("X-Forwarded-For")).thenReturn("198.51.100.66, 203.0.113.7, 10.0.0.3");
        assertEquals("abc", HttpUtil.getCookie(request, "sid").get());
        assertTrue(HttpUtil.getCookie(request, "other").isEmpty());
        // With a loopback remote address and three forwarded entries, the result is the middle
        // entry, not the first one.
        assertEquals("203.0.113.7", HttpUtil.getClientIP(request));

        when(request.getHeader("User-Agent")).thenReturn("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 "
                + "(KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36");
        // The result reads as os-version-client-version; for Safari the version comes from the
        // Safari token, not from "Version/", and underscores stay as they are.
        assertEquals("windows-10.0-chrome-120.0.0.0", HttpUtil.getInfo(request).toString());
        when(request.getHeader("User-Agent")).thenReturn("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) "
                + "AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.0 Safari/605.1.15");
        assertEquals("mac-10_15_7-safari-605.1.15", HttpUtil.getInfo(request).toString());
        when(request.getHeader("User-Agent")).thenReturn("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 "
                + "(KHTML, like Gecko) Chrome/52.0.2743.116 Safari/537.36 Edge/15.15063");
        // An agent that names both Chrome and Edge is reported as edge.
        assertEquals("edge", HttpUtil.getInfo(request).getClient());
    }

    @Test
    void requestWithoutCookiesProxiesOrAgentFallsBack() {
        HttpServletRequest request = mock(HttpServletRequest.class);
        when(request.getHeader("X-Forwarded-For")).thenReturn("unknown, 127.0.0.1");
        when(request.getRemoteAddr()).thenReturn("10.0.0.2");
        assertTrue(HttpUtil.getCookie(request, "sid").isEmpty());
        // A forwarded list of "unknown" and a loopback address falls back to the remote address.
        assertEquals("10.0.0.2", HttpUtil.getClientIP(request));
        when(request.getRemoteAddr()).thenReturn("198.51.100.2");
        when(request.getHeader("X-Forwarded-For")).thenReturn("203.0.113.7");
        // With this remote address the single forwarded entry is ignored and the remote address is
        // returned.
        assertEquals("198.51.100.2", HttpUtil.getClientIP(request));
        // Without a User-Agent header, getInfo returns null.
        assertNull(HttpUtil.getInfo(request));
    }

    @Test
    void conversionsAcceptProductsAndDefaultToZero() {
        // "*" makes a product, surrounding spaces are trimmed, and unreadable text such as "x"
        // gives 0.
        assertEquals(7.0, ObjectUtils.toDouble("2*3.5"));
        assertEquals(7.0f, ObjectUtils.toFloat(" 7 "));
        assertEquals(12L, ObjectUtils.toLong("3*4"));
        assertEquals(5, ObjectUtils.toInteger("5"));
        assertEquals(0L, ObjectUtils.toLong("x"));
        // "1" reads as true and null as false; both null and the text "null" become the empty
        // string.
        assertTrue(ObjectUtils.toBoolean("1"));
        assertFalse(ObjectUtils.toBoolean(null));
        assertEquals("", ObjectUtils.toString((Object) null));
        assertEquals("", ObjectUtils.toStringIgnoreNull("null"));
    }
}
