/*
 * Gives the data-binding mapper tree its children: each getChildren call returns a new one-element
 * list holding the androidx base-adapters mapper.
 */
package com.syralor.handset;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

import unnamed.TreeNode4;

public class DataBinderMapperImpl extends TreeNode4 {
    @Override
    public final List<TreeNode4> getChildren() {
        ArrayList<TreeNode4> arrayList = new ArrayList<>(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    static {
        new SparseIntArray(0);
    }
}
