import org.junit.Test;

import static org.junit.Assert.*;

public class InGameMenuTest 
{
    @Test
    public void inGameMenuGoesBackToTheTitle() 
    {
        Host.newGame();
        Host.press(Director.KEY_SOFT_LEFT);
        Host.await(() -> Director.state == Director.STATE_STAGE_INTRO && Director.instance.menu.player != null, 5000);
        for (int i = 0; i < 4; i++) {
            Host.moveCursor(Director.KEY_DOWN);
        }
        Host.press(Director.KEY_FIRE);
        Host.await(() -> Director.state == Director.STATE_LOADING, 5000);
        Host.onGame(() -> {});
        assertNull(Sprites.images[200]);
        assertEquals(0, TileMap.cameraX);
        assertEquals(0, TileMap.cameraY);
    }
}
