/*
 * Checks that Crypt, built from the app id, round-trips a JSON body between two separate instances
 * and rejects text it did not produce.
 */
package com.selrorex.app_base.crypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class CryptTest {
    private static final String BODY = "{\"app\":\"com.selrorex.app\",\"device_id\":\"device-1\"}";

    @Test
    public void whatOneSideEncryptsTheOtherDecrypts() throws Exception {
        // Encrypting and decrypting with different instances shows the result does not depend on
        // state held by one instance.
        String encrypted = new Crypt("com.selrorex.app").encrypt(BODY);
        assertNotEquals(BODY, encrypted);
        assertEquals(BODY, new Crypt("com.selrorex.app").decrypt(encrypted));
    }

    @Test(expected = IllegalArgumentException.class)
    public void aBodyThatIsNotTheCryptsOwnFails() throws Exception {
        new Crypt("com.selrorex.app").decrypt(BODY);
    }
}
