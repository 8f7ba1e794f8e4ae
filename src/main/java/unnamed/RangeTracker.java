/*
 * Resolves integer codes through fourteen independent channels, each pairing an IntervalList of
 * stored values with a BitFlagSet of flagged codes. A resolve call asks its channel's list first
 * and returns the stored value on a hit. On a miss, a flagged code gives -1. The addToRanges and
 * setFlags methods fill the lists and sets, so they must run before lookups can return anything
 * but the code itself.
 */
package unnamed;

public class RangeTracker extends RangeTrackerBase {
    /**
     * Lists A to N are paired in order with flag sets O to Bb: A with O, B with P, and so on up to
     * M with Aa and N with Bb.
     */
    public final IntervalList rangesA = new IntervalList();
    public final IntervalList rangesB = new IntervalList();
    public final IntervalList rangesC = new IntervalList();
    public final IntervalList rangesD = new IntervalList();
    public final IntervalList rangesE = new IntervalList();
    public final IntervalList rangesF = new IntervalList();
    public final IntervalList rangesG = new IntervalList();
    public final IntervalList rangesH = new IntervalList();
    public final IntervalList rangesI = new IntervalList();
    public final IntervalList rangesJ = new IntervalList();
    public final IntervalList rangesK = new IntervalList();
    public final IntervalList rangesL = new IntervalList();
    public final IntervalList rangesM = new IntervalList();
    public final IntervalList rangesN = new IntervalList();
    /**
     * Flag sets are written only by the setFlags methods, which drop negative codes, and are read
     * only for non-negative codes.
     */
    public final BitFlagSet flagsO = new BitFlagSet();
    public final BitFlagSet flagsP = new BitFlagSet();
    public final BitFlagSet flagsQ = new BitFlagSet();
    public final BitFlagSet flagsR = new BitFlagSet();
    public final BitFlagSet flagsS = new BitFlagSet();
    public final BitFlagSet flagsT = new BitFlagSet();
    public final BitFlagSet flagsU = new BitFlagSet();
    public final BitFlagSet flagsV = new BitFlagSet();
    public final BitFlagSet flagsW = new BitFlagSet();
    public final BitFlagSet flagsX = new BitFlagSet();
    public final BitFlagSet flagsY = new BitFlagSet();
    public final BitFlagSet flagsZ = new BitFlagSet();
    public final BitFlagSet flagsAa = new BitFlagSet();
    public final BitFlagSet flagsBb = new BitFlagSet();

    // Each lookup returns the stored value if present, otherwise -1 for a flagged code, otherwise the code itself.
    @Override
    public int resolveRangesG(int code) {
        // Example: with 5 absent from rangesG, resolveRangesG(5) gives 5 before setFlagsU(5) and
        // -1 after it. A code found in rangesG returns its stored value even if it is flagged.
        int idx = rangesG.indexOf(code);
        if (idx >= 0) {
            // A stored value of -1 looks the same as a flagged code, and a stored value equal to
            // the code looks the same as a miss.
            return rangesG.valueAt(idx);
        }
        // The code >= 0 test keeps negative codes away from the flag set, so an unlisted -3
        // resolves to -3.
        return ((code >= 0) && flagsU.get(code)) ? -1 : code;
    }

    @Override
    public int resolveRangesH(int code) {
        int idx = rangesH.indexOf(code);
        if (idx >= 0) {
            return rangesH.valueAt(idx);
        }
        // A miss in rangesH falls back to flagsV, which setFlagsV fills.
        return ((code >= 0) && flagsV.get(code)) ? -1 : code;
    }

    @Override
    public int resolveRangesI(int code) {
        int idx = rangesI.indexOf(code);
        if (idx >= 0) {
            return rangesI.valueAt(idx);
        }
        // A miss in rangesI falls back to flagsW, which setFlagsW fills.
        return ((code >= 0) && flagsW.get(code)) ? -1 : code;
    }

    @Override
    public int resolveRangesJ(int code) {
        int idx = rangesJ.indexOf(code);
        if (idx >= 0) {
            return rangesJ.valueAt(idx);
        }
        // A miss in rangesJ falls back to flagsX, which setFlagsX fills.
        return ((code >= 0) && flagsX.get(code)) ? -1 : code;
    }

    @Override
    public int resolveRangesL(int code) {
        int idx = rangesL.indexOf(code);
        if (idx >= 0) {
            return rangesL.valueAt(idx);
        }
        // A miss in rangesL falls back to flagsZ, which setFlagsZ fills.
        return ((code >= 0) && flagsZ.get(code)) ? -1 : code;
    }

    @Override
    public int resolveRangesN(int code) {
        int idx = rangesN.indexOf(code);
        if (idx >= 0) {
            return rangesN.valueAt(idx);
        }
        // A miss in rangesN falls back to flagsBb, which setFlagsB fills.
        return ((code >= 0) && flagsBb.get(code)) ? -1 : code;
    }

    @Override
    public int resolveRangesM(int code) {
        int idx = rangesM.indexOf(code);
        if (idx >= 0) {
            return rangesM.valueAt(idx);
        }
        // A miss in rangesM falls back to flagsAa, which setFlagsA fills.
        return ((code >= 0) && flagsAa.get(code)) ? -1 : code;
    }

    @Override
    public int resolveRangesD(int code) {
        int idx = rangesD.indexOf(code);
        if (idx >= 0) {
            return rangesD.valueAt(idx);
        }
        // A miss in rangesD falls back to flagsR, which setFlagsR fills.
        return ((code >= 0) && flagsR.get(code)) ? -1 : code;
    }

