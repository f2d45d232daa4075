/*
 * Checks the PDF417 start/stop pattern detector on symbols drawn by the ZXing writer. Each
 * BitMatrix is turned back into a binarized bitmap, so the detector sees an ordinary image. One
 * test expects a single located symbol with all corner points set. The other passes a blank image
 * with the retry flag and expects an empty point list, with bits from the inverted pass.
 */
package barcode.detector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.pdf417.PDF417Writer;

import org.junit.Test;

public class PatternDetectorTest {

    /**
     * Set modules become opaque black and unset ones opaque white, stored row-major at y*w+x. In a
     * 400-wide matrix, module (3,2) goes to index 803. The HybridBinarizer then thresholds the
     * luminance back into bits.
     */
    private static BinaryBitmap bitmap(BitMatrix matrix) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
    }

    @Test
    public void findsStartAndStopPatternsOfAPdf417Symbol() throws Exception {
        BitMatrix symbol = new PDF417Writer().encode("pattern detector", BarcodeFormat.PDF_417, 400, 200);
        DetectionResult result = PatternDetector.detect(bitmap(symbol), null, false);

        // One detected symbol gives one array of points.
        assertEquals(1, result.getPoints().size());
        ResultPoint[] vertices = result.getPoints().get(0);
        for (ResultPoint vertex : vertices) {
            assertNotNull(vertex);
        }
        // These two comparisons pin the point order: vertex 0 lies left of vertex 6 and above
        // vertex 1.
        assertTrue(vertices[0].getX() < vertices[6].getX());
        assertTrue(vertices[0].getY() < vertices[1].getY());
    }

    @Test
    public void noSymbolRetriesOnTheInvertedImageAndFindsNothing() throws Exception {
        // An all-white 100x100 image holds no symbol, and the true flag asks for a second pass on
        // the inverted image.
        DetectionResult result = PatternDetector.detect(bitmap(new BitMatrix(100, 100)), null, true);
        assertTrue(result.getPoints().isEmpty());
        // The bits returned are from the inverted pass, so a white corner reads as set.
        assertTrue(result.getBits().get(0, 0));
    }
}
