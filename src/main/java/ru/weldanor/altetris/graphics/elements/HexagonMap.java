/*
 * Keeps the board as 21 rows by 10 columns of Hexagon cells, where a cell's color is its only game
 * state: the transparent color means empty, any other color means filled. Row 0 and the two outer
 * columns hold the border color and act as walls, so figures collide with them through the same
 * emptiness test used for settled blocks. init fits the board into a pixel area and lays the cells
 * out, with each row shifted half a cell right of the one below. DrawThread drives play through
 * spawning, moving, rotating and falling; each move checks its target cells with isDrawAvailable,
 * erases the figure, updates it and repaints it.
 */
package ru.weldanor.altetris.graphics.elements;

import android.content.Context;
import android.graphics.Canvas;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import lombok.AccessLevel;
import lombok.Getter;
import ru.weldanor.altetris.R;
import ru.weldanor.altetris.exceptions.OutOfMapException;
import ru.weldanor.altetris.graphics.Position;
import ru.weldanor.altetris.graphics.elements.figures.Figure;
import ru.weldanor.altetris.graphics.elements.figures.Gun;
import ru.weldanor.altetris.graphics.elements.figures.GunReverse;
import ru.weldanor.altetris.graphics.elements.figures.Harpoon;
import ru.weldanor.altetris.graphics.elements.figures.HarpoonReverse;
import ru.weldanor.altetris.graphics.elements.figures.Line;
import ru.weldanor.altetris.graphics.elements.figures.Propeller;
import ru.weldanor.altetris.graphics.elements.figures.Rhombus;
import ru.weldanor.altetris.graphics.elements.figures.Trough;
import ru.weldanor.altetris.graphics.elements.figures.Zigzag;
import ru.weldanor.altetris.graphics.elements.figures.ZigzagReverse;
import ru.weldanor.altetris.ui.listeners.OnEventListener;

@Getter
public class HexagonMap {
  private Context context;
  /**
   * The figure being steered; null before the first spawn and after clearActiveFigure until the
   * next spawn.
   */
  private Figure activeFigure = null;
  @Getter(AccessLevel.NONE)
  private OnEventListener onFigureCreated = null;

  /**
   * Pixel size of the board, set by init; both stay 0 until init is called.
   */
  private int width;
  private int height;

  /**
   * Cells per row, border columns 0 and 9 included, which leaves 8 playable columns.
   */
  @Getter(AccessLevel.NONE)
  private static final int HEXAGON_WIDTH = 10;

  /**
   * Rows, border row 0 included, which leaves rows 1 to 20 for play.
   */
  @Getter(AccessLevel.NONE)
  private static final int HEXAGON_HEIGHT = 21;

  /**
   * Indexed as map.get(row).get(column); row 0 is laid out at the bottom of the area.
   */
  private List<List<Hexagon>> map;

  public HexagonMap(Context context) {
    this.context = context;

    map = new ArrayList<>();
    for (int y = 0; y < HEXAGON_HEIGHT; ++y) {
      List<Hexagon> sub = new ArrayList<>();
      for (int x = 0; x < HEXAGON_WIDTH; ++x)
        sub.add(new Hexagon(0, 0, 1.f, getColorTransparent()));
      map.add(sub);
    }
    drawBorder();
  }

  /**
   * The copy reuses the same Hexagon objects, so recoloring a cell in either map shows in both;
   * onFigureCreated is not copied.
   */
  public HexagonMap(HexagonMap hexagonMap) {
    context = hexagonMap.context;
    activeFigure = hexagonMap.activeFigure;
    width = hexagonMap.width;
    height = hexagonMap.height;
    map = new ArrayList<>();
    for (int y = 0; y < HEXAGON_HEIGHT; ++y) {
      List<Hexagon> sub = new ArrayList<>();
      for (int x = 0; x < HEXAGON_WIDTH; ++x)
        sub.add(hexagonMap.map.get(y).get(x));
      map.add(sub);
    }
  }

  public void setOnFigureCreated(OnEventListener onFigureCreated) {
    this.onFigureCreated = onFigureCreated;
  }

  /**
   * Figures stay out of these cells because isDrawAvailable treats any non-transparent cell as
   * occupied.
   */
  private void drawBorder() {
    for (int y = 0; y < HEXAGON_HEIGHT; ++y) {
      for (int x = 0; x < HEXAGON_WIDTH; ++x) {
        if (y == 0 || x == 0 || x == HEXAGON_WIDTH - 1)
          getHexagon(y, x).setColor(context.getResources().getColor(R.color.colorBorder));
      }
    }
  }

