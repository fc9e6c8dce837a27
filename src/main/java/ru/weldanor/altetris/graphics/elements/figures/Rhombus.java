/*
 * Supplies a four-cell figure with three orientations that Figure.rotate cycles through.
 */
package ru.weldanor.altetris.graphics.elements.figures;

import java.util.Arrays;
import java.util.List;

import ru.weldanor.altetris.graphics.Position;

public class Rhombus extends Figure {

    public Rhombus(Position position, int color) {
        super(position, color);
    }

    @Override
    protected List<RelativeDrawPath> createRotationStates() {
        // All three states contain (0, 0) and (1, -1), so those two cells stay put on rotation
        // while the other two move: from state one to two, (0, 1) is dropped and (0, -1) is added.
        return Arrays.asList(
                new RelativeDrawPath()
                        .with(0, 0)
                        .with(0, 1)
                        .with(1, 0)
                        .with(1, -1),
                new RelativeDrawPath()
                        .with(0, 0)
                        .with(1, 0)
                        .with(1, -1)
                        .with(0, -1),
                new RelativeDrawPath()
                        .with(0, 0)
                        .with(1, -1)
                        .with(0 ,-1)
                        .with(-1, 0)
        );
    }

}
