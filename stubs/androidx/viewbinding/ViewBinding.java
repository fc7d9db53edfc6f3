// Stand-in for androidx.databinding:viewbinding (not served by the registries here): a generated view binding.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