  /**
   * Clears settled blocks, figures and border alike, then repaints the border; activeFigure is
   * left as it is.
   */
  public void clear() {
    for (int y = 0; y < HEXAGON_HEIGHT; ++y) {
      for (int x = 0; x < HEXAGON_WIDTH; ++x)
        getHexagon(y, x).setColor(getColorTransparent());
    }
    drawBorder();
  }

  public void init(int width, int height) {
    // The board's height-to-width ratio is 16 / (sqrt(3)/2 * 20) ≈ 0.924. A 1080 x 1920 area keeps
    // width 1080 and gets height 997. A 1920 x 1080 area keeps height 1080 and gets width 1169.
    final float mapRatio = getRatio();
    final float originalRatio = (float) height / width;
    if (originalRatio > mapRatio) { // just fit in width
      this.width = width;
      this.height = Math.min((int) (mapRatio * width), height);
    } else { // fit in height
      this.height = height;
      this.width = Math.min((int) (height / mapRatio), width);
    }

    initMap();
  }

  private Hexagon getHexagon(int y, int x) {
    return map.get(y).get(x);
  }

  private Hexagon getHexagon(Position pos) {
    return getHexagon(pos.getY(), pos.getX());
  }

  public int getColorTransparent() {
    return getContext().getResources().getColor(R.color.colorTransparent);
  }

  private void initMap() {
    final float hexagonWidth = getHexagonWidth();
    final float hexagonHeight = getHexagonHeight();

    // The bottom-left cell is inset by half a cell. Each cell sits one cell width right of its
    // left neighbor. Each row's first cell is half a width right of and three quarters of a height
    // above the first cell of the row below, so rows interlock and the board leans right.
    for (int y = 0; y < HEXAGON_HEIGHT; ++y) {
      for (int x = 0; x < HEXAGON_WIDTH; ++x) {
        final Hexagon current = getHexagon(y, x);
        // Scale is the center-to-vertex distance, so each cell is exactly hexagonHeight tall.
        current.setScale(hexagonHeight / 2.f);

        if (y == 0 && x == 0) { // bottom left corner
          current.setX(hexagonWidth / 2);
          current.setY(height - (hexagonHeight / 2.f));
        } else if (x == 0) { // rest x on left border
          final Hexagon above = getHexagon(y - 1, x);
          current.setX(above.getX() + (hexagonWidth / 2.f));
          current.setY(above.getY() - (hexagonHeight * .75f));
        } else { // rest x on current y
          final Hexagon left = getHexagon(y, x - 1);
          current.setX(left.getX() + hexagonWidth);
          current.setY(left.getY());
        }
      }
    }
  }

  /**
   * Rows drift right by half a cell each, so the top row ends 20 * 0.5 + 10 = 20 cell widths from
   * the left edge; width / 20 makes it reach the right edge.
   */
  private float getHexagonWidth() {
    return 2.f * width / (4 * HEXAGON_WIDTH);
  }

  /**
   * 21 rows stacked at three-quarter spacing span 20 * 0.75 + 1 = 16 cell heights, hence height /
   * 16.
   */
  private float getHexagonHeight() {
    return 4.f * height / (3 * HEXAGON_HEIGHT + 1);
  }

  private float getRatio() {
    // Board height over width in cell units: 16 heights against 20 widths, where a regular
    // hexagon's width is sqrt(3)/2 of its height.
    return 16.f / widthToHeight(HEXAGON_WIDTH * 2.f);
  }

  private float widthToHeight(float width) {
    return (float) (Math.sqrt(3) / 2.f) * width;
  }

  private float heightToWidth(float height) {
    return (float) (2.f / Math.sqrt(3)) * height;
  }

  private void validatePosition(int y, int x) throws OutOfMapException {
    validatePosition(new Position(x, y));
  }

  /**
   * Valid x runs from 0 to 9 and valid y from 0 to 20, border cells included.
   */
  private void validatePosition(Position pos) throws OutOfMapException {
    if (pos.getX() < 0
            || pos.getX() >= HEXAGON_WIDTH
            || pos.getY() < 0
            || pos.getY() >= HEXAGON_HEIGHT)
      throw new OutOfMapException();
  }

  public void draw(Canvas canvas) {
    if (canvas == null)
      return;

    // Every cell is painted, empty ones in the transparent color.
    for (List<Hexagon> sub : map)
      for (Hexagon hexagon : sub)
        hexagon.draw(canvas);
  }

  /**
   * Returns false and changes nothing when the position is off the grid.
   */
  private boolean setUnitColor(Position pos, int color) {
    try {
      validatePosition(pos);
    } catch (OutOfMapException e) {
      return false;
    }
    getHexagon(pos).setColor(color);
    return true;
  }

