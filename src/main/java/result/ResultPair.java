package result;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

/**
 * Pairs a result callback with its contract; both fields are final.
 */
public final class ResultPair {
    public final ActivityResultCallback callback;
    public final ActivityResultContract contract;

    public ResultPair(ActivityResultCallback callback, ActivityResultContract contract) {
        this.callback = callback;
        this.contract = contract;
    }
}
