/*
 * A view that decodes the named asset images once, in its constructor, and paints every one over
 * the full view bounds on each draw, so later images cover earlier ones. Two static helpers return
 * scaled copies of a bitmap, either to the screen size or by factors.
 */
package proj.unions.general;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws its asset images, each stretched to the view's size.
 */
public class GameView extends View {
    private final List<Bitmap> bitmaps = new ArrayList<>();

    public GameView(Context context, AttributeSet attrs, String[] assetImages) {
        super(context, attrs);
        for (String name : assetImages) {
            try (InputStream in = context.getAssets().open(name)) {
                bitmaps.add(BitmapFactory.decodeStream(in));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Bitmap bitmap : bitmaps) {
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }

    /**
     * The bitmap scaled to the screen's size.
     */
    public static Bitmap getNewBitmap(Bitmap bitmap) {
        return Bitmap.createScaledBitmap(bitmap, SuperTools.getInstance().getWidth(), SuperTools.getInstance().getHeight(), true);
    }

    public static Bitmap getNewBitmap(Bitmap bitmap, float sx, float sy) {
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);
        // With sx and sy of 2, a 100x50 bitmap yields a 200x100 copy; the true flag filters the
        // scaled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
