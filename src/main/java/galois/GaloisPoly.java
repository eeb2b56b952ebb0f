/*
 * Represents a polynomial over a GaloisField, stored as coefficients from the highest degree down
 * to the constant term, with leading zeros removed so that the zero polynomial is the only one
 * whose first entry is 0. Addition and subtraction are the same XOR, and products go through the
 * owning field's table-based multiply. The two-operand methods require both polynomials to hold
 * the same field object. Each operation either returns a new polynomial or, where the result is
 * trivially known, one of the operands or the field's shared zero.
 */
package galois;

public final class GaloisPoly {

   public final GaloisField field;
   public final int[] coefficients;


   /**
    * An empty array is rejected. When no stripping is needed, the caller's array is stored as
    * given rather than copied, so later writes to that array change this polynomial.
    */
   public GaloisPoly(GaloisField field, int[] coefficients) {
      if(coefficients.length == 0) {
         throw new IllegalArgumentException();
      } else {
         this.field = field;
         int coefficientsLength = coefficients.length;
         // Strip leading zero coefficients
         if(coefficientsLength > 1 && coefficients[0] == 0) {
            int firstNonZero;
            for(firstNonZero = 1; firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0; ++firstNonZero) {
               ;
            }

            // All entries were zero, so the array collapses to the single-entry zero form; for
            // example, {0, 0, 0} becomes {0}.
            if(firstNonZero == coefficientsLength) {
               this.coefficients = new int[]{0};
            } else {
               this.coefficients = new int[coefficientsLength - firstNonZero];
               System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
            }
         } else {
            this.coefficients = coefficients;
         }

      }
   }

