/*
 * Holds one orientation's cell offsets, built up by chained with calls.
 */
package ru.weldanor.altetris.graphics.elements.figures;

import java.util.ArrayList;
import java.util.List;

import ru.weldanor.altetris.graphics.Position;

public class RelativeDrawPath {
    private List<Position> drawPath = new ArrayList<>();

    /**
     * Returns the stored list itself, which Figure reads on every point query.
     */
    public List<Position> getDrawPath() {
        return drawPath;
    }

    public RelativeDrawPath with(Position relativePosition) {
        this.drawPath.add(relativePosition);
        return this;
    }

    /**
     * Offsets are appended in call order with no duplicate check.
     */
    public RelativeDrawPath with(int x, int y) {
        return this.with(new Position(x, y));
    }
}
