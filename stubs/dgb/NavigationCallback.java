// Stand-in for the dgb router SDK (package dgb), which no registry serves: a navigation callback type
// (no callback methods are called).
package dgb;

public interface NavigationCallback {
}
