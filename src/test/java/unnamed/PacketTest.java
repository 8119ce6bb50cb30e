package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PacketTest {
	@Test
	public void aPacketIsFramedWithItsHeaderAndReadBackThroughTheCipher() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		Rc4Cipher encoder = Rc4Cipher.create();
		new RegisterPacket("电视机", 17, "1.0", Collections.singletonMap("video_tv", "a1"), "42").write(out, encoder);
		new HelloPacket("second", 17).write(out, encoder);

		byte[] frame = bytes.toByteArray();
		ByteBuffer header = ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals(1, header.getShort(0));
		assertEquals(1, header.getShort(2));
		assertEquals(0xFB709394, header.getInt(24));
		assertEquals(0x8001, header.getInt(28));
		int length = header.getInt(32);
		// the length counts the body's bytes, non-ASCII text included
		assertEquals(new String(Rc4Cipher.create().transform(Arrays.copyOfRange(frame, 36, 36 + length))).getBytes().length,
				length);

		DataInputStream in = new DataInputStream(new ByteArrayInputStream(frame));
		Rc4Cipher decoder = Rc4Cipher.create();
		Packet first = Packet.read(in, decoder);
		assertTrue(first.isValid());
		assertEquals("电视机", first.getJson().getString("deviceid"));
		assertEquals(42L, first.getJson().getLong("token"));
		assertEquals("a1", first.getJson().getJSONObject("tags").getString("video_tv"));
		// the cipher state runs on from one packet to the next
		assertEquals("second", Packet.read(in, decoder).getJson().getString("deviceid"));
	}

	@Test
	public void aPacketArrivingInSmallChunksIsStillReadWhole() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		Rc4Cipher encoder = Rc4Cipher.create();
		new HelloPacket("first", 17).write(out, encoder);
		new HelloPacket("second", 17).write(out, encoder);

		// a socket hands over at most five bytes per read
		InputStream chunked = new FilterInputStream(new ByteArrayInputStream(bytes.toByteArray())) {
			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				return super.read(b, off, Math.min(len, 5));
			}
		};
		DataInputStream in = new DataInputStream(chunked);
		Rc4Cipher decoder = Rc4Cipher.create();
		assertEquals("first", Packet.read(in, decoder).getJson().getString("deviceid"));
		assertEquals("second", Packet.read(in, decoder).getJson().getString("deviceid"));
	}

	@Test
	public void theCipherRoundTripsAndResetStartsItsStreamAgain() {
		byte[] plain = "{\"ret\":0,\"token\":123456789}".getBytes();
		Rc4Cipher encoder = Rc4Cipher.create();
		byte[] secret = encoder.transform(plain);
		assertFalse(Arrays.equals(plain, secret));
		assertTrue(Arrays.equals(plain, Rc4Cipher.create().decrypt(secret)));
		// a running stream gives other bytes; reset gives the first ones again
		assertFalse(Arrays.equals(secret, encoder.transform(plain)));
		encoder.reset();
		assertTrue(Arrays.equals(secret, encoder.transform(plain)));
	}
}
