/*
 * Scores a QR code module matrix with mask penalty rules: runs of five or more same-colored cells,
 * 2x2 same-colored blocks, 1011101 finder-like patterns with four light cells on one side, and how
 * far the share of dark cells is from half. Cells are read from ByteMatrix.getArray() as
 * arr[y][x], with 1 meaning dark. isMasked gives the condition of each of the eight mask patterns
 * at a cell. calculatePenalty combines only the row and column run scores.
 */
package unnamed;

import com.google.zxing.qrcode.encoder.ByteMatrix;

/**
 * An assistant class to finish the two tasks: 1. Apply one mask pattern to a QR Code 2. Calculate the
 * score/penalty of the masked result QR Code
 */
public final class QrMaskPenalty {
    /**
     * 惩罚规则1：行和列中连续5个及以上同色方块的惩罚之和
     */
    public static int calculatePenalty(ByteMatrix matrix) {
        return QrMaskPenalty.penaltyRuns(matrix, true) + QrMaskPenalty.penaltyRuns(matrix, false);
    }

    /**
     * For horizontal scoring, i walks rows and j walks cells along the row; for vertical scoring,
     * arr[j][i] walks down column i. A run is scored when the color changes or the line ends, as 3
     * plus its length over 5; for example, seven dark cells followed by a light one add 3 + 2 = 5.
     */
    public static int penaltyRuns(ByteMatrix matrix, boolean isHorizontal) {
        int penalty;

        int iLen = isHorizontal ? matrix.getHeight() : matrix.getWidth();
        int jLen = isHorizontal ? matrix.getWidth() : matrix.getHeight();

        byte[][] arr = matrix.getArray();
        // tmp carries over from one line to the next, but continueNum is zeroed after each line,
        // so a first cell that matches the previous line's last color still starts its run at 1.
        byte tmp = -1;
        // 当连续的一种颜色方块大于等于5时,执行惩罚 penalty=连续一种颜色方块数-5+3
        penalty = 0;
        int continueNum = 0;
        for (int i = 0; i < iLen; i++) {
            for (int j = 0; j < jLen; j++) {
                byte cur = isHorizontal ? arr[i][j] : arr[j][i];
                if (cur == tmp) {
                    // 连续一种颜色方块数
                    continueNum++;
                } else {
                    // 惩罚
                    if (continueNum >= 5) {
                        penalty += (continueNum - 5) + 3;
                    }
                    // 更新新的方块颜色
                    tmp = cur;
                    continueNum = 1;
                }
            }
            // Scores the run that reaches the end of the line, which the else branch never sees.
            if (continueNum >= 5) {
                penalty += (continueNum - 5) + 3;
            }
            continueNum = 0;
        }
        return penalty;
    }

    /**
     * 惩罚规则3：行或列中出现 1011101 图形，且其一侧有4个白色方块时，每处惩罚40
     */
    public static int penaltyFinderPattern(ByteMatrix matrix) {
        // At each start cell, checks 1011101 to the right and downward. A match counts when the
        // four cells before or after it in that line are all light. Ranges are clipped at the
        // edges, so for a pattern at x = 0 the range before it is empty and counts as clear. Each
        // match is worth 40, so two matches give 80.
        int penalty;
        int iLen = matrix.getWidth();
        int jLen = matrix.getHeight();
        byte[][] arr = matrix.getArray();
        // 连续 7个方块 1011101
        penalty = 0;
        for (int y = 0; y < jLen; y++) {
            for (int x = 0; x < iLen; x++) {
                if (x + 6 < iLen && arr[y][x] == 1 &&
                        arr[y][x + 1] == 0 && arr[y][x + 2] == 1 && arr[y][x + 3] == 1 && arr[y][x + 4] == 1 &&
                        arr[y][x + 5] == 0 && arr[y][x + 6] == 1
                        && (isRangeClear(arr[y], x - 4, x) || isRangeClear(arr[y], x + 7, x + 11))
                ) {
                    penalty++;
                }
                if (y + 6 < jLen && arr[y][x] == 1 &&
                        arr[y + 1][x] == 0 && arr[y + 2][x] == 1 && arr[y + 3][x] == 1 && arr[y + 4][x] == 1 &&
                        arr[y + 5][x] == 0 && arr[y + 6][x] == 1
                        && (isColumnRangeClear(arr, x, y - 4, y) || isColumnRangeClear(arr, x, y + 7, y + 11))
                ) {
                    penalty++;
                }
            }
        }
        penalty = penalty * 40;
        return penalty;
    }

