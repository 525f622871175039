/*
 * Wraps a stream and returns end of stream once bytesRead reaches limit, even if the wrapped
 * stream has more data. Mark is reported as unsupported.
 */
package app.ui;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends FilterInputStream {
    public LimitedInputStream(InputStream in, long limit) {
        super(in);
        this.limit = limit;
        bytesRead = 0;
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public int read() throws IOException {
        if (limit > bytesRead) {
            // The count is raised before reading, so a -1 from the wrapped stream still uses up
            // one byte of the limit.
            bytesRead++;
            return in.read();
        }
        // force EOF
        return -1;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (limit <= bytesRead) {
            // force EOF
            return -1;
        }
        // Clamps the request to what is left: with limit 10, bytesRead 7 and len 8, at most 3
        // bytes are read. Only a positive result is added, so -1 or 0 leave bytesRead unchanged.
        final int max = (int) Math.min(len, (limit - bytesRead));
        final int result;
        try {
            result = in.read(b, off, max);
        } catch (IOException ex) {
            throw ex;
        }
        if (result > 0) {
            bytesRead += result;
        }
        return result;
    }

    public long limit = 0;
    public long bytesRead = 0;
}
