/*
 * The left soft key opens the in-game menu with music playing, and entry 4 leads back to the
 * title. Leaving play must release image 200, the first of bank 1, and put the camera back at 0,
 * 0.
 */
import org.junit.Test;

import static org.junit.Assert.*;

public class InGameMenuTest 
{
    @Test
    public void inGameMenuGoesBackToTheTitle() 
    {
        Host.newGame();
        Host.press(Director.KEY_SOFT_LEFT);
        Host.await(() -> Director.state == Director.STATE_GAME_MENU && Director.instance.progressTracker.player != null, 5000);
        for (int i = 0; i < 4; i++) {
            Host.moveCursor(Director.KEY_DOWN);
        }
        Host.press(Director.KEY_FIRE);
        Host.await(() -> Director.state == Director.STATE_TITLE_MENU, 5000);
        // An empty onGame waits for the paint in progress, so the checks below see its result.
        Host.onGame(() -> {});
        assertNull(Sprites.images[200]);
        assertEquals(0, TileMap.cameraX);
        assertEquals(0, TileMap.cameraY);
    }
}
