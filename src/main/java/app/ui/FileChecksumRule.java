/*
 * Checks whether a file named in an event's JSON matches an expected digest. It returns 1 for a
 * pass, and 0 for a failure or for an event it does not handle.
 */
package app.ui;

import android.text.TextUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class FileChecksumRule implements ActionHandler {
    @Override
    public String getRuleId() {
        return StringDecoder.decode("");
    }

    @Override
    public int verify(SyncHandler.SyncEvent params) {
        if (params == null || !getRuleId().equals(params.type)) {
            return 0;
        }

        if (SdkFacade.getConfig(params.taskId) == null) {
            return 0;
        }

        JSONObject tempObj = null;
        try {
            // The event's path field carries JSON text here, not a file path; text that fails to
            // parse counts as a failure.
            tempObj = new JSONObject(params.path);

        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }

        String checksum = tempObj.optString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(checksum)) {
            // An empty or absent checksum leaves nothing to verify, so the rule passes.
            return 1;
        }

        String fname = tempObj.optString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(fname)) {
            return 0;
        }

        File file = new File(SdkFacade.getFilePath(fname, params.taskId));
        String md5Result = DigestUtils.digestFile(file.getAbsolutePath());

        // The comparison is exact string equality, so letter case must match in both digests.
        return md5Result != null && md5Result.equals(checksum) ? 1 : 0;
    }
}
