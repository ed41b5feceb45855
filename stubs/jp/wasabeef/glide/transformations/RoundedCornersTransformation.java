/*
 * Stand-in for RoundedCornersTransformation of jp.wasabeef:glide-transformations, whose Glide 3
 * release served here (1.0.6) has no CornerType. A Glide 3 bitmap transformation that rounds the
 * given corners of the image, inset by the margin.
 */
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * Only five corner types exist in this stub, while the library's enum also has edge,
     * opposite-corner and diagonal types such as TOP, OTHER_TOP_LEFT and DIAGONAL_FROM_TOP_LEFT.
     */
    public enum CornerType {
        ALL(true, true, true, true),
        TOP_LEFT(true, false, false, false),
        TOP_RIGHT(false, true, false, false),
        BOTTOM_RIGHT(false, false, true, false),
        BOTTOM_LEFT(false, false, false, true);

        // Clockwise from the top left, as Path.addRoundRect takes the radii.
        private final boolean[] mRounded;

        CornerType(boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
            mRounded = new boolean[]{topLeft, topRight, bottomRight, bottomLeft};
        }
    }

    private final int mRadius;
    private final int mMargin;
    private final CornerType mCornerType;

    public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType) {
        super(context);
        mRadius = radius;
        mMargin = margin;
        mCornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        float[] radii = new float[8];
        for (int corner = 0; corner < 4; corner++) {
            float radius = mCornerType.mRounded[corner] ? mRadius : 0;
            radii[corner * 2] = radius;
            radii[corner * 2 + 1] = radius;
        }
        Path path = new Path();
        path.addRoundRect(new RectF(mMargin, mMargin, width - mMargin, height - mMargin), radii, Path.Direction.CW);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    @Override
    public String getId() {
        return "RoundedTransformation(radius=" + mRadius + ", margin=" + mMargin + ", cornerType="
                + mCornerType.name() + ")";
    }
}
