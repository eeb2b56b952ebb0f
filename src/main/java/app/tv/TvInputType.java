/*
 * Fixed set of four input kinds, used as TvInputSource's type.
 */
package app.tv;

public enum TvInputType {
    HDMI,
    TUNER,
    AV,
    OTHER;

    TvInputType() {
    }
}
