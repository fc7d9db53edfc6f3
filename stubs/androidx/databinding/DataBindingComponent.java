// Stand-in for androidx.databinding:databinding-runtime (not served by the registries here): the holder of
// binding adapters (the app has none).
package androidx.databinding;

public interface DataBindingComponent {
}
