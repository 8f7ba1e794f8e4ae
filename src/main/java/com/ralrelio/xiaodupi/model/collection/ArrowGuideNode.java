/*
 * Holds one flag, finishGuide, which starts false and is read and written through plain accessors.
 */
package com.ralrelio.xiaodupi.model.collection;

public class ArrowGuideNode {
    public boolean finishGuide;

    public final boolean getFinishGuide() {
        return this.finishGuide;
    }

    public final void setFinishGuide(boolean finishGuide) {
        this.finishGuide = finishGuide;
    }
}
