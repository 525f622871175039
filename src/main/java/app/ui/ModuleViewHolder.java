/*
 * Drives three sections of one screen — security, download and upload — each an included layout
 * with an icon, a DuProgressBar and a name label. The constructor looks up every child view once
 * and sets the initial icons and names. The update methods reveal a bar and start its progress,
 * and the show methods put a result in place of the icon and finish the bar. Every field is
 * assigned only in the constructor, so rootView must contain the three containers and their
 * children, or the lookups fail with a NullPointerException.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.booster.R;
import com.app.booster.ui.wifi.DuProgressBar;

public class ModuleViewHolder {
    private ImageView downloadIcon, uploadIcon, securityIcon;
    private DuProgressBar downloadBar, uploadBar, securityBar;
    private TextView downloadDesc, downloadUnit;
    private TextView uploadDesc, uploadUnit;
    private TextView securityName;

    public ModuleViewHolder(View rootView) {
        // initialize security module
        View innerLayout = rootView.findViewById(R.id.security);
        securityIcon = ((ImageView) innerLayout.findViewById(com.xyz.dom.R.id.icon));
        // The security section starts out with the safe icon and text until showState replaces
        // them.
        securityIcon.setImageResource(R.drawable.module_security_safe);

        securityBar = (DuProgressBar) innerLayout.findViewById(R.id.dupbar);
        securityName = ((TextView) innerLayout.findViewById(R.id.name));
        securityName.setText(R.string.module_security_safe);

        // initialize download module
        innerLayout = rootView.findViewById(R.id.download);
        downloadIcon = ((ImageView) innerLayout.findViewById(com.xyz.dom.R.id.icon));
        downloadIcon.setImageResource(R.drawable.module_download);

        downloadBar = (DuProgressBar) innerLayout.findViewById(R.id.dupbar);
        downloadDesc = ((TextView) innerLayout.findViewById(com.xyz.dom.R.id.desc));
        downloadUnit = ((TextView) innerLayout.findViewById(R.id.unit));
        ((TextView) innerLayout.findViewById(R.id.name)).setText(R.string.module_download);

        // initialize upload module
        innerLayout = rootView.findViewById(R.id.upload);
        uploadIcon = ((ImageView) innerLayout.findViewById(com.xyz.dom.R.id.icon));
        uploadIcon.setImageResource(R.drawable.module_upload);

        uploadBar = (DuProgressBar) innerLayout.findViewById(R.id.dupbar);
        uploadDesc = ((TextView) innerLayout.findViewById(com.xyz.dom.R.id.desc));
        uploadUnit = ((TextView) innerLayout.findViewById(R.id.unit));
        ((TextView) innerLayout.findViewById(R.id.name)).setText(R.string.module_upload);
    }

    public void updateFirstSpeed() {
        downloadBar.setVisibility(View.VISIBLE);
        // Uses a fixed 4000L value, whereas animateModules lets the caller choose the value for
        // the security bar.
        downloadBar.startProgress(4000L);
    }

    public void animateModules(long duration) {
        securityBar.setVisibility(View.VISIBLE);
        securityBar.startProgress(duration);
    }

    public void updateSecondSpeed() {
        uploadBar.setVisibility(View.VISIBLE);
        uploadBar.startProgress(4000L);
    }

    /**
     * The icon is hidden and the speed and unit texts take its place. The bar is finished and made
     * visible even if updateFirstSpeed never revealed it.
     */
    public void showFirstSpeed(String speed, String unit) {
        downloadIcon.setVisibility(View.GONE);
        downloadDesc.setText(speed);
        downloadDesc.setVisibility(View.VISIBLE);
        downloadUnit.setText(unit);
        downloadUnit.setVisibility(View.VISIBLE);
        downloadBar.finishProgress();
        downloadBar.setVisibility(View.VISIBLE);
    }

    /**
     * Each case sets a matching icon and text. A value other than these three leaves the icon and
     * text as they were, but the bar is still finished and shown.
     */
    public void showState(SecurityState state) {
        switch (state) {
            case Unavailable:
                securityIcon.setImageResource(R.drawable.module_security_no_network);
                securityName.setText(R.string.module_security_unavailable);
                break;

            case Safe:
                securityIcon.setImageResource(R.drawable.module_security_safe);
                securityName.setText(R.string.module_security_safe);
                break;

            case Unencrypted:
                securityIcon.setImageResource(R.drawable.module_security_risk);
                securityName.setText(R.string.module_security_risk);
                break;
        }

        securityBar.finishProgress();
        securityBar.setVisibility(View.VISIBLE);
    }

    /**
     * Mirrors showFirstSpeed for the upload section.
     */
    public void showSecondSpeed(String speed, String unit) {
        uploadIcon.setVisibility(View.GONE);
        uploadDesc.setText(speed);
        uploadDesc.setVisibility(View.VISIBLE);
        uploadUnit.setText(unit);
        uploadUnit.setVisibility(View.VISIBLE);
        uploadBar.finishProgress();
        uploadBar.setVisibility(View.VISIBLE);
    }
}
