// Stand-in for the Play-services sign-in client internals, which are not rebuilt; only what the decompiled sign-in files call.
package support;

/** Folds the hash codes of the appended values, null as 0. */
public final class HashBuilder {
    private int hash = 1;

    public HashBuilder append(Object value) {
        hash = 31 * hash + (value == null ? 0 : value.hashCode());
        return this;
    }

    public int build() {
        return hash;
    }
}
