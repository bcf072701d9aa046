/*
 * Wraps the global and local matrix transform helpers so that a runtime without the needed method
 * stops being called. The first NoSuchMethodError clears a static flag; after that the call does
 * nothing and the matrix is left as it is.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.View;

public class MatrixTransformCompat extends ViewTransformBase {
    /**
     * These flags are static, so one failure switches the path off for every instance for the rest
     * of the process.
     */
    public static boolean transformToGlobalSupported = true;
    public static boolean transformToLocalSupported = true;

    @SuppressLint({"NewApi"})
    public void transformMatrixToGlobal(Matrix matrix, View view) {
        if (transformToGlobalSupported) {
            try {
                ViewMatrixHelper.transformMatrixToGlobal(matrix, view);
            } catch (NoSuchMethodError unused) {
                transformToGlobalSupported = false;
            }
        }
    }

    @SuppressLint({"NewApi"})
    public void transformMatrixToLocal(Matrix matrix, View view) {
        if (transformToLocalSupported) {
            try {
                ViewRenderHelper.transformToLocal(matrix, view);
            } catch (NoSuchMethodError unused) {
                transformToLocalSupported = false;
            }
        }
    }
}
