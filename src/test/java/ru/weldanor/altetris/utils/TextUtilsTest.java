/*
 * Checks that getRestCase picks among three noun forms by the score's last digits: 1 and 21 take
 * the first, 2 the second, while 5, 11 and 112 take the third.
 */
package ru.weldanor.altetris.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextUtilsTest {
    private static String points(long score) {
        return score + " " + TextUtils.INSTANCE.getRestCase(score, "очко", "очка", "очков");
    }

    @Test
    public void theNounFollowsTheLastDigitsOfTheScore() {
        assertEquals("1 очко", points(1));
        assertEquals("2 очка", points(2));
        assertEquals("5 очков", points(5));
        assertEquals("11 очков", points(11));
        assertEquals("21 очко", points(21));
        assertEquals("112 очков", points(112));
    }
}
