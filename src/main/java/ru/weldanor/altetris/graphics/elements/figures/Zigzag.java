/*
 * Supplies a four-cell figure with three orientations that Figure.rotate cycles through.
 */
package ru.weldanor.altetris.graphics.elements.figures;

import java.util.Arrays;
import java.util.List;

import ru.weldanor.altetris.graphics.Position;

public class Zigzag extends Figure {

    public Zigzag(Position position, int color) {
        super(position, color);
    }

    @Override
    protected List<RelativeDrawPath> createRotationStates() {
        // Every state contains (0, 0), so the anchor cell stays filled through rotation; in the
        // first, two cells sit at y 1 and two at y 0, the upper pair shifted two to the left.
        return Arrays.asList(
                new RelativeDrawPath()
                        .with(-2, 1)
                        .with(-1, 1)
                        .with(0, 0)
                        .with(1, 0),
                new RelativeDrawPath()
                        .with(-1, 2)
                        .with(0, 1)
                        .with(0, 0)
                        .with(1, -1),
                new RelativeDrawPath()
                        .with(0, 1)
                        .with(0, 0)
                        .with(-1, 0)
                        .with(-1, -1)
        );
    }

}
