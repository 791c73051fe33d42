// Stand-in for the old Android support library's PathInterpolatorCompat, which no registry serves
// any more: it hands the control points to the framework's PathInterpolator.
package android.support.v4.view.animation;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public final class PathInterpolatorCompat {
    private PathInterpolatorCompat() {
    }

    public static Interpolator create(float controlX1, float controlY1, float controlX2, float controlY2) {
        return new PathInterpolator(controlX1, controlY1, controlX2, controlY2);
    }
}
