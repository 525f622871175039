package app.ui;

import androidx.recyclerview.widget.DefaultItemAnimator;

// The news list's item animator: items fade in and out as they are added and removed.
public class FadeItemAnimator extends DefaultItemAnimator {
}
