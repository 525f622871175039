/*
 * Maps a Play services Status to an exception: status code 8 yields a CodedStatusException and
 * every other code a StatusException, both built from status.zza().
 */
package app.ui;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.StatusExceptionMapper;

@KeepForSdk
public class ApiStatusExceptionMapper implements StatusExceptionMapper {

    @Override
    @NonNull
    public final Exception getException(@NonNull Status status) {
        return status.getStatusCode() == 8 ? new CodedStatusException(status.zza()) : new StatusException(status.zza());
    }
}
