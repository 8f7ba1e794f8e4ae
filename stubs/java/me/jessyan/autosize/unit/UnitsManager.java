package me.jessyan.autosize.unit;

/**
 * Stand-in for AndroidAutoSize's {@code UnitsManager}: which units the conversion rescales (dp and sp,
 * no subunit) and the design size given for a subunit (none).
 */
public class UnitsManager {
    private float mDesignWidth;
    private float mDesignHeight;
    private boolean mSupportDP = true;
    private boolean mSupportSP = true;
    private Subunits mSupportSubunits = Subunits.NONE;

    public float getDesignWidth() {
        return mDesignWidth;
    }

    public float getDesignHeight() {
        return mDesignHeight;
    }

    public boolean isSupportDP() {
        return mSupportDP;
    }

    public boolean isSupportSP() {
        return mSupportSP;
    }

    public Subunits getSupportSubunits() {
        return mSupportSubunits;
    }
}