    @Override
    public int resolveRangesE(int code) {
        int idx = rangesE.indexOf(code);
        if (idx >= 0) {
            return rangesE.valueAt(idx);
        }
        // A miss in rangesE falls back to flagsS, which setFlagsS fills.
        return ((code >= 0) && flagsS.get(code)) ? -1 : code;
    }

    @Override
    public int resolveRangesC(int code) {
        int idx = rangesC.indexOf(code);
        if (idx >= 0) {
            return rangesC.valueAt(idx);
        }
        // A miss in rangesC falls back to flagsQ, which setFlagsQ fills.
        return ((code >= 0) && flagsQ.get(code)) ? -1 : code;
    }

    @Override
    public int resolveRangesK(int code) {
        int idx = rangesK.indexOf(code);
        if (idx >= 0) {
            return rangesK.valueAt(idx);
        }
        // A miss in rangesK falls back to flagsY, which setFlagsY fills.
        return ((code >= 0) && flagsY.get(code)) ? -1 : code;
    }

    @Override
    public int resolveRangesA(int code) {
        int idx = rangesA.indexOf(code);
        if (idx >= 0) {
            return rangesA.valueAt(idx);
        }
        // A miss in rangesA falls back to flagsO, which setFlagsO fills.
        return ((code >= 0) && flagsO.get(code)) ? -1 : code;
    }

    @Override
    public int resolveRangesB(int code) {
        int idx = rangesB.indexOf(code);
        if (idx >= 0) {
            return rangesB.valueAt(idx);
        }
        // A miss in rangesB falls back to flagsP, which setFlagsP fills.
        return ((code >= 0) && flagsP.get(code)) ? -1 : code;
    }

    @Override
    public int resolveRangesF(int code) {
        int idx = rangesF.indexOf(code);
        if (idx >= 0) {
            return rangesF.valueAt(idx);
        }
        // A miss in rangesF falls back to flagsT, which setFlagsT fills.
        return ((code >= 0) && flagsT.get(code)) ? -1 : code;
    }

    /**
     * Flags a code for the rangesB channel; negative codes are ignored, matching lookups that
     * never check flags for them.
     */
    public void setFlagsP(int code) {
        if (code < 0) return;
        flagsP.set(code, true);
    }

    public void setFlagsT(int code) {
        if (code < 0) return;
        flagsT.set(code, true);
    }

    /**
     * Bounds go to rangesG unchanged, and each of these adders does the same for its own list.
     */
    public void addToRangesG(int start, int endExclusive) {
        rangesG.add(start, endExclusive);
    }

    public void addToRangesH(int start, int endExclusive) {
        rangesH.add(start, endExclusive);
    }

    public void addToRangesI(int start, int endExclusive) {
        rangesI.add(start, endExclusive);
    }

    public void addToRangesJ(int start, int endExclusive) {
        rangesJ.add(start, endExclusive);
    }

    public void addToRangesL(int start, int endExclusive) {
        rangesL.add(start, endExclusive);
    }

    public void addToRangesN(int start, int endExclusive) {
        rangesN.add(start, endExclusive);
    }

    public void addToRangesM(int start, int endExclusive) {
        rangesM.add(start, endExclusive);
    }

    public void addToRangesD(int start, int endExclusive) {
        rangesD.add(start, endExclusive);
    }

    public void addToRangesE(int start, int endExclusive) {
        rangesE.add(start, endExclusive);
    }

    public void addToRangesC(int start, int endExclusive) {
        rangesC.add(start, endExclusive);
    }

    public void addToRangesK(int start, int endExclusive) {
        rangesK.add(start, endExclusive);
    }

    public void addToRangesA(int start, int endExclusive) {
        rangesA.add(start, endExclusive);
    }

    public void addToRangesB(int start, int endExclusive) {
        rangesB.add(start, endExclusive);
    }

    public void addToRangesF(int start, int endExclusive) {
        rangesF.add(start, endExclusive);
    }

    public void setFlagsU(int code) {
        if (code < 0) return;
        flagsU.set(code, true);
    }

    public void setFlagsV(int code) {
        if (code < 0) return;
        flagsV.set(code, true);
    }

    public void setFlagsW(int code) {
        if (code < 0) return;
        flagsW.set(code, true);
    }

    public void setFlagsX(int code) {
        if (code < 0) return;
        flagsX.set(code, true);
    }

    public void setFlagsZ(int code) {
        if (code < 0) return;
        flagsZ.set(code, true);
    }

    /**
     * Writes flagsBb, the set read by resolveRangesN, not anything tied to rangesB.
     */
    public void setFlagsB(int code) {
        if (code < 0) return;
        flagsBb.set(code, true);
    }

    /**
     * Writes flagsAa, the set read by resolveRangesM.
     */
    public void setFlagsA(int code) {
        if (code < 0) return;
        flagsAa.set(code, true);
    }

    public void setFlagsR(int code) {
        if (code < 0) return;
        flagsR.set(code, true);
    }

    public void setFlagsS(int code) {
        if (code < 0) return;
        flagsS.set(code, true);
    }

    public void setFlagsQ(int code) {
        if (code < 0) return;
        flagsQ.set(code, true);
    }

    public void setFlagsY(int code) {
        if (code < 0) return;
        flagsY.set(code, true);
    }

    public void setFlagsO(int code) {
        if (code < 0) return;
        flagsO.set(code, true);
    }
}
