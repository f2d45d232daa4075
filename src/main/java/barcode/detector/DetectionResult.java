package barcode.detector;

import bits.BitGrid;

import com.google.zxing.ResultPoint;

import java.util.List;

public final class DetectionResult {
    private final BitGrid bits;
    private final List<ResultPoint[]> points;

    public DetectionResult(BitGrid bits, List<ResultPoint[]> points) {
        this.bits = bits;
        this.points = points;
    }

    public BitGrid getBits() {
        return bits;
    }

    public List<ResultPoint[]> getPoints() {
        return points;
    }
}
