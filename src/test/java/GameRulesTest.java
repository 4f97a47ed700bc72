/*
 * Starts the MIDlet once to build the Director and its GameWorld, then quits it so that no frame
 * thread runs. The tests then step the world themselves through startLevel, updateState,
 * doCollisions, player updates, saveGame and loadGame. Because all tests share one world and the
 * static Director and Sprites state, each test begins with startLevel, and any test that updates
 * the player empties the draw queue by hand.
 */
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** The rules under the jobs, run on the game's own GameWorld with the frame loop stopped. */
public class GameRulesTest 
{
    static GameWorld game;

    @BeforeClass
    public static void start() throws InterruptedException 
    {
        Host.startToTitle();
        // Quitting only ends the frame loop and the MIDlet. Director.instance and its game stay
        // reachable for the tests.
        GameMIDlet.quit();
        // The frame loop's last repaint ends within one 80 ms frame.
        Thread.sleep(300);
        game = Director.instance.game;
    }

    /** As the logo screen and the walk-in leave it: the level loaded, the player idle, play on. */
    private static void startLevel(final int l) 
    {
        game.phase = (byte) l;
        game.startLevel();
        game.player.setState((byte) 9);
        game.player.update();
        Director.setState(Director.STATE_PLAY);
    }

    /** Levels 0, 2, 4, 7, 8 and 9 end past 40 px short of the right edge. */
    @Test
    public void rightEdgeExitsFirePastFortyPixelsShortOfTheEdge() 
    {
        // Each pair is {level, phase it leads to}.
        final int[][] exits = {{0, 7}, {2, 8}, {4, 5}, {7, 1}, {8, 3}, {9, 6}};
        for (final int[] exit : exits) 
        {
            startLevel(exit[0]);
            // Map width in px is tiles times 24. For example, level 0 is 134 tiles, or 3216 px, so
            // x 3176 keeps the level and 3177 leaves it.
            game.player.posX = game.camera.mapSize[0] * 24 - 40;
            game.updateState();
            assertEquals(exit[0], game.phase);
            game.player.posX++;
            game.updateState();
            assertEquals(exit[1], game.phase);
            // A right-edge exit also switches the Director to its effect state.
            assertEquals(Director.STATE_EFFECT, Director.state);
        }
    }

    /** Levels 1, 3 and 6 end 15 calls after row 0's hits run out, level 5 after three sequences. */
    @Test
    public void timedExitsWaitFifteenCalls() 
    {
        // Each pair is {level, phase it leads to}; level 6 leads to phase 10, the ending.
        final int[][] exits = {{1, 2}, {3, 4}, {5, 9}, {6, 10}};
        for (final int[] exit : exits) 
        {
            startLevel(exit[0]);
            if (exit[0] == 5) {
                // Level 5 counts sequences in row 5, column 9; 3 meets its goal.
                game.objects[5][9] = 3;
            }
            else {
                game.objects[0][5] = -1;
            }
            // Calls 1 to 14 keep the phase, and the 15th changes it and resets phaseTicks to 0.
            for (int i = 1; i < 15; i++) 
            {
                game.updateState();
                assertEquals(exit[0], game.phase);
            }
            game.updateState();
            assertEquals(exit[1], game.phase);
            assertEquals(0, game.phaseTicks);
        }
        startLevel(1);
        // While row 0, column 5 is 0, the timer never starts, so 20 calls leave level 1 in place.
        game.objects[0][5] = 0;
        for (int i = 0; i < 20; i++) {
            game.updateState();
        }
        assertEquals(1, game.phase);
    }

    /** Life runs out at width 0; a player over a pit dies once below the map's bottom less 10. */
    @Test
    public void deathCheckCountsLifeAndTheFall() 
    {
        startLevel(0);
        game.player.life = 0;
        // With life at 0, the player turns to kind 7 within 10 updates and sets Player.paused.
        for (int i = 0; i < 10 && game.player.kind != 7; i++) {
            game.player.update();
        }
        assertEquals(7, game.player.kind);
        assertTrue(Player.paused);
        startLevel(0);
        // Thirty updates on the floor with full life leave play unpaused, so the fall below is the
        // only cause of death.
        for (int i = 0; i < 30; i++) {
            game.player.update();
        }
        assertFalse(Player.paused);
        for (int i = 0; i < 4 * 23; i++) {
            game.camera.tileData[i] = -1;
        }
        for (int i = 0; i < 200 && game.player.kind != 7; i++) {
            game.player.update();
        }
        assertTrue(Player.paused);
        assertEquals(0, game.player.life);
        // Level 0 has 23 rows, 552 px, so the player must be below y 542.
        assertTrue(game.player.posY > 23 * 24 - 10);
        // With the frame loop stopped nothing flushes the draw queue, so it is emptied by hand.
        Sprites.queueCount = 0;
    }

    /** Row 0's drop: column 4 = 1 fills the life, 2 adds one up to the full frameIndex. */
    @Test
    public void healPickupsCountLifeInWidthUpToFrameIndex() 
    {
        // Each case is {column 4 drop type, life before, life after}. Type 2 raises 2 to 3 but
        // stops at 4, and type 1 takes 1 straight to 4.
        final int[][] cases = {{2, 2, 3}, {2, 4, 4}, {1, 1, 4}};
        for (final int[] c : cases) 
        {
            startLevel(0);
            game.player.posX = 300;
            // The drop is placed at the player's own x and y, so doCollisions finds the overlap.
            game.objects[0] = new int[] {300, game.player.posY, 16, 15, c[0], 0, 0, 0, 0, 0, 0, 8};
            game.player.life = (short) c[1];
            game.doCollisions();
            assertEquals(c[2], game.player.life);
            // Column 5 reads 4 once the drop is taken.
            assertEquals(4, game.objects[0][5]);
        }
        Sprites.queueCount = 0;
    }

    /** One record: the phase byte, then the score as a big-endian int. */
    @Test
    public void saveWritesOneFiveByteRecordThatLoadReads() throws Exception 
    {
        game.deleteSaveStore();
        game.phase = 2;
        // With no store, loadGame returns false and leaves phase as it was.
        assertFalse(game.loadGame());
        assertEquals(2, game.phase);
        game.phase = 8;
        game.score = 0x01020304;
        game.saveGame();
        // Saving twice still leaves one record, so saveGame replaces the record rather than adding
        // one.
        game.saveGame();
        final RecordStore store = RecordStore.openRecordStore("DLM", false);
        assertEquals(1, store.getNumRecords());
        store.closeRecordStore();
        assertArrayEquals(new byte[] {8, 1, 2, 3, 4}, Host.savedRecord());
        game.phase = 0;
        game.score = 0;
        assertTrue(game.loadGame());
        assertEquals(8, game.phase);
        assertEquals(0x01020304, game.score);
    }
}
