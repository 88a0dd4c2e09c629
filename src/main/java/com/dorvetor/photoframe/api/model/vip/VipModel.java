/*
 * Holds an int vipRes and a non-null title; equality, hashing and the text form all use exactly
 * these two fields, so two instances with equal values are interchangeable.
 */
package com.dorvetor.photoframe.api.model.vip;

import kotlin.jvm.internal.Intrinsics;

public final class VipModel {
    private int vipRes;
    private String title;

    public VipModel(int vipRes, String title) {
        // Rejecting a null title here lets hashCode call title.hashCode() without its own null
        // check.
        Intrinsics.checkNotNullParameter(title, "title");
        this.vipRes = vipRes;
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    public final int getVipRes() {
        return vipRes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VipModel)) {
            return false;
        }
        VipModel model = (VipModel) o;
        if (vipRes != model.vipRes) {
            return false;
        }
        if (!Intrinsics.areEqual(title, model.title)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: vipRes 2 with a title hashing to 10 gives 2*31+10 = 72; equal models always
        // hash alike because both fields feed equals too.
        return vipRes * 31 + title.hashCode();
    }

    @Override
    public String toString() {
        return "VipModel(vipRes=" + vipRes + ", title=" + title + ")";
    }
}
