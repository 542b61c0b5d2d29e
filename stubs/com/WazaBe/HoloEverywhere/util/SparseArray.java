// Stand-in for HoloEverywhere's copy of SparseArray: the framework one under the library's name.
package com.WazaBe.HoloEverywhere.util;

public class SparseArray<E> extends android.util.SparseArray<E> {
    public SparseArray(int initialCapacity) { super(initialCapacity); }
}
