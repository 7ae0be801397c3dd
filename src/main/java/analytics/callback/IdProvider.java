/*
 * fetchIds may run on any thread and receives an IdResult, a holder whose single final string
 * value may be null.
 */
package analytics.callback;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface IdProvider {
    @AnyThread
    void fetchIds(@NonNull IdResult result);

    final class IdResult {
        @Nullable
        public final String value;
        public IdResult(@Nullable String value) {
            this.value = value;
        }
    }
}
