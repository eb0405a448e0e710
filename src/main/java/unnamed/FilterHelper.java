/*
 * Turns a slider value into one setter call on whichever known filter type FilterAdjuster wraps; a
 * filter of any other type is left untouched.
 */
package unnamed;

public class FilterHelper {
    /** Maps a 0..100 bar onto its filter's range; 50 gives the neutral value where there is one. */
    public static class FilterAdjuster {
        private final BaseFilter filter;

        public FilterAdjuster(BaseFilter filter) {
            this.filter = filter;
        }

        /**
         * Example: brightness at 75 gives -1 + 2 * 75 / 100 = 0.5, and contrast at 50 gives 1.
         * Hue, vignette, white balance, colour balance and levels have no neutral middle: hue 50
         * gives 180 and temperature 50 gives 5000.
         */
        public void adjust(int percent) {
            if (filter instanceof ContrastFilter) {
                ((ContrastFilter) filter).setContrast(range(percent, 0f, 2f));
            } else if (filter instanceof BrightnessFilter) {
                ((BrightnessFilter) filter).setBrightness(range(percent, -1f, 1f));
            } else if (filter instanceof SaturationFilter) {
                ((SaturationFilter) filter).setSaturation(range(percent, 0f, 2f));
            } else if (filter instanceof ExposureFilter) {
                ((ExposureFilter) filter).setExposure(range(percent, -10f, 10f));
            } else if (filter instanceof SharpenFilter) {
                ((SharpenFilter) filter).setSharpness(range(percent, -4f, 4f));
            } else if (filter instanceof HueFilter) {
                ((HueFilter) filter).setHue(range(percent, 0f, 360f));
            } else if (filter instanceof VignetteFilter) {
                ((VignetteFilter) filter).setVignetteStart(range(percent, 0f, 1f));
            } else if (filter instanceof WhiteBalanceFilter) {
                ((WhiteBalanceFilter) filter).setTemperature(range(percent, 2000f, 8000f));
            } else if (filter instanceof ColorBalanceFilter) {
                // The value goes to the first component and its negative to the third, so 30 gives
                // {0.3, 0, -0.3}, and 0 gives all zeros.
                float shift = range(percent, 0f, 1f);
                ((ColorBalanceFilter) filter).setMidtones(new float[]{shift, 0f, -shift});
            } else if (filter instanceof LevelsFilter) {
                // 100 gives the gamma setupFilterChain starts from.
                ((LevelsFilter) filter).setLevels(0f, range(percent, 0f, 3f), 1f);
            }
        }

        /**
         * A linear map with float division: 0 gives start, 100 gives end, and values outside
         * 0..100 extrapolate past them.
         */
        private static float range(int percent, float start, float end) {
            return start + (end - start) * percent / 100f;
        }
    }
}
