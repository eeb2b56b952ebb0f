package app.catalog;

/**
 * Built once by AppComponents and handed to the one PinHasher that is built from it
 * (pinHasherFromSource). No caller reads anything from it.
 */
public final class SourceType {
}
