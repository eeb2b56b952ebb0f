package result;

import tag.Tag;

import util.ClampUtil;

/**
 * Pairs a tag with its result; both fields are final.
 */
public final class ResultPair {
    public final Tag tag;
    public final ClampUtil result;

    public ResultPair(Tag tag, ClampUtil clampUtil) {
        this.tag = tag;
        this.result = clampUtil;
    }
}
