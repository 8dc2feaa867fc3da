/*
 * Checks, in plain JUnit with no Android runtime, that CryptoHelper round-trips text under a key
 * and how AppUtils.contains and isJson handle edge inputs.
 */
package com.quasarix.otoreport.library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

public class ProtocolTest {
    private final CryptoHelper crypto = new CryptoHelper();

    @Test
    public void encryptedTextComesBackOnlyUnderTheSameKey() throws Exception {
        // encode turns encrypt's bytes into the text that decrypt accepts. The é checks that
        // multi-byte UTF-8 survives the round trip.
        String sealed = CryptoHelper.encode(crypto.encrypt("sesi 123 é", "kunci"));
        assertArrayEquals("sesi 123 é".getBytes(StandardCharsets.UTF_8), crypto.decrypt(sealed, "kunci"));
        // The empty key still works both ways; ReportServer uses it in seal and for the session
        // field.
        assertEquals("0", new String(crypto.decrypt(CryptoHelper.encode(crypto.encrypt("0", "")), "")));
        // Under a wrong key, decrypt may throw or may return other bytes. Both outcomes pass; only
        // getting the original text back fails.
        try {
            assertNotEquals("sesi 123 é", new String(crypto.decrypt(sealed, "lain"), StandardCharsets.UTF_8));
        } catch (GeneralSecurityException expected) {
            // a wrong key usually fails the padding check
        }
        try {
            assertNotEquals("sesi 123 é", new String(crypto.decrypt(sealed, ""), StandardCharsets.UTF_8));
        } catch (GeneralSecurityException expected) {
            // the default key is another key
        }
        // A null plaintext yields bytes that encode to "".
        assertEquals("", CryptoHelper.encode(crypto.encrypt(null, "kunci")));
        // Two encryptions of the same text under the same key must differ, so this fails if
        // encrypt gives the same output each time.
        assertNotEquals(sealed, CryptoHelper.encode(crypto.encrypt("sesi 123 é", "kunci")));
    }

    @Test(expected = GeneralSecurityException.class)
    public void textThatIsNotEncodedFailsToDecrypt() throws Exception {
        crypto.decrypt("bukan%base64", "kunci");
    }

    @Test
    public void containsMatchesWholeItemsOnly() {
        // A match needs the whole item between two bars, so "12" is not found inside "123" or
        // "112".
        assertTrue(AppUtils.contains("12", "|12|"));
        assertTrue(AppUtils.contains("12", "|7|12|30|"));
        assertFalse(AppUtils.contains("12", "|123|"));
        assertFalse(AppUtils.contains("12", "|112|"));
        assertFalse(AppUtils.contains("12", "||"));
    }

    @Test
    public void isJsonAcceptsObjectsAndArraysOnly() {
        AppUtils utils = new AppUtils();
        assertTrue(utils.isJson("{\"a\":1}"));
        assertTrue(utils.isJson("[]"));
        // isJson returns false for empty, plain or cut-off text, and for null, instead of
        // throwing.
        assertFalse(utils.isJson(""));
        assertFalse(utils.isJson("teks"));
        assertFalse(utils.isJson("{\"a\":"));
        assertFalse(utils.isJson(null));
    }
}
