// Stand-in for the Tencent GDT ad SDK (com.qq.e), which no registry serves: there are no downloaded
// apps of GDT ads to offer, so no dialog is shown (0).
package com.qq.e.comm.managers;

public class GDTAdManager {
    public interface DialogDismissListener {
        void onDialogDismiss(int index);
    }

    /** Shows the "open or install the downloaded app" dialog when there is one; 0 = no dialog shown. */
    public int showOpenOrInstallAppDialog(DialogDismissListener listener) {
        return 0;
    }
}
