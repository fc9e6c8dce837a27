/*
 * Supplies a four-cell figure with six orientations that Figure.rotate steps through in list
 * order, wrapping from the last back to the first.
 */
package ru.weldanor.altetris.graphics.elements.figures;

import java.util.Arrays;
import java.util.List;

import ru.weldanor.altetris.graphics.Position;

public class HarpoonReverse extends Figure {

    public HarpoonReverse(Position position, int color) {
        super(position, color);
    }

    @Override
    protected List<RelativeDrawPath> createRotationStates() {
        // Every state includes (0, 0), so the anchor cell stays filled and rotation turns the
        // other three cells around it. States four to six are states one to three with both
        // coordinates of every offset negated, a half-turn about the anchor: state one's (1, -1)
        // becomes (-1, 1) in state four.
        return Arrays.asList(
                new RelativeDrawPath()
                        .with(1, -1)
                        .with(-1, 0)
                        .with(0, 0)
                        .with(1, 0),
                new RelativeDrawPath()
                        .with(0, -1)
                        .with(-1, 1)
                        .with(0, 0)
                        .with(1, -1),
                new RelativeDrawPath()
                        .with(-1, 0)
                        .with(0, 1)
                        .with(0, 0)
                        .with(0, -1),
                new RelativeDrawPath()
                        .with(-1, 1)
                        .with(1, 0)
                        .with(0, 0)
                        .with(-1, 0),
                new RelativeDrawPath()
                        .with(0, 1)
                        .with(1, -1)
                        .with(0, 0)
                        .with(-1, 1),
                new RelativeDrawPath()
                        .with(1, 0)
                        .with(0, -1)
                        .with(0, 0)
                        .with(0, 1)
        );
    }

}
