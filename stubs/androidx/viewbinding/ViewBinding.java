// Stand-in for androidx.viewbinding (Android Gradle plugin's view-binding runtime, not served by Maven Central):
// a generated binding's view root.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
