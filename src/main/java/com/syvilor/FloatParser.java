/*
 * Parses a decimal float from str between start and end without throwing: an optional sign, digits
 * with at most one point, then an optional exponent. Malformed or out-of-range input yields NaN.
 * Digits build a long mantissa while a separate power of ten is tracked, and the result is the
 * mantissa scaled through the lookup tables. After each call, position holds the index of the
 * first unconsumed character, so the caller can read getPosition and carry on parsing a longer
 * string.
 */
package com.syvilor;

public class FloatParser
{
   /**
    * Entry i holds 10^i for i from 0 to 38.
    */
   private static final float[] powersOfTen = {
      1e0f, 1e1f, 1e2f, 1e3f, 1e4f, 1e5f, 1e6f, 1e7f, 1e8f, 1e9f,
      1e10f, 1e11f, 1e12f, 1e13f, 1e14f, 1e15f, 1e16f, 1e17f,
      1e18f, 1e19f, 1e20f, 1e21f, 1e22f, 1e23f, 1e24f, 1e25f,
      1e26f, 1e27f, 1e28f, 1e29f, 1e30f, 1e31f, 1e32f, 1e33f,
      1e34f, 1e35f, 1e36f, 1e37f, 1e38f
   };

   /**
    * Entry i holds 10^-i for i from 0 to 38.
    */
   private static final float[] negativePowersOfTen = {
      1f, 1e-1f, 1e-2f, 1e-3f, 1e-4f, 1e-5f, 1e-6f, 1e-7f,
      1e-8f, 1e-9f, 1e-10f, 1e-11f, 1e-12f, 1e-13f,
      1e-14f, 1e-15f, 1e-16f, 1e-17f, 1e-18f, 1e-19f,
      1e-20f, 1e-21f, 1e-22f, 1e-23f, 1e-24f, 1e-25f,
      1e-26f, 1e-27f, 1e-28f, 1e-29f, 1e-30f, 1e-31f,
      1e-32f, 1e-33f, 1e-34f, 1e-35f, 1e-36f, 1e-37f,
      1e-38f
   };

   int position;

   /**
    * A mantissa above this bound would overflow a long when multiplied by 10, so parsing returns
    * NaN before that happens.
    */
   static long    overflowLimit = Long.MAX_VALUE / 10;

   public int getPosition()
   {
      return position;
   }

