package ru.weldanor.altetris.graphics;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * A cell of the board: column x and row y, equal by value.
 */
@Data
@AllArgsConstructor
public class Position {
  private int x;
  private int y;
}