   public final GaloisPoly addOrSubtract(GaloisPoly other) {
      // GaloisField does not override equals, so this is an identity check: two fields built with
      // the same arguments still count as different.
      if(!this.field.equals(other.field)) {
         throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
      } else if(this.isZero()) {
         return other;
      } else if(other.isZero()) {
         return this;
      } else {
         int[] smallerCoefficients = this.coefficients;
         int[] largerCoefficients = other.coefficients;
         if(smallerCoefficients.length > largerCoefficients.length) {
            int[] temp = smallerCoefficients;
            smallerCoefficients = largerCoefficients;
            largerCoefficients = temp;
         }

         int[] sumDiff = new int[largerCoefficients.length];
         // Aligns the constant terms: the first lengthDiff entries of the larger array have no
         // partner and are copied as they are. For example, {1, 2, 3} + {5, 6} gives {1, 2^5, 3^6}
         // = {1, 7, 5}.
         int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
         System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);

         for(int i = lengthDiff; i < largerCoefficients.length; ++i) {
            sumDiff[i] = smallerCoefficients[i - lengthDiff] ^ largerCoefficients[i];
         }

         // Equal leading terms cancel to zero, and the constructor then strips them.
         return new GaloisPoly(this.field, sumDiff);
      }
   }

   public final int evaluateAt(int a) {
      if(a == 0) {
         return this.getCoefficient(0);
      } else {
         int[] coefficients = this.coefficients;
         // At x = 1 every power is 1, so the value is the XOR of all coefficients, with no
         // multiplication.
         if(a == 1) {
            // Sum of all coefficients
            int result = 0;
            int[] terms = coefficients;
            int termCount = coefficients.length;

            for(int index = 0; index < termCount; ++index) {
               int coefficient = terms[index];
               result ^= coefficient;
            }

            return result;
         } else {
            // Horner's rule from the highest coefficient down. In size 16, {1, 2, 3} at 2 gives 1,
            // then 2*1 ^ 2 = 0, then 2*0 ^ 3 = 3.
            int result = coefficients[0];
            int size = coefficients.length;

            for(int i = 1; i < size; ++i) {
               int coefficient = coefficients[i];
               int product = this.field.multiply(a, result);
               result = product ^ coefficient;
            }

            return result;
         }
      }
   }

   public final int getCoefficient(int degree) {
      // Degree counts from the end of the array; a degree above getDegree() gives a negative index
      // and throws.
      int term = this.coefficients.length - 1 - degree;
      return this.coefficients[term];
   }

   public final int getDegree() {
      int length = this.coefficients.length;
      int degree = length - 1;
      return degree;
   }

   public final boolean isZero() {
      // Checking only the first entry is enough because the constructor strips leading zeros.
      return this.coefficients[0] == 0;
   }

   /**
    * Scalars 0 and 1 skip the loop and return the field's shared zero or this object itself.
    */
   public final GaloisPoly multiplyByScalar(int scalar) {
      if(scalar == 0) {
         return this.field.zeroPoly;
      } else if(scalar == 1) {
         return this;
      } else {
         int size = this.coefficients.length;
         int[] product = new int[size];

         for(int i = 0; i < size; ++i) {
            int coefficient = this.coefficients[i];
            product[i] = this.field.multiply(coefficient, scalar);
         }

         return new GaloisPoly(this.field, product);
      }
   }

   public final GaloisPoly multiply(GaloisPoly other) {
      if(!this.field.equals(other.field)) {
         throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
      } else if(!this.isZero() && !other.isZero()) {
         int[] aCoefficients = this.coefficients;
         int aLength = aCoefficients.length;
         int[] bCoefficients = other.coefficients;
         int bLength = bCoefficients.length;
         // The result's degree is the sum of both degrees, and each pair's product is XOR-added
         // into slot i + j.
         int[] product = new int[aLength + bLength - 1];

         for(int i = 0; i < aLength; ++i) {
            int aCoeff = aCoefficients[i];

            for(int j = 0; j < bLength; ++j) {
               int term = this.field.multiply(aCoeff, bCoefficients[j]);
               product[i + j] ^= term;
            }
         }

         return new GaloisPoly(this.field, product);
      } else {
         return this.field.zeroPoly;
      }
   }

   public final GaloisPoly multiplyByMonomial(int degree, int coefficient) {
      if(degree < 0) {
         throw new IllegalArgumentException();
      } else if(coefficient == 0) {
         return this.field.zeroPoly;
      } else {
         int size = this.coefficients.length;
         // The extra degree entries stay zero at the low end, which shifts every term up by that
         // degree; for example, {3, 1} with degree 2 and coefficient 1 gives {3, 1, 0, 0}.
         int[] product = new int[size + degree];

         for(int i = 0; i < size; ++i) {
            int term = this.coefficients[i];
            product[i] = this.field.multiply(term, coefficient);
         }

         return new GaloisPoly(this.field, product);
      }
   }

   @Override
   public final String toString() {
      if(this.isZero()) {
         return "0";
      } else {
         StringBuilder result = new StringBuilder(8 * this.getDegree());

         // Terms print from the highest degree down, with each coefficient shown as a power of a
         // through the field's log table; a coefficient of 1 is printed only for the constant
         // term.
         for(int degree = this.getDegree(); degree >= 0; --degree) {
            int coefficient = this.getCoefficient(degree);
            if(coefficient != 0) {
               if(coefficient < 0) {
                  if(degree == this.getDegree()) {
                     result.append("-");
                  } else {
                     result.append(" - ");
                  }

                  coefficient = -coefficient;
               } else if(result.length() > 0) {
                  result.append(" + ");
               }

               if(degree == 0 || coefficient != 1) {
                  GaloisField field = this.field;
                  if(coefficient == 0) {
                     throw new IllegalArgumentException();
                  }

                  int alphaPower = field.logTable[coefficient];
                  if(alphaPower == 0) {
                     result.append('1');
                  } else if(alphaPower == 1) {
                     result.append('a');
                  } else {
                     result.append("a^");
                     result.append(alphaPower);
                  }
               }

               if(degree != 0) {
                  if(degree == 1) {
                     result.append('x');
                  } else {
                     result.append("x^");
                     result.append(degree);
                  }
               }
            }
         }

         return result.toString();
      }
   }
}
