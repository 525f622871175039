package app.ui;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

public class CrcInputStream extends FilterInputStream {

	public final CRC32 crc = new CRC32();

	public int byteCount = 0;

	@Override
	public void close() throws IOException {

	}

	public CrcInputStream(InputStream source) {
		super(source);
	}

	public void closeQuietly() {
		try {
			super.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public long getChecksum() {
		return crc.getValue();
	}

	public long getBytesRead() {
		return byteCount;
	}

	@Override
	public synchronized void mark(int readlimit) {
	}

	@Override
	public boolean markSupported() {
		return false;
	}

	@Override
	public int read() throws IOException {
		int b = in.read();
		// end of stream is neither checksummed nor counted
		if (b >= 0) {
			crc.update(b);
			++byteCount;
		}
		return b;
	}

	@Override
	public int read(byte[] bytes, int offset, int len) throws IOException {
		int count = in.read(bytes, offset, len);
		if (count > 0) {
			crc.update(bytes, offset, count);
			byteCount += count;
		}
		return count;
	}

	@Override
	public synchronized void reset() throws IOException {
	}

	@Override
	public long skip(long n) throws IOException {
		return 0;
	}
}
