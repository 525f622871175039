/*
 * Marker interface whose use is restricted to the same library.
 */
package app.ui;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface InternalMarker {
}
