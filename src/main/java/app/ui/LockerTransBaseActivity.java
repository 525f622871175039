package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

// Transparent hop (YDCLockerTransActivity): starts the intent it is given, if any, and finishes at once.
public class LockerTransBaseActivity extends Activity {

    public static final String EXTRA_INTENT = "intent";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent next = getIntent().getParcelableExtra(EXTRA_INTENT);
        if (next != null) {
            startActivity(next);
        }
        finish();
        overridePendingTransition(0, 0);
    }
}