  enum MovementType {
    CREATION, FALLING, ROTATION, LEFT, RIGHT
  }

  /**
   * Decides whether a figure may occupy the cells for the given movement; a null figure never may.
   */
  private boolean isDrawAvailable(Figure figure, MovementType type) {
    if (figure == null)
      return false;

    List<Position> points;
    switch (type) {
      case FALLING:
        points = figure.getNextFallPitchFigurePoints();
        break;
      case ROTATION:
        points = figure.getNextRotationStateFigurePoints();
        break;
      case LEFT:
        points = figure.getOnLeftFigurePoints();
        break;
      case RIGHT:
        points = figure.getOnRightFigurePoints();
        break;
      default:
        // CREATION, the only remaining type, checks the figure's current cells.
        points = figure.getAllFigurePoints();
    }

    for (Position point : points) {
      try {
        validatePosition(point);
      } catch (OutOfMapException e) {
        return false;
      }
      // A filled target cell is allowed only if the figure itself fills it and the move is not a
      // creation, so a moving figure never collides with its own cells, while a new figure needs
      // every cell empty.
      if (getHexagon(point).getColor() != getColorTransparent()
              && !(figure.hasPosition(point) && type != MovementType.CREATION))
        return false;
    }
    return true;
  }

  /**
   * Paints each cell. If one is off the grid, the cells already painted are erased and false is
   * returned; callers check isDrawAvailable first and ignore the result.
   */
  private boolean drawFigure(Figure figure) {
    List<Position> figurePoints = figure.getAllFigurePoints();
    List<Position> settedPoints = new ArrayList<>();

    for (Position point : figurePoints) {
      if (!setUnitColor(point, figure.getColor())) {
        removeUnits(settedPoints);
        return false;
      }
      settedPoints.add(point);
    }
    return true;
  }

  private void removeUnits(List<Position> points) {
    for (Position point : points)
      setUnitColor(point, getContext().getResources().getColor(R.color.colorTransparent));
  }

  private enum FigureType {
    GUN, GUN_REVERSE, HARPOON, HARPOON_REVERSE, LINE, PROPELLER, RHOMBUS, TROUGH, ZIGZAG, ZIGZAG_REVERSE;
    /**
     * Cached constants, so getRandom picks each of the 10 kinds with equal chance.
     */
    private static final List<FigureType> values = Collections.unmodifiableList(Arrays.asList(values()));
    private static final int size = values.size();
    private static final Random random = new Random();

    public static Figure getRandom(Position position, int color) {
      switch (values.get(random.nextInt(size))) {
        case GUN:
          return new Gun(position, color);
        case GUN_REVERSE:
          return new GunReverse(position, color);
        case HARPOON:
          return new Harpoon(position, color);
        case HARPOON_REVERSE:
          return new HarpoonReverse(position, color);
        case LINE:
          return new Line(position, color);
        case PROPELLER:
          return new Propeller(position, color);
        case RHOMBUS:
          return new Rhombus(position, color);
        case TROUGH:
          return new Trough(position, color);
        case ZIGZAG:
          return new Zigzag(position, color);
        case ZIGZAG_REVERSE:
          return new ZigzagReverse(position, color);
      }
      // Reached only if a constant lacks a case above; the null then makes createActiveFigure
      // return false.
      return null;
    }
  }

  public boolean createActiveFigure(boolean isShadow) {
    // The figure spawns near the top middle. Spawning fails when any of its cells is already
    // filled, and DrawThread treats that false as game over.
    Figure newFigure = FigureType.getRandom(new Position(5, 18), getRandomColor());

    if (isDrawAvailable(newFigure, MovementType.CREATION)) {
      drawFigure(newFigure);
      activeFigure = newFigure;

      // Shadow figures skip the callback, so only real spawns earn points.
      if (!isShadow && onFigureCreated != null)
        onFigureCreated.onEvent();

      return true;
    }
    return false;
  }

  public void rotateActiveFigure() {
    if (!isDrawAvailable(activeFigure, MovementType.ROTATION)) {
      return;
    }
    // The figure is erased before it changes, because removeUnits needs its current cells.
    removeUnits(activeFigure.getAllFigurePoints());
    activeFigure.rotate();
    drawFigure(activeFigure);
  }

  public boolean isActiveFigureOnBottom() {
    return activeFigure != null && !isDrawAvailable(activeFigure, MovementType.FALLING);
  }

  public void clearActiveFigure() {
    activeFigure = null;
  }

