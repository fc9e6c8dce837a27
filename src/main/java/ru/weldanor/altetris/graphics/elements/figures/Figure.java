/*
 * Models a falling piece as an anchor position plus a cyclic list of orientations, each a set of
 * cell offsets that a subclass supplies once through createRotationStates. rotate, fallDown,
 * moveLeft and moveRight change the figure in place. getAllFigurePoints and the preview methods
 * add the anchor to the current or next orientation's offsets, so callers can get the cells a move
 * would produce without making it.
 */
package ru.weldanor.altetris.graphics.elements.figures;

import java.util.ArrayList;
import java.util.List;

import ru.weldanor.altetris.graphics.Position;

public abstract class Figure {

    /**
     * Index into rotationStates of the orientation in use; it starts at the first state and only
     * rotate changes it.
     */
    private int currentRotationPosition = 0;

    private Position position;
    private int color;
    private List<RelativeDrawPath> rotationStates;

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * createRotationStates runs here, before any subclass constructor body, so an override cannot
     * rely on its own instance fields; the shown overrides build their lists from literals only.
     */
    Figure(Position position, int color) {
        this.position = position;
        this.color = color;

        this.rotationStates = createRotationStates();
    }

    /**
     * Builds a new list holding the same RelativeDrawPath objects and carries the index over, so
     * the copy starts in the same orientation.
     */
    Figure(Figure figure) {
        this.position = figure.position;
        this.color = figure.color;
        this.rotationStates = new ArrayList<>(figure.rotationStates);
        this.currentRotationPosition = figure.currentRotationPosition;
    }

    /**
     * Wraps to zero past the last state: with six states, index 5 gives 6, which is not below 6,
     * so 0 comes back.
     */
    private int getNextRotationPosition() {
        int nextRotationPosition = currentRotationPosition+1;

        if ( nextRotationPosition >= rotationStates.size() ) {
            nextRotationPosition = 0;
        }

        return nextRotationPosition;
    }

    public void rotate() {
        currentRotationPosition = getNextRotationPosition();
    }

    public void fallDown() {
        position.setY(position.getY()-1);
    }

    public void moveLeft() {
        position.setX(position.getX()-1);
    }

    public void moveRight() {
        position.setX(position.getX()+1);
    }

    private RelativeDrawPath getRotationState(int rotation) {
        return rotation < rotationStates.size() ? rotationStates.get(rotation) : null;
    }

    private RelativeDrawPath getCurrentRotationState() {
        return getRotationState(currentRotationPosition);
    }

    private RelativeDrawPath getNextRotationState() {
        return getRotationState(getNextRotationPosition());
    }

    /**
     * Turns offsets into absolute cells: anchor (5, 10) and offset (-1, 1) give (4, 11). Each call
     * builds a fresh list of new Positions, and null comes back when the index has no state.
     */
    private List<Position> getAllRotationStatePoints(RelativeDrawPath relativeDrawPath) {

        if ( relativeDrawPath == null ) {
            return null;
        }

        List<Position> allFigurePoints = new ArrayList<>();

        for(Position point : relativeDrawPath.getDrawPath() ) {
            allFigurePoints.add(new Position(point.getX() + this.position.getX(), point.getY() + this.position.getY()));
        }

        return allFigurePoints;
    }

    public List<Position> getAllFigurePoints() {
        return getAllRotationStatePoints(getCurrentRotationState());
    }

    public List<Position> getNextRotationStateFigurePoints() {
        return getAllRotationStatePoints(getNextRotationState());
    }

    public List<Position> getNextFallPitchFigurePoints() {

        List<Position> points = new ArrayList<>();

        for ( Position point : getAllFigurePoints() ) {
            points.add(new Position(point.getX(), point.getY()-1));
        }

        return points;
    }

    public List<Position> getOnLeftFigurePoints() {
        List<Position> points = new ArrayList<>();

        for ( Position point : getAllFigurePoints() ) {
            points.add(new Position(point.getX()-1, point.getY()));
        }

        return points;
    }

    public List<Position> getOnRightFigurePoints() {
        List<Position> points = new ArrayList<>();

        for ( Position point : getAllFigurePoints() ) {
            points.add(new Position(point.getX()+1, point.getY()));
        }

        return points;
    }

    /**
     * Matching relies on Position.equals against the current orientation's absolute cells.
     */
    public boolean hasPosition(Position position) {
        List<Position> points = getAllFigurePoints();

        for ( Position point : points ) {
            if ( point.equals(position) ) {
                return true;
            }
        }

        return false;
    }

    protected abstract List<RelativeDrawPath> createRotationStates();

}
