/*
 * Supplies a four-cell figure with two orientations, so each rotate call toggles between them.
 */
package ru.weldanor.altetris.graphics.elements.figures;

import java.util.Arrays;
import java.util.List;

import ru.weldanor.altetris.graphics.Position;

public class Propeller extends Figure {

    public Propeller(Position position, int color) {
        super(position, color);
    }

    @Override
    protected List<RelativeDrawPath> createRotationStates() {
        // Both states contain the anchor (0, 0), and the second is the first with every offset
        // negated: (-1, 1) becomes (1, -1).
        return Arrays.asList(
                new RelativeDrawPath()
                        .with(0, 0)
                        .with(-1, 1)
                        .with(0, -1)
                        .with(1, 0),
                new RelativeDrawPath()
                        .with(0, 0)
                        .with(0, 1)
                        .with(-1, 0)
                        .with(1, -1)
        );
    }

}
