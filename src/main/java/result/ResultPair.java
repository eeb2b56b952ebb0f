package result;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

/**
 * Pairs a tag with its result; both fields are final.
 */
public final class ResultPair {
    public final ActivityResultCallback tag;
    public final ActivityResultContract result;

    public ResultPair(ActivityResultCallback tag, ActivityResultContract clampUtil) {
        this.tag = tag;
        this.result = clampUtil;
    }
}
