/*
 * Checks HexagonMap's board rules directly, with no draw thread: the bordered 21-by-10 grid,
 * spawning, blocked moves, row clearing and settling, sizing, and the rotation of a Line. Each
 * test starts from a fresh board built in setUp and edits cells by hand. A cell counts as empty,
 * wall or landed block purely by its color, compared against colors resolved from the app's
 * resources. Figure points are compared as lists of Position, which are equal by value, so order
 * matters as well as content.
 */
package ru.weldanor.altetris.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.core.content.ContextCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ru.weldanor.altetris.R;
import ru.weldanor.altetris.graphics.elements.Hexagon;
import ru.weldanor.altetris.graphics.elements.HexagonMap;
import ru.weldanor.altetris.graphics.elements.figures.Figure;
import ru.weldanor.altetris.graphics.elements.figures.Line;

@RunWith(RobolectricTestRunner.class)
public class BoardRulesTest {
    /**
     * Rebuilt before every test, so no test sees another's painted cells.
     */
    private HexagonMap map;
    /**
     * The three colors the assertions compare cells against; block doubles as the paint for landed
     * cells.
     */
    private int empty;
    private int border;
    private int block;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        map = new HexagonMap(context);
        empty = ContextCompat.getColor(context, R.color.colorTransparent);
        border = ContextCompat.getColor(context, R.color.colorBorder);
        block = ContextCompat.getColor(context, R.color.colorRed);
    }

    /**
     * Rows come first in the nested list, get(y) then get(x), and y counts up from the floor row
     * 0.
     */
    private Hexagon cell(int x, int y) {
        return map.getMap().get(y).get(x);
    }

    /**
     * Paints an inclusive rectangle as landed blocks, skipping any cell the active figure covers
     * so the figure is not turned into an obstacle under itself.
     */
    private void fill(int fromY, int toY, int fromX, int toX) {
        for (int y = fromY; y <= toY; ++y)
            for (int x = fromX; x <= toX; ++x)
                if (map.getActiveFigure() == null || !map.getActiveFigure().hasPosition(new Position(x, y)))
                    cell(x, y).setColor(block);
    }

    @Test
    public void theBoardIsBorderedAndAFigureSpawnsOnlyWhereThereIsRoom() {
        // Row 0 is the floor and columns 0 and 9 the walls, which leaves a playing field of
        // columns 1 to 8 and rows 1 to 20.
        assertEquals(21, map.getMap().size());
        for (int y = 0; y < 21; ++y) {
            assertEquals(10, map.getMap().get(y).size());
            for (int x = 0; x < 10; ++x)
                assertEquals(y == 0 || x == 0 || x == 9 ? border : empty, cell(x, y).getColor());
        }

        // A one-element array lets the lambda count calls, since a lambda may only capture
        // effectively final locals.
        int[] created = {0};
        map.setOnFigureCreated(() -> created[0]++);
        assertTrue(map.createActiveFigure(false));
        assertEquals(1, created[0]);
        // A spawned figure is painted onto the board at once, each of its cells in the figure's
        // color.
        for (Position point : map.getActiveFigure().getAllFigurePoints())
            assertEquals(map.getActiveFigure().getColor(), cell(point.getX(), point.getY()).getColor());

        // Clearing both the cells and the active figure makes fill paint every interior cell of
        // rows 16 to 20, leaving a new figure no room.
        map.clear();
        map.clearActiveFigure();
        fill(16, 20, 1, 8);
        // A failed spawn returns false and does not fire the listener, so the count stays at 1.
        assertFalse(map.createActiveFigure(false));
        assertEquals(1, created[0]);
    }

    @Test
    public void landedBlocksStopMovesRotationAndFalling() {
        map.createActiveFigure(true);
        Figure figure = map.getActiveFigure();
        List<Position> start = figure.getAllFigurePoints();
        // Every point gets an obstacle directly to its right unless the figure itself holds that
        // cell, so a move right must leave all points where they were.
        for (Position point : start)
            if (!figure.hasPosition(new Position(point.getX() + 1, point.getY())))
                cell(point.getX() + 1, point.getY()).setColor(block);
        map.moveActiveFigureRight();
        assertEquals(start, figure.getAllFigurePoints());

        // Rows 10 to 20 are filled around the figure, so left, rotation and falling are all
        // blocked and the points must stay the same after each attempt.
        fill(10, 20, 1, 8);
        map.moveActiveFigureLeft();
        map.rotateActiveFigure();
        assertEquals(start, figure.getAllFigurePoints());
        assertTrue(map.isActiveFigureOnBottom());
        assertFalse(map.fallDownActiveFigure());
        assertEquals(start, figure.getAllFigurePoints());
    }

    @Test
    public void fullRowsEmptyAndTheRowsAboveShiftDownOneStepAtATime() {
        // Rows 1 and 3 are full across columns 1 to 8, row 2 lacks column 8, and a lone block sits
        // in column 2 of row 4.
        fill(1, 1, 1, 8);
        fill(2, 2, 1, 7);
        fill(3, 3, 1, 8);
        cell(2, 4).setColor(block);

        // Only rows 1 and 3 are full, so 2 is returned; row 2 does not move down here, as its
        // block at column 4 shows.
        assertEquals(2, map.setAllFullRowsEmpty());
        assertEquals(empty, cell(4, 1).getColor());
        assertEquals(block, cell(4, 2).getColor());

        // One call lowers blocks by at most one row: row 2 drops into the emptied row 1, its gap
        // at column 8 coming with it, and the lone block goes from row 4 to row 3.
        assertTrue(map.fallAllBlocks());
        assertEquals(block, cell(4, 1).getColor());
        assertEquals(empty, cell(8, 1).getColor());
        assertEquals(block, cell(2, 3).getColor());
        assertEquals(empty, cell(2, 4).getColor());
        // The second call brings the lone block to row 2, resting on row 1's block in column 2;
        // the third finds nothing to move and returns false.
        assertTrue(map.fallAllBlocks());
        assertEquals(block, cell(2, 2).getColor());
        assertFalse(map.fallAllBlocks());
        // Settling never moves the walls.
        for (int y = 1; y < 21; ++y) {
            assertEquals(border, cell(0, y).getColor());
            assertEquals(border, cell(9, y).getColor());
        }
    }

    @Test
    public void theBoardFitsItsSizeKeepingHexagonsRegular() {
        // Width binds first and height second, yet in both fits the height is about 0.923 of the
        // width (923 of 1000, 500 of 541), so the board keeps its proportions whichever side
        // limits it.
        map.init(1000, 2000);
        assertEquals(1000, map.getWidth());
        assertEquals(923, map.getHeight());
        map.init(1000, 500);
        assertEquals(541, map.getWidth());
        assertEquals(500, map.getHeight());
    }

    @Test
    public void rotationStepsThroughTheStatesAndWrapsAround() {
        // A figure alone, with no board, so rotation is checked without collisions.
        Figure line = new Line(new Position(5, 10), block);
        List<Position> start = line.getAllFigurePoints();
        List<List<Position>> seen = new ArrayList<>();
        for (int i = 0; i < 3; ++i) {
            // The predicted points must match the points rotate actually produces.
            List<Position> next = line.getNextRotationStateFigurePoints();
            line.rotate();
            assertEquals(next, line.getAllFigurePoints());
            seen.add(next);
        }
        // The third rotation returns to the start while the first does not, so a Line cycles
        // through three states.
        assertEquals(start, seen.get(2));
        assertNotEquals(start, seen.get(0));
    }
}
