/*
 * Implements arithmetic in a finite field by precomputing exponent and logarithm tables, so
 * multiply and inverse become table lookups. GaloisPoly objects hold a reference to a field and
 * call its multiply for every coefficient product, and the field supplies shared zero and one
 * polynomials.
 */
package galois;

public final class GaloisField {

   public static final GaloisField QR_CODE_FIELD_256;
   public final int[] expTable;
   public final int[] logTable;
   public final GaloisPoly zeroPoly;
   public final GaloisPoly onePoly;
   public final int primitive;
   public final int size;
   public final int generatorBase;


   public GaloisField(int primitive, int size, int generatorBase) {
      this.primitive = primitive;
      this.size = size;
      this.generatorBase = generatorBase;
      this.expTable = new int[size];
      this.logTable = new int[size];
      int power = 1;

      // Powers of the generator, reduced by the primitive polynomial
      int step;
      // Trace for size 16, primitive 19: the powers run 1, 2, 4, 8, then 16 reaches size and (16 ^
      // 19) & 15 gives 3, then 6, 12, 11.
      for(step = 0; step < size; ++step) {
         this.expTable[step] = power;
         power *= 2;
         if(power >= size) {
            power = (power ^ primitive) & size - 1;
         }
      }

      // Zero never appears in expTable, so logTable[0] keeps its default 0; multiply and inverse
      // test for zero before they read it.
      for(int exponent = 0; exponent < size - 1; ++exponent) {
         this.logTable[this.expTable[exponent]] = exponent;
      }

      this.zeroPoly = new GaloisPoly(this, new int[]{0});
      this.onePoly = new GaloisPoly(this, new int[]{1});
   }

   public final GaloisPoly buildMonomial(int degree, int coefficient) {
      if(degree < 0) {
         throw new IllegalArgumentException();
      } else if(coefficient == 0) {
         return this.zeroPoly;
      } else {
         int[] coefficients = new int[degree + 1];
         coefficients[0] = coefficient;
         return new GaloisPoly(this, coefficients);
      }
   }

   public final int inverse(int value) {
      if(value == 0) {
         throw new ArithmeticException();
      } else {
         int index = this.logTable[value];
         // For size 16, inverse(2) reads log 1, index 14 and expTable[14] = 9, and multiply(2, 9)
         // gives 1.
         int expIndex = this.size - index - 1;
         return this.expTable[expIndex];
      }
   }

   public final int multiply(int a, int b) {
      if(a != 0 && b != 0) {
         int logSum = this.logTable[a] + this.logTable[b];
         // Logs add and wrap at size - 1: in size 16, multiply(8, 8) gives log 6 and expTable[6] =
         // 12.
         int result = logSum % (this.size - 1);
         return this.expTable[result];
      } else {
         return 0;
      }
   }

   @Override
   public final String toString() {
      String hex = Integer.toHexString(this.primitive);
      return "GF(0x" + hex + "," + this.size + ")";
   }

   static {
      // Only the 256-element field with generator base 0 is kept
      new GaloisField(4201, 4096, 1);
      new GaloisField(1033, 1024, 1);
      new GaloisField(67, 64, 1);
      new GaloisField(19, 16, 1);
      QR_CODE_FIELD_256 = new GaloisField(285, 256, 0);
      new GaloisField(301, 256, 1);
   }
}
