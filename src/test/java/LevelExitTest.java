/*
 * Holds right from 60 px before level 0's exit line, at 3216 − 40, until the effect state starts,
 * and checks that phase 7 follows. Level 7 must then load at 111 tiles wide, the player must land
 * idle at y 384, and the save must hold phase 7.
 */
import org.junit.Test;

import static org.junit.Assert.*;

public class LevelExitTest 
{
    @Test
    public void walkingOffLevelZerosRightEdgeStartsLevelSeven() throws Exception 
    {
        Host.newGame();
        final GameWorld game = Director.instance.game;
        // Level 0's enemies are past the start; put the player just short of the edge.
        Host.onGame(() -> game.player.posX = 134 * 24 - 100);
        // The key stays down across frames; press would release it at once.
        Host.display().keyPressed(Director.KEY_RIGHT);
        Host.await(() -> Director.state == Director.STATE_EFFECT, 10000);
        Host.display().keyReleased(Director.KEY_RIGHT);
        assertEquals(7, game.phase);
        Host.await(() -> Director.state == Director.STATE_PLAY, 20000);
        assertEquals(111, game.camera.mapSize[0]);
        Host.await(() -> game.player.kind == 9 && game.player.posY == 384, 5000);
        assertEquals(7, Host.savedRecord()[0]);
    }
}