  public boolean fallDownActiveFigure() {
    // When the figure cannot fall, or none exists, its cells stay painted as settled blocks and a
    // new figure takes its place; false comes only when that spawn is blocked.
    if (!isDrawAvailable(activeFigure, MovementType.FALLING)) {
      return createActiveFigure(false);
    }
    removeUnits(activeFigure.getAllFigurePoints());
    activeFigure.fallDown();
    drawFigure(activeFigure);
    return true;
  }

  public void moveActiveFigureLeft() {
    if (!isDrawAvailable(activeFigure, MovementType.LEFT)) {
      return;
    }
    removeUnits(activeFigure.getAllFigurePoints());
    activeFigure.moveLeft();
    drawFigure(activeFigure);
  }

  public void moveActiveFigureRight() {
    if (!isDrawAvailable(activeFigure, MovementType.RIGHT)) {
      return;
    }
    removeUnits(activeFigure.getAllFigurePoints());
    activeFigure.moveRight();
    drawFigure(activeFigure);
  }

  /**
   * Row 0 is border and skipped; a row is full when all 8 inner cells are filled. Rows are emptied
   * in place and nothing above them moves until fallAllBlocks runs.
   */
  public int setAllFullRowsEmpty() {
    int lineRemoved = 0;
    final int rows = map.size();
    for (int row = 1; row < rows; ++row) {
      if (isRowFull(row)) {
        setRowEmpty(row);
        lineRemoved++;
      }
    }
    return lineRemoved;
  }

  /**
   * Each call moves every non-empty row above the lowest empty row down by one. With rows 1-2
   * filled, 3 empty, 4-5 filled, 6 empty and 7 filled, the first call moves 4→3, 5→4 and 7→6,
   * leaving 5 empty. The second moves 6→5, and the third finds nothing above row 6 and returns
   * false.
   */
  public boolean fallAllBlocks() {
    final Integer row = getFirstEmptyRow();
    if (row == null)
      return false;

    final List<Integer> rows = getNotEmptyRowsOver(row);
    if (rows.isEmpty())
      return false;

    final int color = getColorTransparent();

    // Ascending order keeps each target row empty: it is either the lowest empty row, a row just
    // moved down, or an empty row skipped by getNotEmptyRowsOver.
    for (int i = 0; i < rows.size(); ++i) {
      final List<Hexagon> sub1 = map.get(rows.get(i));
      final List<Hexagon> sub2 = map.get(rows.get(i) - 1);
      // Only inner columns move, so border cells stay in place.
      for (int j = 1; j < sub1.size() - 1; ++j) {
        sub2.get(j).setColor(sub1.get(j).getColor());
        sub1.get(j).setColor(color);
      }
    }

    return true;
  }

  private boolean isRowEmpty(int row) {
    // Rows past the grid count as empty, and border columns are ignored.
    if (row >= map.size())
      return true;

    final int color = getColorTransparent();
    final List<Hexagon> sub = map.get(row);

    for (int i = 1; i < sub.size() - 1; ++i)
      if (sub.get(i).getColor() != color)
        return false;

    return true;
  }

  private boolean isRowFull(int row) {
    // Rows past the grid count as full.
    if (row >= map.size())
      return true;

    final int color = getColorTransparent();
    final List<Hexagon> sub = map.get(row);

    for (int i = 1; i < sub.size() - 1; ++i)
      if (sub.get(i).getColor() == color)
        return false;

    return true;
  }

  private void setRowEmpty(int row) {
    if (row >= map.size())
      return;

    final List<Hexagon> sub = map.get(row);
    final int color = getColorTransparent();

    for (int i = 1; i < sub.size() - 1; ++i)
      sub.get(i).setColor(color);
  }

  /**
   * Returns null only when every row from 1 to 20 has at least one filled inner cell.
   */
  private Integer getFirstEmptyRow() {
    final int rows = map.size();
    for (int row = 1; row < rows; ++row)
      if (isRowEmpty(row))
        return row;

    return null;
  }

  private List<Integer> getNotEmptyRowsOver(int startRow) {
    final List<Integer> rows = new ArrayList<>();
    for (int row = startRow + 1; row < map.size(); ++row)
      if (!isRowEmpty(row))
        rows.add(row);

    return rows;
  }

  /**
   * Picks one of six colors with equal chance; the list and the Random are rebuilt on every call.
   */
  private int getRandomColor() {
    List<Integer> colors = Arrays.asList(
            ContextCompat.getColor(context, R.color.colorRed),
            ContextCompat.getColor(context, R.color.colorBlue),
            ContextCompat.getColor(context, R.color.colorPurple),
            ContextCompat.getColor(context, R.color.colorYellow),
            ContextCompat.getColor(context, R.color.colorWhite),
            ContextCompat.getColor(context, R.color.colorLightCyan)
    );
    return colors.get(new Random().nextInt(colors.size()));
  }
}
