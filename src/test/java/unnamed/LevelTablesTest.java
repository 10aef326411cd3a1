/*
 * Checks the five track tables together: each has 150 rows of 3 lanes holding biker kinds 0 to 5,
 * where any nonzero cell counts as a biker.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The five tracks: full size, bikers 1 to 5, an open lane in every row, a clear start, rising density. */
public class LevelTablesTest {

    @Test
    public void eachLevelIsPlayableAndBusierThanTheOneBefore() {
        int[][][] levels = { Level1.rows, Level2.rows, Level3.rows, Level4.rows, Level5.rows };
        int previous = 0;
        for (int l = 0; l < levels.length; l++) {
            assertEquals(150, levels[l].length);
            int bikers = 0;
            for (int row = 0; row < 150; row++) {
                int filled = 0;
                for (int lane = 0; lane < 3; lane++) {
                    int cell = levels[l][row][lane];
                    assertTrue("biker kind", cell >= 0 && cell <= 5);
                    if (cell != 0)
                        filled++;
                }
                assertTrue("a lane stays open", filled < 3);
                // Rows 135 to 149 must hold no biker, matching the message that these rows enter
                // first.
                assertTrue("the first rows to enter are empty", row < 135 || filled == 0);
                bikers += filled;
            }
            // The comparison is strict and starts from 0, so level 1 needs at least one biker and
            // two levels with equal counts fail.
            assertTrue("level " + (l + 1) + " is busier", bikers > previous);
            previous = bikers;
        }
    }
}
