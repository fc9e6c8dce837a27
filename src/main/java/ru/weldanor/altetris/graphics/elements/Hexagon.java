/*
 * Holds one grid cell's center, size and color, and paints it as a regular hexagon with vertices
 * at top and bottom. getDrawPath builds a unit hexagon from six vertex angles, scales it by scale
 * (the center-to-vertex distance) and moves it to (x, y). draw fills and strokes that path in the
 * cell color. Lombok @Data supplies the accessors HexagonMap uses to lay out and recolor cells.
 */
package ru.weldanor.altetris.graphics.elements;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import lombok.Data;

@Data
public class Hexagon {

  /**
   * Vertices sit at 30°, 90°, up to 330° on the unit circle, so the unit hexagon is 2 tall and
   * sqrt(3) ≈ 1.73 wide.
   */
  private static Angle[] anglePath = {
          new Angle((float) (Math.PI / 6)),
          new Angle((float) (Math.PI / 2)),
          new Angle((float) (5 * Math.PI / 6)),
          new Angle((float) (7 * Math.PI / 6)),
          new Angle((float) (3 * Math.PI / 2)),
          new Angle((float) (11 * Math.PI / 6)),
  };

  private float x;
  private float y;
  private float scale;
  private int color;

  public Hexagon(float x, float y, float scale, int color) {
    this.x = x;
    this.y = y;
    this.scale = scale;
    this.color = color;
  }

  public Path getDrawPath() {
    Matrix transformationMatrix = new Matrix();
    // Scaling comes first, so the translation is in pixels: with scale 10 at (100, 50), the 90°
    // vertex lands at (100, 60).
    transformationMatrix.postScale(scale, scale);
    transformationMatrix.postTranslate(getX(), getY());

    Path path = new Path();
    path.setFillType(Path.FillType.EVEN_ODD);
    // Starting at the last vertex and visiting all six traces the full outline back to the start.
    path.moveTo(anglePath[anglePath.length - 1].getX(), anglePath[anglePath.length - 1].getY());
    for (Angle angle : anglePath)
      path.lineTo(angle.getX(), angle.getY());
    path.close();

    path.transform(transformationMatrix);

    return path;
  }

  public void draw(Canvas canvas) {
    Paint mPaint = new Paint();
    // With FILL_AND_STROKE, a stroke width of 2 extends each cell about one pixel beyond its
    // outline.
    mPaint.setStrokeWidth(2);
    mPaint.setColor(getColor());
    mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    mPaint.setAntiAlias(true);

    canvas.drawPath(getDrawPath(), mPaint);
  }

  @Data
  private static class Angle {

    /**
     * An angle in radians; getX and getY give its point on the unit circle.
     */
    private float value;

    public Angle(float value) {
      this.value = value;
    }

    public float getX() {
      return (float) Math.cos(value);
    }

    public float getY() {
      return (float) Math.sin(value);
    }
  }
}
