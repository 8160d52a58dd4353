package com.alnedex.se.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;

/** XXTEA as the xz_uid and xz_uac bodies use it: the published xxtea vector, round trip, wrong key. */
public class InvxxTeaTest {

	private static byte[] utf8(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	@Test
	public void encryptsLikeTheReferenceXxteaDecryptsBackWithTheKeysFirst16BytesAndNotWithAWrongKey() {
		byte[] plain = utf8("Hello World! 你好，中国🇨🇳！");
		byte[] cipher = InvxxTea.encrypt(plain, utf8("1234567890"));
		// vector of the xxtea reference library (xxtea-pecl tests/xxtea.phpt)
		assertEquals("D4t0rVXUDl3bnWdERhqJmFIanfn/6zAxAY9jD6n9MSMQNoD8TOS4rHHcGuE=",
				Base64.getEncoder().encodeToString(cipher));
		byte[] form = utf8("app=a&uid=&tm=1&w=480");
		cipher = InvxxTea.encrypt(form, utf8("YOUR_TEA_KEY_HERE"));
		// Only the first 16 key bytes count: the 16-byte prefix decrypts what the longer key
		// encrypted.
		assertArrayEquals(form, InvxxTea.decrypt(cipher, utf8("YOUR_TEA_KEY_HER")));
		// A wrong key yields null, not garbage bytes, so callers can test for failure.
		assertNull(InvxxTea.decrypt(cipher, utf8("ANOTHER_KEY_0000")));
	}
}
