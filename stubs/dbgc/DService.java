// Stand-in for the dbgc keep-alive SDK's service (package dbgc), which no registry serves: binds to
// nothing (onBind gives no binder), does nothing.
package dbgc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
