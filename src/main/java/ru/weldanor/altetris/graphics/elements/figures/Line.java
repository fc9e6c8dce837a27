/*
 * Supplies a straight four-cell figure with three orientations that Figure.rotate cycles through.
 */
package ru.weldanor.altetris.graphics.elements.figures;

import java.util.Arrays;
import java.util.List;

import ru.weldanor.altetris.graphics.Position;

public class Line extends Figure {

    public Line(Position position, int color) {
        super(position, color);
    }

    @Override
    protected List<RelativeDrawPath> createRotationStates() {
        // Each state is four consecutive steps through the anchor along one direction, (0, 1) in
        // the first, (1, 0) in the second and (1, -1) in the third, covering multiples -1 to 2 of
        // that step.
        return Arrays.asList(
                new RelativeDrawPath()
                        .with(0, -1)
                        .with(0, 0)
                        .with(0, 1)
                        .with(0, 2),
                new RelativeDrawPath()
                        .with(-1, 0)
                        .with(0, 0)
                        .with(1, 0)
                        .with(2, 0),
                new RelativeDrawPath()
                        .with(-1, 1)
                        .with(0, 0)
                        .with(1, -1)
                        .with(2, -2)
        );
    }

}
