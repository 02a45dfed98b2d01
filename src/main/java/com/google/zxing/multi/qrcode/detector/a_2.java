package com.google.zxing.multi.qrcode.detector;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.detector.FinderPattern;
import com.google.zxing.qrcode.detector.FinderPatternFinder;
import com.google.zxing.qrcode.detector.FinderPatternInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Finds several sets of finder patterns (the square markers at three corners of a QR Code)
 * in one image.
 */
final class a_2 extends FinderPatternFinder {

  private static final FinderPatternInfo[] f = new FinderPatternInfo[0];

  /**
   * A comparator that orders FinderPatterns by their estimated module size, largest first.
   */
  private static final class b_2 implements Serializable, Comparator<FinderPattern> {
    @Override
    public int compare(FinderPattern center1, FinderPattern center2) {
      double value = center2.getEstimatedModuleSize() - center1.getEstimatedModuleSize();
      // A larger module size in center1 gives a negative value, so bigger patterns sort first.
      return value < 0.0 ? -1 : value > 0.0 ? 1 : 0;
    }
  }

  a_2(BitMatrix image, ResultPointCallback resultPointCallback) {
    super(image, resultPointCallback);
  }

  /**
   * Builds every candidate triplet whose three module sizes are close and whose corners form a
   * near right isosceles triangle. Throws if there are fewer than three candidates or no triplet
   * passes.
   */
  private FinderPattern[][] k() throws NotFoundException {
    List<FinderPattern> possibleCenters = getPossibleCenters();
    int size = possibleCenters.size();

    if (size < 3) {
      // Couldn't find enough finder patterns
      throw NotFoundException.getNotFoundInstance();
    }

    // Exactly three candidates form the only possible triplet.
    if (size == 3) {
      // With exactly three candidates the size and geometry checks are skipped, and the points
      // come back in list order, not yet ordered.
      FinderPattern[][] result = new FinderPattern[1][3];
      result[0][0] = possibleCenters.get(0);
      result[0][1] = possibleCenters.get(1);
      result[0][2] = possibleCenters.get(2);
      return result;
    }
    // The early breaks below depend on this descending order. Once a later pattern differs too
    // much in size, all later ones differ more.
    Collections.sort(possibleCenters, new b_2());

    List<FinderPattern[]> results = new ArrayList<>();
    // The bounds leave room for j and k after i, so every index triple is strictly increasing.
    for (int i = 0; i < size - 2; i++) {
      FinderPattern bestFinder1 = possibleCenters.get(i);
      if (bestFinder1 == null) {
        continue;
      }
      for (int j = i + 1; j < size - 1; j++) {
        FinderPattern bestFinder2 = possibleCenters.get(j);
        if (bestFinder2 == null) {
          continue;
        }
        float squaredSimilarity2 = bestFinder1.getEstimatedModuleSize() - bestFinder2.getEstimatedModuleSize();
        // Both tests must hold to stop. Example: sizes 10 and 9.4 differ by 0.6 > 0.5, and 0.6/9.4
        // ≈ 0.064 ≥ 0.05, so the loop breaks.
        if (Math.abs(squaredSimilarity2) > 0.5f && squaredSimilarity2 / Math.min(bestFinder1.getEstimatedModuleSize(), bestFinder2.getEstimatedModuleSize()) >= 0.05f) {
          // FinderPatterns are sorted in descending order by their estimated size and as such
          // there is no point at looking for similar results
          break;
        }
        for (int k = j + 1; k < size; k++) {
          FinderPattern bestFinder3 = possibleCenters.get(k);
          if (bestFinder3 == null) {
            continue;
          }
          float squaredSimilarity3 = bestFinder2.getEstimatedModuleSize() - bestFinder3.getEstimatedModuleSize();
          if (Math.abs(squaredSimilarity3) > 0.5f && squaredSimilarity3 / Math.min(bestFinder2.getEstimatedModuleSize(), bestFinder3.getEstimatedModuleSize()) >= 0.05f) {
            // As above
            break;
          }
          FinderPattern[] scannedPattern = { bestFinder1, bestFinder2, bestFinder3 };
          ResultPoint.orderBestPatterns(scannedPattern);

          FinderPatternInfo patternInformation = new FinderPatternInfo(scannedPattern);

          //Check the size of the finder pattern edges.
          float length1 = ResultPoint.distance(patternInformation.getTopLeft(), patternInformation.getBottomLeft());
          float length2 = ResultPoint.distance(patternInformation.getTopRight(), patternInformation.getBottomLeft());
          float length3 = ResultPoint.distance(patternInformation.getTopLeft(), patternInformation.getTopRight());

          // Average of the two legs in modules. Example: legs 210 and 210 px with module size 5
          // give 420/10 = 42, which is inside 9..180.
          float maxPixelLength = (length1 + length3) / (bestFinder1.getEstimatedModuleSize() * 2.0f);
          if (maxPixelLength > 180.0f || maxPixelLength < 9.0f) {
            continue;
          }
          //The two edges must be of nearly the same length
          if (Math.abs((length1 - length3) / Math.min(length1, length3)) >= 0.1f) {
            continue;
          }
          //This is a right angled trinagle.
          float length4 = (float) Math.sqrt(length1 * length1 + length3 * length3);
          //The hypotenuse may be at most a 10th apart from the measured diagonal.
          if (Math.abs((length2 - length4) / Math.min(length2, length4)) >= 0.1f) {
            continue;
          }
          results.add(scannedPattern);
        }
      }
    }

    if (results.isEmpty()) {
      throw NotFoundException.getNotFoundInstance();
    }

    return results.toArray(new FinderPattern[results.size()][]);
  }

