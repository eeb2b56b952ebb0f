package app.catalog;

/**
 * Built once by AppComponents and handed to the one CountryLookup that is built from it
 * (countryLookupFromSource). No caller reads anything from it.
 */
public final class SourceType {
}