   public float parseFloat(String str,
                           int start, int end)
   {
      int digitCount = 0;
      int decimalsCount = 0;
      long value = 0;
      boolean seenDecimalPoint = false;
      boolean negative = false;
      int decimalPointOffset = 0;
      int zerosSkipped = 0;
      int trailingZeroes = 0;

      position = start;

      // An empty range, where start is at or past end, falls through to the final NaN.
      if (position < end)
      {
         switch (str.charAt(position))
         {
         case '-':
            negative = true;
            //$FALL-THROUGH$
         case '+':
            position++;
            break;
         default:
            break;
         }

         int startOfNumber =  position;

         // Zeros before the first nonzero digit, including zeros after the point, go into
         // zerosSkipped. Later zeros wait in trailingZeroes and are multiplied in only if another
         // nonzero digit follows, so "12.50" keeps a mantissa of 125.
         cihLoop: while (position < end)
         {
            int c = str.charAt(position);

            switch (c)
            {
            case '0':
               if (digitCount == 0)
               {
                  zerosSkipped++;
               }
               else
               {
                  trailingZeroes++;
               }
               break;

            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
               digitCount += trailingZeroes;

               while (trailingZeroes > 0)
               {
                  if (value > overflowLimit)
                     return Float.NaN;
                  value *= 10;
                  trailingZeroes--;
               }

               if (value > overflowLimit)
                  return Float.NaN;
               value = (value * 10) + (c - '0');
               digitCount++;

               // A negative value catches a wrap-around from adding the digit.
               if (value < 0)
               {
                  // Overflow
                  return Float.NaN;
               }

               break;
            case '.':
               // A second point ends the number there instead of failing.
               if (seenDecimalPoint)
                  break cihLoop;
               seenDecimalPoint = true;
               decimalPointOffset = position - startOfNumber;
               break;
            default:
               break cihLoop;
            }
            position++;
         }

         // Dot with no trailing digit
         if (seenDecimalPoint
               && position == startOfNumber + decimalPointOffset + 1)
            return Float.NaN;

         if (digitCount == 0)
         {
            // Maybe we skipped over zeros
            if (zerosSkipped != 0)
            {
               // An input of only zeros, such as "000", parses to 0.
               digitCount = 1; // Reset counter up from zero to make sure we parse it
            }
            else
            {
               // Oops, no digits at all
               return Float.NaN;
            }
         }

         if (seenDecimalPoint)
         {
            // For "12.50" this gives 2 - 0 - 3 = -1, so 125 × 10^-1 = 12.5. For "0.05" it gives 1
            // - 2 - 1 = -2, so 5 × 10^-2.
            decimalsCount = decimalPointOffset - zerosSkipped - digitCount;
         }
         else
         {
            // Trailing zeroes of an integer count as positive powers of ten
            decimalsCount = trailingZeroes;
         }

         if (position < end)
         {
            char c = str.charAt(position);
            if (c == 'E' || c == 'e')
            {
               boolean negativeExp = false;
               int exponent = 0;

               position++;
               // An 'e' at the very end gives NaN.
               if (position == end)
               {
                  return Float.NaN;
               }

               boolean valid = false;
               switch (str.charAt(position))
               {
               case '-':
                  negativeExp = true;
                  //$FALL-THROUGH$
               case '+':
                  position++;
                  valid = true;
                  break;
               case '0':
               case '1':
               case '2':
               case '3':
               case '4':
               case '5':
               case '6':
               case '7':
               case '8':
               case '9':
                  valid = true;
               }

               if (!valid)
               {
                  // Stepping back leaves position on the 'e', so the number ends before it. For
                  // example, "3em" returns 3 with position 1.
                  position--;
               }
               else
               {
                  int startOfExponent = position;

                  eihLoop: while (position < end)
                  {
                     c = (char) str.charAt(position);
                     switch (c)
                     {
                     case '0':
                     case '1':
                     case '2':
                     case '3':
                     case '4':
                     case '5':
                     case '6':
                     case '7':
                     case '8':
                     case '9':
                        // This bound keeps exponent * 10 + 9 within int range.
                        if (exponent > (Integer.MAX_VALUE - 9) / 10)
                        {
                           return Float.NaN;
                        }
                        exponent = (exponent * 10) + (c - '0');
                        break;
                     default:
                        break eihLoop;
                     }
                     position++;
                  }

                  // A sign with no digits after it, as in "1e+", gives NaN.
                  if (position == startOfExponent)
                  {
                     return Float.NaN;
                  }

                  if (negativeExp)
                  {
                     decimalsCount -= exponent;
                  }
                  else
                  {
                     decimalsCount += exponent;
                  }
               }
            }
         }

         // digitCount plus decimalsCount gives the decimal magnitude, and anything outside -44 to
         // 39 becomes NaN. Since digitCount is at least 1, a positive decimalsCount is at most 38
         // here and stays inside powersOfTen.
         if (digitCount + decimalsCount > 39 || digitCount + decimalsCount < -44)
         {
            return Float.NaN;
         }

         float d = value;

         if ((value != 0) && (decimalsCount != 0))
         {
            if (decimalsCount > 0)
               d *= powersOfTen[decimalsCount];
            else if (decimalsCount < 0)
            {
               // Scaling goes down in 1e-20 steps until the index fits the table. For example, -42
               // becomes -22 after one step.
               while (decimalsCount < -38)
               {
                  // Beyond the table: scale down by 1e-20 first
                  d *= 1e-20;
                  decimalsCount += 20;
               }
               // Use only multiply operations
               d *= negativePowersOfTen[-decimalsCount];
            }
         }

         // The sign is applied last, so "-0" yields negative zero.
         if (negative)
            d = -d;

         return d;
      }
      return Float.NaN;
   }

}
