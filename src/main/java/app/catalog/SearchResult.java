/*
 * Value object pairing a list of apps with a list of inputs, with equality, hashing and text form
 * computed over both.
 */
package app.catalog;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SearchResult {
   public final List apps;
   public final List inputs;

   public SearchResult(List apps, List inputs) {
      this.apps = apps;
      this.inputs = inputs;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SearchResult)) {
         return false;
      } else {
         SearchResult that = (SearchResult)other;
         // Lists compare element by element, so two results with equal contents are equal even
         // when they hold different list objects.
         if (!Intrinsics.areEqual(this.apps, that.apps)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.inputs, that.inputs);
         }
      }
   }

   @Override
   public int hashCode() {
      // hashCode is called directly on both fields, so a null list throws here, whereas equals
      // accepts nulls.
      return this.apps.hashCode() * 31 + this.inputs.hashCode();
   }

   @Override
   public String toString() {
      return "SearchResult(apps=" + this.apps + ", inputs=" + this.inputs + ')';
   }
}
