/*
 * Drives the game from launch to the title menu, then checks that a player exists and that the
 * menu cursor wraps both ways.
 */
import org.junit.Test;

import static org.junit.Assert.*;

public class StartTest 
{
    /** Splashes and intro run by themselves to the title, which asks for track 0. */
    @Test
    public void startReachesTheTitleMenuWithItsCursorWrapping() 
    {
        Host.startToTitle();
        assertNotNull(Director.instance.progressTracker.player);
        Host.moveCursor(Director.KEY_UP);
        // Up from the first entry wraps to index 5, and down from there wraps back to 0.
        assertEquals(5, Director.counter);
        Host.moveCursor(Director.KEY_DOWN);
        assertEquals(0, Director.counter);
    }
}
