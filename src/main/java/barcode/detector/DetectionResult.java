/*
 * Carries what PatternDetector.detect produced: the bit matrix it searched, possibly an inverted
 * copy, and the list of eight-point vertex arrays found in it.
 */
package barcode.detector;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.ResultPoint;

import java.util.List;

public final class DetectionResult {
    private final BitMatrix bits;
    private final List<ResultPoint[]> points;

    public DetectionResult(BitMatrix bits, List<ResultPoint[]> points) {
        this.bits = bits;
        this.points = points;
    }

    public BitMatrix getBits() {
        return bits;
    }

    public List<ResultPoint[]> getPoints() {
        return points;
    }
}
