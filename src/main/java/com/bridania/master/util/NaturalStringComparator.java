/*
 * Two indexes walk the strings separately because matching digit runs may differ in length. A run
 * found in both strings is read whole and compared as a BigInteger, so runs of any length never
 * overflow.
 */
package com.bridania.master.util;

import java.math.BigInteger;
import java.util.Comparator;

/**
 * Orders strings as people read them: runs of digits by their value, so "Stall 2" comes before
 * "Stall 10"; everything else by character.
 */
public class NaturalStringComparator implements Comparator<String> {

    @Override
    public int compare(String a, String b) {
        int i = 0, j = 0;
        while (i < a.length() && j < b.length()) {
            if (Character.isDigit(a.charAt(i)) && Character.isDigit(b.charAt(j))) {
                int si = i, sj = j;
                while (i < a.length() && Character.isDigit(a.charAt(i))) {
                    i++;
                }
                while (j < b.length() && Character.isDigit(b.charAt(j))) {
                    j++;
                }
                // Equal values written with different zeros, as in "x07" and "x7", pass on and can
                // compare equal.
                int result = new BigInteger(a.substring(si, i)).compareTo(new BigInteger(b.substring(sj, j)));
                if (result != 0) {
                    return result;
                }
            } else {
                if (a.charAt(i) != b.charAt(j)) {
                    return a.charAt(i) - b.charAt(j);
                }
                i++;
                j++;
            }
        }
        // One string ran out first: the one with more left sorts after, so "ab" follows "a".
        return (a.length() - i) - (b.length() - j);
    }
}
