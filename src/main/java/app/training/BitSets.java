/*
 * Converts between a long and a BitSet, with bit i of the long at index i; toLong(toBitSet(x))
 * gives back x for any long.
 */
package app.training;

import java.util.BitSet;

public class BitSets {
    public static BitSet toBitSet(long value) {
        BitSet bits = new BitSet();
        int index = 0;
        while (value != 0L) {
            if (value % 2L != 0) {
                bits.set(index);
            }
            ++index;
            // The unsigned shift lets a negative value reach zero after 64 steps.
            value = value >>> 1;
        }
        return bits;
    }


    public static long toLong(BitSet bs) {
        long value = 0;
        for (int i = 0; i < bs.length(); ++i) {
            value += bs.get(i) ? (1L << i) : 0L;
        }
        return value;
    }
}
