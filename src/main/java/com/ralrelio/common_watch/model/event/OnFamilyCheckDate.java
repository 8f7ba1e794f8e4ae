/*
 * Holds one mutable boolean, false until set, which is read and written through a getter and a
 * setter.
 */
package com.ralrelio.common_watch.model.event;

public final class OnFamilyCheckDate {

    public boolean familyWaitForCheck;

    public final boolean getFamilyWaitForCheck() {
        return this.familyWaitForCheck;
    }

    public final void setFamilyWaitForCheck(boolean familyWaitForCheck) {
        this.familyWaitForCheck = familyWaitForCheck;
    }
}
