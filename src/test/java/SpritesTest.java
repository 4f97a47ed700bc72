/*
 * Paints queued entries onto a 4 by 4 off-screen image through Director.paint and reads back the
 * pixels. This runs on the display's serial queue with the state briefly set to idle, so only the
 * queue draws. intersects and hasFlag are checked directly with worked boxes and bit patterns.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class SpritesTest 
{
    @BeforeClass
    public static void start() 
    {
        Host.startToTitle();
    }

    /** Paints the queue through Director with nothing else in it: STATE_IDLE draws no screen. */
    private static int[] paintQueued(final Runnable queue) throws Exception 
    {
        final Image target = Image.createImage(4, 4);
        final int[] pixels = new int[16];
        final boolean[] done = {false};
        Display.getDisplay(GameMIDlet.instance).callSerially(() -> {
            final byte state = Director.state;
            // The state is swapped only inside this serial call and restored before the frame loop
            // paints again.
            Director.state = Director.STATE_IDLE;
            queue.run();
            Director.instance.paint(target.getGraphics());
            Director.state = state;
            target.getRGB(pixels, 0, 4, 0, 0, 4, 4);
            done[0] = true;
        });
        Host.await(() -> done[0], 5000);
        return pixels;
    }

    @Test
    public void queuePaintsByDepthWithLaterEntriesOnTopForEqualKeys() throws Exception 
    {
        // Blue at depth 2 paints first, then red, then green, both at depth 5. Green covers pixel
        // 0, and red is left on top at pixel 1.
        final int[] pixels = paintQueued(() -> {
            Sprites.drawImageBox((byte) 1, 0, 0, 2, 1, true, Graphics.TOP | Graphics.LEFT, 0xFF0000, 5);
            Sprites.drawImageBox((byte) 1, 0, 0, 2, 1, true, Graphics.TOP | Graphics.LEFT, 0x0000FF, 2);
            Sprites.drawImageBox((byte) 1, 0, 0, 1, 1, true, Graphics.TOP | Graphics.LEFT, 0x00FF00, 5);
        });
        assertEquals(0x00FF00, pixels[0] & 0xFFFFFF);
        assertEquals(0xFF0000, pixels[1] & 0xFFFFFF);
        // A paint consumes the queue, leaving it empty.
        assertEquals(0, Sprites.queueCount);
    }

    /** Bit 0 of the game's transform mirrors left-right and bit 1 flips up-down. */
    @Test
    public void transformBitsMirrorAndFlip() throws Exception 
    {
        final Image image = Image.createImage(2, 2);
        final Graphics g = image.getGraphics();
        g.setColor(0xFF0000);
        g.fillRect(0, 0, 1, 1);
        // Putting the image in the cache directly means getImage never tries to load a file for id
        // 100.
        Sprites.images[100] = image;
        for (int trans = 0; trans < 4; trans++) 
        {
            final byte t = (byte) trans;
            final int[] pixels = paintQueued(() -> Sprites.drawRegion(100, 0, 0, 0, 0, 2, 2, Graphics.TOP | Graphics.LEFT, t, 1));
            // Pixel index is row * 4 + column. The red top-left pixel moves to column 1 when
            // mirrored and to row 1 (index 4) when flipped, so both bits give index 5.
            final int red = ((trans & 1) == 0 ? 0 : 1) + ((trans & 2) == 0 ? 0 : 4);
            assertEquals("transform " + trans, 0xFF0000, pixels[red] & 0xFFFFFF);
        }
    }

    /** Boxes run from x to x + w and from y - h up to y, y being the bottom edge. */
    @Test
    public void intersectsCountsOverlapButNotTouching() 
    {
        // a covers x 0 to 10 and y 0 to 20, and b covers x 9 to 19 and y 19 to 30, so they overlap
        // by one pixel each way.
        assertTrue(Sprites.intersects(0, 20, 10, 20, 9, 30, 10, 11));
        // b starts at x 10, exactly a's right edge.
        assertFalse(Sprites.intersects(0, 20, 10, 20, 10, 20, 10, 20));
        // b spans y 20 to 30 and only touches a's bottom at 20.
        assertFalse(Sprites.intersects(0, 20, 10, 20, 0, 30, 10, 10));
        assertTrue(Sprites.intersects(0, 20, 10, 20, 0, 30, 10, 11));
    }

    @Test
    public void hasFlagTestsOneBit() 
    {
        final short id = (short) ((1 << 0) | (1 << 10) | (1 << 12));
        assertTrue(Sprites.hasFlag(id, (byte) 0));
        assertFalse(Sprites.hasFlag(id, (byte) 1));
        assertTrue(Sprites.hasFlag(id, (byte) 10));
        assertFalse(Sprites.hasFlag(id, (byte) 11));
        assertTrue(Sprites.hasFlag(id, (byte) 12));
    }
}
