/*
 * Starts a new game, empties the first tiles of level 0 so the player falls out of the map, and
 * waits for the game-over menu. Moving the cursor up to entry 0 and pressing the right soft key
 * must replay level 0. The player comes back with 4 life and lands idle on the floor at y 504.
 */
import org.junit.Test;

import static org.junit.Assert.*;

public class DeathTest 
{
    @Test
    public void fallingBelowTheMapOpensTheGameOverMenuAndContinueReplays() 
    {
        Host.newGame();
        final GameWorld game = Director.instance.game;
        // A pit under the start: the first four columns of level 0 emptied.
        Host.onGame(() -> {
            for (int i = 0; i < 4 * 23; i++) {
                // -1 is an empty tile; level 0 has 23 rows, so 4 * 23 is 92 tiles.
                game.camera.tileData[i] = -1;
            }
        });
        Host.await(() -> Director.state == Director.STATE_GAME_OVER, 10000);
        // The wipe's last step leaves the cursor on entry 1, back to title.
        assertEquals(1, Director.counter);
        Host.press(Director.KEY_UP);
        Host.await(() -> Director.counter == 0, 5000);
        Host.press(Director.KEY_SOFT_RIGHT);
        Host.await(() -> Director.state == Director.STATE_PLAY, 20000);
        assertEquals(0, game.phase);
        assertEquals(4, game.player.life);
        Host.await(() -> game.player.kind == 9 && game.player.posY == 504, 5000);
    }
}
