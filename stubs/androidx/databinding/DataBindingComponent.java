// Stand-in for the androidx data binding runtime (androidx.databinding), not served in a version usable here: the component that binding adapters come from (none here).
package androidx.databinding;

public interface DataBindingComponent {
}
