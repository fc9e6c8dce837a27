/*
 * Empty checked exception thrown when a position lies outside the hexagon grid.
 */
package ru.weldanor.altetris.exceptions;

public class OutOfMapException extends Exception {}
