package com.dramevo.bincode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.dramevo.serde.DeserializationError;
import java.util.Arrays;
import org.junit.Test;

public class BincodeRoundTripTest {

    /** A record { name: String, tag: variant 1, flag: Option<i64> = Some(-2) } in bincode. */
    private static byte[] encode() throws Exception {
        BincodeSerializer s = new BincodeSerializer();
        s.increase_container_depth();
        s.serialize_str("hé");
        s.serialize_variant_index(1);
        s.serialize_option_tag(true);
        s.serialize_i64(-2L);
        s.decrease_container_depth();
        return s.get_bytes();
    }

    @Test
    public void structRoundTripsInBincodeLayout() throws Exception {
        byte[] bytes = encode();
        byte[] expected = {3, 0, 0, 0, 0, 0, 0, 0, 'h', (byte) 0xC3, (byte) 0xA9,
                1, 0, 0, 0, 1, -2, -1, -1, -1, -1, -1, -1, -1};
        assertArrayEquals(expected, bytes);

        BincodeDeserializer d = new BincodeDeserializer(bytes);
        d.increase_container_depth();
        assertEquals("hé", d.deserialize_str());
        assertEquals(1, d.deserialize_variant_index());
        assertTrue(d.deserialize_option_tag());
        assertEquals(-2L, d.deserialize_i64());
        d.decrease_container_depth();
        assertEquals(bytes.length, d.get_buffer_offset());
    }

    @Test
    public void truncatedStringFails() throws Exception {
        // The length prefix announces 3 bytes but only 2 follow.
        BincodeDeserializer d = new BincodeDeserializer(Arrays.copyOf(encode(), 10));
        DeserializationError e = assertThrows(DeserializationError.class, d::deserialize_str);
        assertEquals("Input is too short", e.getMessage());
    }
}