    public static boolean isRangeClear(byte[] data, int start, int end) {
        // Checks the half-open range from start to end after clipping it to the array; an empty
        // range returns true.
        start = Math.max(start, 0);
        end = Math.min(end, data.length);
        for (int x = start; x < end; x++) {
            if (data[x] == 1) {
                return false;
            }
        }
        return true;
    }

    public static boolean isColumnRangeClear(byte[][] data, int column, int start, int end) {
        start = Math.max(start, 0);
        end = Math.min(end, data.length);
        for (int i = start; i < end; i++) {
            if (data[i][column] == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * 计算平衡值的比例
     */
    public static int penaltyBalance(ByteMatrix matrix) {
        byte[][] arr = matrix.getArray();
        int iLen = matrix.getWidth();
        int jLen = matrix.getHeight();
        int count = 0;
        // Counts the dark cells.
        for (int i = 0; i < jLen; i++) {
            byte[] tmp = arr[i];
            for (int j = 0; j < iLen; j++) {
                if (tmp[j] == 1) {
                    count++;
                }
            }
        }
        int total = matrix.getHeight() * matrix.getWidth();
        // 黑色方块占比偏离50%越多，惩罚越高
        return (Math.abs(count * 2 - total) * 10 / total) * 10;
    }

    /**
     * 当连续方块2*2都相同颜色时执行惩罚 penalty=2*2颜色相同的个数*3
     */
    public static int penaltyAdjacentBlocks(ByteMatrix matrix) {
        final byte[][] arr = matrix.getArray();
        final int width = matrix.getWidth();
        final int height = matrix.getHeight();
        int adjacentNum = 0;
        // Both loops stop one short because each check reads the right and lower neighbors;
        // overlapping blocks each count, so a solid 3x3 area holds four blocks and scores 12.
        for (int y = 0; y < height - 1; y++) {
            byte[] tmp = arr[y];
            for (int x = 0; x < width - 1; x++) {
                byte cur = tmp[x];
                if ((cur == tmp[x + 1]) && (cur == arr[y + 1][x]) && (cur == arr[y + 1][x + 1])) {
                    // 连续四个方块
                    adjacentNum++;
                }
            }
        }
        // 惩罚
        return 3 * adjacentNum;
    }

    // 判断掩码模式 maskPattern（0-7）在 (x, y) 处的掩码条件是否成立
    public static boolean isMasked(int maskPattern, int x, int y) {
        // Tests the pattern numbers from 0 upward, and any value outside 0 to 7 throws. In these
        // expressions + and * bind tighter than &, so y + x & 0x1 is the parity of x + y.
        if (maskPattern != 0) {
            if (maskPattern != 1) {
                if (maskPattern != 2) {
                    if (maskPattern != 3) {
                        if (maskPattern != 4) {
                            if (maskPattern != 5) {
                                if (maskPattern != 6) {
                                    if (maskPattern == 7) {
                                        return ((y * x % 3 + (y + x & 0x1)) & 0x1) == 0;
                                    }
                                    // 不符合异常
                                    throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
                                }
                                return ((y * x & 0x1) + (y * x % 3) & 0x1) == 0;
                            }
                            return ((y * x & 0x1) + (y * x % 3)) == 0;
                        }
                        return (y / 2 + x / 3 & 0x1) == 0;
                    }
                    return (y + x) % 3 == 0;
                }
                return x % 3 == 0;
            }
            return (y & 0x1) == 0;
        }
        // For example, pattern 0 at x = 2, y = 3 gives 5 & 1 = 1, so that cell is not masked.
        return (y + x & 0x1) == 0;
    }
}
