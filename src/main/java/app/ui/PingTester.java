package app.ui;

import com.app.booster.R;

import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

// The download test: reads the speed-test files (R.array.download_resource_cn_array, on the
// server that ClientFactory names), the next one when one ends, until time or size runs out.
public class PingTester extends SpeedProbe {

    public PingTester(OkHttpClient client) {
        super(client);
    }

    @Override
    protected void transfer() throws Exception {
        String[] paths = AppContextHolder.getContext().getResources().getStringArray(R.array.download_resource_cn_array);
        Exception failure = null;
        boolean read = false;
        for (int i = 0; !done(); i = (i + 1) % paths.length) {
            Request request = new Request.Builder().url(ClientFactory.resolve(paths[i])).build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                InputStream in = response.body().byteStream();
                byte[] buffer = new byte[16 * 1024];
                int n;
                while (!done() && (n = in.read(buffer)) != -1) {
                    read = true;
                    count(n);
                }
            } catch (Exception e) {
                failure = e;
                if (!read && i == paths.length - 1) {
                    throw failure;
                }
            }
        }
    }
}
