/*
 * Searches a binarized image for areas where the run-length templates LEFT_PATTERN and
 * RIGHT_PATTERN repeat on at least ten consecutive pixel rows, and reports their corners. detect
 * gets the black matrix and calls findCandidateRows, retrying on an inverted copy if nothing turns
 * up. findCandidateRows repeatedly calls findRowPatterns, which runs scanForPattern once per
 * template and gathers the corners into eight-slot arrays. scanForPattern finds a top row by
 * coarse stepping, refines it, then follows the match downward. matchRunPattern tests a single
 * row, using computeVariance to score run widths against a template.
 */
package barcode.detector;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class PatternDetector {

    /**
     * Highest average deviation per pixel, from computeVariance, that still counts as a match.
     */
    private static final float VARIANCE_LIMIT = 0.42f;
    /**
     * Largest deviation allowed for one run, as a fraction of the unit run width; a single larger
     * run rejects the whole window.
     */
    private static final float MAX_ERROR_RATIO = 0.80f;
    private static final int MAX_LOOKBEHIND = 3;
    /**
     * While tracking downward, start and end columns may each shift by at most four pixels per
     * row.
     */
    private static final int MAX_DRIFT = 5;
    /**
     * Tracking tolerates 26 consecutive unmatched rows and stops at the 27th.
     */
    private static final int MAX_MISSES = 25;
    /**
     * Row step of the coarse search, and the gap added below earlier finds before rescanning.
     */
    private static final int SCAN_STEP = 5;
    private static final int MIN_PATTERN_SPAN = 10;
    /**
     * Result slots for the left scan's top-start, top-end, bottom-start and bottom-end points, in
     * that order; RIGHT_POSITIONS does the same for the right scan.
     */
    private static final int[] LEFT_POSITIONS = {0, 4, 1, 5};
    private static final int[] RIGHT_POSITIONS = {6, 2, 7, 3};
    /**
     * Relative run widths, alternating set and unset pixels and starting with set.
     */
    private static final int[] LEFT_PATTERN = {8, 1, 1, 1, 1, 1, 1, 3};
    private static final int[] RIGHT_PATTERN = {7, 1, 1, 3, 1, 1, 1, 2, 1};

    private PatternDetector() {
    }

    public static DetectionResult detect(BinaryBitmap image, Map<DecodeHintType, ?> hints, boolean tryHarder)
            throws NotFoundException {
        BitMatrix binMatrix = image.getBlackMatrix();
        List<ResultPoint[]> vertices = findCandidateRows(tryHarder, binMatrix);

        // nothing found: retry on the inverted image
        if (vertices.isEmpty()) {
            // Flipping a clone leaves the bitmap's matrix unchanged. The result then carries this
            // inverted matrix, so its points refer to it, even if this pass also finds nothing.
            binMatrix = binMatrix.clone();
            binMatrix.flip();
            vertices = findCandidateRows(tryHarder, binMatrix);
        }

        return new DetectionResult(binMatrix, vertices);
    }


    /**
     * Without tryharder, returns after the first row that yields a match. With it, keeps
     * collecting matches and ends when a search from a fresh start finds nothing.
     */
    private static List<ResultPoint[]> findCandidateRows(boolean tryharder, BitMatrix matrix) {
        List<ResultPoint[]> vertices = new ArrayList<>();
        boolean[] found = {false};
        int[] startPos = {0, 0};
        int row = 0;
        while (row < matrix.getHeight()) {
            ResultPoint[] rowVertices = findRowPatterns(matrix, row, startPos[0]);
            if (rowVertices[0] != null || rowVertices[3] != null) {
                vertices.add(rowVertices);
                if (tryharder) {
                    // Continues on this hit's top row from its right end (the right template's
                    // top-end, else the left's) to find further matches. Either slot 2 or slot 4
                    // is set, because scanForPattern fills or clears all four of its points
                    // together.
                    float y = rowVertices[2] != null ? rowVertices[2].getY() : rowVertices[4].getY();
                    startPos[0] = (int) (rowVertices[2] != null ? rowVertices[2].getX() : rowVertices[4].getX());
                    row = (int) y;
                    found[0] = true;
                } else {
                    break;
                }

            } else {
                if (found[0]) {
                    // skip below everything found so far and start again from the left edge
                    found[0] = false;
                    startPos[0] = 0;
                    // The next row is the lowest bottom point (slots 1 and 3) of any find, plus
                    // SCAN_STEP: bottoms at 120 and 150 restart at row 155.
                    for (ResultPoint[] point : vertices) {
                        if (point[1] != null) {
                            row = (int) Math.max(row, point[1].getY());
                        }
                        if (point[3] != null) {
                            row = Math.max(row, (int) point[3].getY());
                        }
                    }
                    row += SCAN_STEP;
                } else {
                    break;
                }
            }
        }
        return vertices;
    }


    private static ResultPoint[] findRowPatterns(BitMatrix matrix, int row, int startCol) {
        int rows = matrix.getHeight();
        int cols = matrix.getWidth();
        ResultPoint[] result = new ResultPoint[8];

        ResultPoint[] rowVertices = scanForPattern(matrix, rows, cols, row, startCol, LEFT_PATTERN);
        copyPatterns(result, rowVertices, LEFT_POSITIONS);

        // the right pattern is searched from where the left one was found
        if (result[4] != null) {
            startCol = (int) result[4].getX();
            row = (int) result[4].getY();
        }

        rowVertices = scanForPattern(matrix, rows, cols, row, startCol, RIGHT_PATTERN);
        copyPatterns(result, rowVertices, RIGHT_POSITIONS);

        return result;
    }


    private static void copyPatterns(ResultPoint[] vertices, ResultPoint[] foundPattern, int[] targetPositions) {
        for (int c = 0; c < targetPositions.length; c++) {
            vertices[targetPositions[c]] = foundPattern[c];
        }
    }

    private static ResultPoint[] scanForPattern(BitMatrix matrix, int rows, int cols, int row,
                                                int startCol, int[] templatePattern) {
        // Returns top-start, top-end, bottom-start and bottom-end points, or four nulls if no
        // match spans at least MIN_PATTERN_SPAN rows.
        ResultPoint[] vertices = new ResultPoint[4];
        boolean found = false;
        int[] counters = new int[templatePattern.length];
        int currRow;
        // Coarse pass: tries every fifth row from row, always starting at startCol.
        for (currRow = row; currRow < rows; currRow += SCAN_STEP) {
            int[] loc = matchRunPattern(matrix, startCol, currRow, cols, false, templatePattern, counters);
            if (loc != null) {
                // walk back up to the first row that still matches
                while (currRow > 0) {
                    int[] previousRowLoc = matchRunPattern(matrix, startCol, --currRow, cols, false, templatePattern, counters);
                    if (previousRowLoc != null) {
                        loc = previousRowLoc;
                    } else {
                        currRow++;
                        break;
                    }
                }
                vertices[0] = new ResultPoint(loc[0], currRow);
                vertices[1] = new ResultPoint(loc[1], currRow);
                found = true;
                break;
            }
        }

        row = currRow;
        currRow = currRow + 1;
        if (found) {
            int misses = 0;
            // Follows the match one row at a time, probing from the previous start column. A row
            // is accepted only if both ends moved by less than MAX_DRIFT, and an accepted row
            // clears the miss count.
            int[] lastRange = {(int) vertices[0].getX(), (int) vertices[1].getX()};
            while (currRow < rows) {
                int[] nextRange = matchRunPattern(matrix, lastRange[0], currRow, cols, false,
                        templatePattern, counters);
                if (nextRange != null &&
                        Math.abs(lastRange[0] - nextRange[0]) < MAX_DRIFT &&
                        Math.abs(lastRange[1] - nextRange[1]) < MAX_DRIFT) {
                    lastRange = nextRange;
                    misses = 0;
                } else {
                    if (misses > MAX_MISSES) {
                        break;
                    }
                    misses++;
                }
                currRow++;
            }
            // The loop leaves currRow misses+1 rows past the last accepted row: a last match at
            // 100 with 26 misses breaks at 127, and 127-26-1 gives 100. Running off the bottom
            // works the same way.
            currRow = currRow - misses - 1;
            vertices[2] = new ResultPoint(lastRange[0], currRow);
            vertices[3] = new ResultPoint(lastRange[1], currRow);
        }
        // Without a find, currRow is row+1 here, so the span of 1 returns nulls. A top of 40 and
        // bottom of 48 gives span 8, which also clears the points.
        if (currRow - row < MIN_PATTERN_SPAN) {
            Arrays.fill(vertices, null);
        }
        return vertices;
    }


    /**
     * Counts alternating runs along row y into counters, beginning with set pixels because callers
     * pass feature false. Returns {first column, column after the last run} for the first window
     * of pattern.length runs whose variance passes, else null.
     */
    private static int[] matchRunPattern(BitMatrix matrix, int col, int y, int cols, boolean feature,
                                         int[] pattern, int[] counters) {
        // back up over at most three leading set pixels
        Arrays.fill(counters, 0, counters.length, 0);
        int lookbehind = 0;
        while (matrix.get(col, y) && col > 0) {
            if (lookbehind++ >= MAX_LOOKBEHIND) {
                break;
            }
            col--;
        }
        int patternMatched = 0;
        int patternLength = pattern.length;

        int startCol = col;
        while (col < cols) {
            // A pixel that differs from feature extends the current run; an equal one ends it and
            // starts the next.
            if (matrix.get(col, y) != feature) {
                counters[patternMatched]++;
            } else {
                if (patternMatched == patternLength - 1) {
                    float error = computeVariance(counters, pattern, MAX_ERROR_RATIO);
                    if (error < VARIANCE_LIMIT) {
                        return new int[]{startCol, col};
                    }

                    // Window rejected: drop its first two runs, one set and one unset, so the
                    // window still starts with a set run. The rest shift left, and the pixel just
                    // read starts slot length-2.
                    startCol += counters[0] + counters[1];
                    System.arraycopy(counters, 2, counters, 0, patternMatched - 1);
                    counters[patternMatched - 1] = 0;
                    counters[patternMatched] = 0;
                    patternMatched--;

                } else {
                    patternMatched++;
                }
                counters[patternMatched] = 1;
                feature = !feature;
            }
            col++;
        }

        // A window whose last run reaches the row's end can still match, ending at the last
        // column.
        if (patternMatched == patternLength - 1) {
            float error = computeVariance(counters, pattern, MAX_ERROR_RATIO);
            if (error < VARIANCE_LIMIT) {
                return new int[]{startCol, col - 1};
            }

        }

        return null;


    }

    private static float computeVariance(int[] counters, int[] pattern, float maxIndividualVariance) {
        int length = counters.length;

        boolean unitExceedsMax = false;

        int totalCounters = 0;
        int patternTotal = 0;
        for (int i = 0; i < length; i++) {
            totalCounters += counters[i];
            patternTotal += pattern[i];
        }
        // Fewer pixels than template units would mean runs under one pixel per unit, so the window
        // is rejected.
        if (totalCounters < patternTotal) {
            return Float.POSITIVE_INFINITY;
        }
        // Example for LEFT_PATTERN (17 units): runs 16,2,2,2,2,2,2,6 total 34 with unit 2, every
        // run exact, giving 0. Runs 17,2,2,2,2,2,2,5 deviate by 1 twice, giving 2/34, about 0.06,
        // a match. Runs 18,2,2,2,2,2,2,4 deviate by 2 against a per-run limit of 1.6, giving
        // infinity.
        float unitBarWidth = (float) totalCounters / patternTotal;
        maxIndividualVariance *= unitBarWidth;

        float totalVariance = 0.0f;
        for (int x = 0; x < length; x++) {
            int counter = counters[x];
            float scaledPattern = pattern[x] * unitBarWidth;
            float variance = counter > scaledPattern ? counter - scaledPattern : scaledPattern - counter;
            if (variance > maxIndividualVariance) {
                unitExceedsMax = true;
            } else {
                totalVariance += variance;
            }

        }

        return unitExceedsMax ? Float.POSITIVE_INFINITY : totalVariance / totalCounters;
    }
}
