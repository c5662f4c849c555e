/*
 * Robolectric unit tests that pin the exact behaviour of the keyboard library's helpers, each from
 * literal inputs. The helpers covered are the password-strength checks, four padding schemes, hex
 * coding, ByteBuilder and the refusal of a malformed licence.
 */
package cn.lanriza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.lanriza.bean.License;
import cn.lanriza.foundation.util.ByteBuilder;
import cn.lanriza.foundation.util.Hex;
import cn.lanriza.foundation.util.Padding;
import cn.lanriza.keyboard.util.PasswordChecker;

// The rules the keyboard library offers its caller: password strength, padding, hex, the licence check.
@RunWith(RobolectricTestRunner.class)
public class SecurityLibraryTest {

    @Test
    public void passwordIsComplexOnlyWithExactlyTwoKinds() {
        // Letters plus digits, and digits plus a symbol, pass. Digits alone fail, and so does the
        // three-kind "ab12@".
        assertTrue(PasswordChecker.isComplex("abc123"));
        assertTrue(PasswordChecker.isComplex("123@45"));
        assertFalse(PasswordChecker.isComplex("123456"));
        assertFalse(PasswordChecker.isComplex("ab12@"));
        // Full-width characters count here as containing a symbol.
        assertTrue(PasswordChecker.containsSymbol("１２！"));
        assertFalse(PasswordChecker.hasUpperCase("abc"));
    }

    @Test
    public void paddingsRoundTrip() {
        byte[] five = {1, 2, 3, 4, 5};
        // Five bytes padded to a block of 8 fill exactly one block.
        assertEquals(8, Padding.encodeWith0x80(five, 8).length);
        assertArrayEquals(five, Padding.decodeWith0x80(Padding.encodeWith0x80(five, 8)));
        // Eight bytes already fill a block, so PKCS5 adds a whole block of bytes valued 8, making
        // 16 in all.
        byte[] pkcs = Padding.encodeWithPKCS5(new byte[8], 8);
        assertEquals(16, pkcs.length);
        assertEquals(8, pkcs[15]);
        assertArrayEquals(new byte[8], Padding.decodeWithPKCS5(pkcs));
        // The first four bytes are the length as ASCII digits. Four plus five data bytes is 9,
        // which pads up to 16.
        byte[] lv = Padding.encodeWithLV0(five, 8);
        assertEquals(16, lv.length);
        assertEquals("0005", new String(lv, 0, 4));
        assertArrayEquals(five, Padding.decodeWithLV0(lv));
        // Like PKCS5, zero padding of an aligned input still grows it by one full block.
        assertEquals(16, Padding.encodeWith0x00(new byte[8], 8).length);
    }

    @Test
    public void hexAndByteBuilder() {
        // Decoding accepts mixed case and gives null for an empty string. Encoding always writes
        // upper case.
        assertArrayEquals(new byte[]{0x0A, (byte) 0xFF}, Hex.decode("0aFF"));
        assertNull(Hex.decode(""));
        assertEquals("0AFF", Hex.encode(new byte[]{0x0A, (byte) 0xFF}));
        // The format gives "07" (2 bytes); appending 3000 zero bytes makes 3002, the exact upper
        // bound subBytes accepts.
        ByteBuilder builder = new ByteBuilder("%02d", 7).append(new byte[3000]);
        assertEquals(3002, builder.subBytes(0, 3002).length);
        assertEquals("07", new String(builder.subBytes(0, 2)));
        try {
            // One byte past the end must throw IllegalArgumentException.
            builder.subBytes(0, 3003);
            fail("read past the end");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void malformedLicenceIsRefused() {
        // One input is not Base64 at all, while the other uses only the Base64 alphabet. Both must
        // fail with the same exception and message.
        for (String licence : new String[]{"@@not base64@@", "bm8gZGFzaCBoZXJl"}) {
            try {
                new License.Builder(licence).build();
                fail("accepted " + licence);
            } catch (IllegalArgumentException expected) {
                assertEquals("异常的 license 格式", expected.getMessage());
            }
        }
    }
}
