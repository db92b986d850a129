// Stand-in for the ByteBuffer of the Android PDF viewer port (net.sf.andpdf.nio), which no
// registry serves: wraps a java.nio.ByteBuffer.
package net.sf.andpdf.nio;

public class ByteBuffer {

	private java.nio.ByteBuffer buffer;

	private ByteBuffer(java.nio.ByteBuffer buffer) {
		this.buffer = buffer;
	}

	public static ByteBuffer NEW(java.nio.ByteBuffer buffer) {
		return new ByteBuffer(buffer);
	}

	/**
	 * A copy of the bytes from the start to the limit.
	 */
	public byte[] getBytes() {
		java.nio.ByteBuffer copy = buffer.duplicate();
		copy.rewind();
		byte[] bytes = new byte[copy.remaining()];
		copy.get(bytes);
		return bytes;
	}
}