  /**
   * @return one {@link FinderPatternInfo} per plausible finder pattern triplet, or an empty array
   * @throws NotFoundException if fewer than 3 candidates or no plausible triplet were found
   */
  public FinderPatternInfo[] j(Map<DecodeHintType,?> hints) throws NotFoundException {
    // A null map means no hints, so both flags are false.
    boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
    boolean pureBarcode = hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE);
    BitMatrix image = getImage();
    int maxI = image.getHeight();
    int maxJ = image.getWidth();
    // We are looking for black/white/black/white/black modules in
    // 1:1:3:1:1 ratio; this tracks the number of such modules seen so far

    // Skip rows in proportion to the image height; when trying harder, scan every third row.
    int iSkip = (int) (maxI / 228.0f * 3.0f);
    // Example: height 1140 gives 1140/228*3 = 15 rows. Height 200 gives 2, which is raised to 3.
    if (iSkip < 3 || tryHarder) {
      iSkip = 3;
    }

    int[] stateCount = new int[5];
    // Starting at iSkip-1 keeps the first scanned row one step in from the top edge.
    for (int i = iSkip - 1; i < maxI; i += iSkip) {
      // Get a row of black/white values
      stateCount[0] = 0;
      stateCount[1] = 0;
      stateCount[2] = 0;
      stateCount[3] = 0;
      stateCount[4] = 0;
      int currentState = 0;
      for (int j = 0; j < maxJ; j++) {
        if (image.get(j, i)) {
          // Black pixel
          if ((currentState & 1) == 1) { // Counting white pixels
            currentState++;
          }
          // In states 0, 2 and 4 a black pixel extends the current black run. In states 1 and 3 it
          // first moves to the next black state.
          stateCount[currentState]++;
        } else { // White pixel
          if ((currentState & 1) == 0) { // Counting black pixels
            if (currentState == 4) { // A winner?
              if (foundPatternCross(stateCount) && handlePossibleCenter(stateCount, i, j, pureBarcode)) { // Yes
                // Clear state to start looking again
                currentState = 0;
                stateCount[0] = 0;
                stateCount[1] = 0;
                stateCount[2] = 0;
                stateCount[3] = 0;
                stateCount[4] = 0;
              } else { // No, shift counts back by two
                // Keeps the last black-white-black runs as the first three of a new candidate, so
                // overlapping patterns are not missed.
                stateCount[0] = stateCount[2];
                stateCount[1] = stateCount[3];
                stateCount[2] = stateCount[4];
                // Counts the current white pixel as the first of the new white run.
                stateCount[3] = 1;
                stateCount[4] = 0;
                currentState = 3;
              }
            } else {
              stateCount[++currentState]++;
            }
          } else { // Counting white pixels
            stateCount[currentState]++;
          }
        }
      }
      // Catches a pattern that touches the right edge. maxJ is passed as the end column because no
      // white pixel followed it.
      if (foundPatternCross(stateCount)) {
        handlePossibleCenter(stateCount, i, maxJ, pureBarcode);
      }
    }

    FinderPattern[][] patternTriplets = this.k();


    List<FinderPatternInfo> results = new ArrayList<>();

    for (FinderPattern[] patternTriplet : patternTriplets) {
      // Needed for the size-3 path of k(), which returns its points unordered. Other triplets are
      // already ordered.
      ResultPoint.orderBestPatterns(patternTriplet);
      results.add(new FinderPatternInfo(patternTriplet));
    }
    if (results.isEmpty()) {
      return f;
    }

    return results.toArray(new FinderPatternInfo[results.size()]);
  }

}
