/*
 * Holds images by id and a per-frame queue of draw requests. Images load on first use, either from
 * their id or from a name set by loadImages, and stay cached until released. Each draw call only
 * takes the next entry number through queue and fills that entry's slot in the parallel arrays
 * (kind, values, fills, texts, depth key). Nothing is drawn until drawQueued replays one entry
 * onto a Graphics. hasFlag and intersects are stand-alone bit and box tests that share no state
 * with the queue.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Image cache and draw queue. The draw calls only record an entry; Director.flushDrawQueue sorts
 * the entries by drawKeys and hands each to drawQueued. The last int of every draw call is that
 * depth key.
 */
public final class Sprites 
{
    /* 队列种类：圆角矩形、矩形、弧、图像、文字 */
    private static final byte KIND_ROUND_RECT = 0;
    private static final byte KIND_RECT = 1;
    private static final byte KIND_ARC = 2;
    private static final byte KIND_IMAGE = 3;
    private static final byte KIND_TEXT = 4;
    /** Enough entries for the busiest frame. */
    static final int QUEUE_SIZE = 512;
    /**
     * Paint order as entry numbers; queue puts each entry's own number here, so before any sort
     * the order is call order.
     */
    static int[] drawQueue = new int[QUEUE_SIZE];
    /**
     * The sort key per entry: a higher key paints later, so it ends up on top. SpritesTest shows
     * that entries with equal keys keep their call order.
     */
    static int[] drawKeys = new int[QUEUE_SIZE];
    /**
     * The next free entry. queue has no bound check, so more than QUEUE_SIZE entries between
     * flushes throw ArrayIndexOutOfBoundsException.
     */
    static int queueCount = 0;
    static byte[] kinds = new byte[QUEUE_SIZE];
    /** Per entry: image id, x, y, source x, source y, w, h, anchor, transform, colour, a, b. */
    static int[][] values = new int[QUEUE_SIZE][12];
    static boolean[] fills = new boolean[QUEUE_SIZE];
    static String[] texts = new String[QUEUE_SIZE];
    static Random random = new Random();
    /**
     * Ids 0 to 199 load from "/id.png"; loadImages puts bank b's names from 200 * b on, and files
     * keeps those names so a released image can be loaded again.
     */
    static Image[] images = new Image[264];
    /**
     * Null means the image file is named by its id number.
     */
    static String[] files = new String[264];
    /** The game's transform bits (0 mirror left-right, 1 flip up-down) as MIDP transforms. */
    static final int[] TRANSFORMS = {Sprite.TRANS_NONE, Sprite.TRANS_MIRROR, Sprite.TRANS_MIRROR_ROT180, Sprite.TRANS_ROT180};

    /**
     * Loads lazily. If the file cannot be read, this returns null and the next call tries to load
     * it again.
     */
    public static Image getImage(int id) 
    {
        if (Sprites.images[id] == null) {
            Sprites.loadImage(id);
        }
        return Sprites.images[id];
    }

    public static void loadImage(int id) 
    {
        try 
        {
            // For example, id 7 with no stored name loads "/7.png", while a named id loads that
            // name with ".png" added.
            Sprites.images[id] = Image.createImage("/" + ((Sprites.files[id] == null) ? String.valueOf(id) : Sprites.files[id]) + ".png");
        }
        catch (IOException ex) 
        {
            ex.printStackTrace();
        }
    }

    public static void loadImages(String[] names, int bank) 
    {
        for (int i = 0; i < names.length; ++i) 
        {
            // Bank 1's fourth name goes to id 203. With 264 slots, bank 1 holds at most 64 names,
            // ids 200 to 263.
            Sprites.files[200 * bank + i] = names[i];
            Sprites.loadImage(200 * bank + i);
        }
    }

    public static void release(int id) 
    {
        // Only the image is dropped. files keeps the name, so the next getImage reloads the same
        // file.
        Sprites.images[id] = null;
    }

    public static void releaseAll() 
    {
        for (int i = 0; i < Sprites.images.length; ++i) 
        {
            Sprites.images[i] = null;
        }
    }

    public static void clearCache() 
    {
        // The gc call asks the VM to reclaim the dropped images now rather than later.
        Sprites.releaseAll();
        System.gc();
    }

    /** Bit 0 solid or slope, 1 hazard, 2 trigger, 3 water, 10 passable, 11 enter, 12 stand. */
    public static boolean hasFlag(short id, byte bit) 
    {
        // For example, id 0x401 has bits 0 and 10 set: (0x401 >> 10) & 1 is 1, and bit 1 gives 0.
        return ((id >> bit) & 1) != 0;
    }

    /**
     * Each box spans x to x + w and y - h to y, since y is the bottom edge. The spans are half
     * open, so boxes that only touch do not intersect.
     */
    public static boolean intersects(int ax, int ay, int aw, int ah, int bx, int by, int bw, int bh) 
    {
        // For example, box a at x 0, w 10 and box b at x 10 fail the test bx < ax + aw (10 < 10),
        // so boxes that meet edge to edge do not count.
        return ax < bx + bw && bx < ax + aw && ay - ah < by && by - bh < ay;
    }

    private static int queue(byte kind, int x, int y, int w, int h, int anchor, int color, int depth) 
    {
        // The post-increment claims this slot and moves the count on in one step.
        final int e = Sprites.queueCount++;
        Sprites.drawQueue[e] = e;
        Sprites.drawKeys[e] = depth;
        Sprites.kinds[e] = kind;
        Sprites.values[e][1] = x;
        Sprites.values[e][2] = y;
        Sprites.values[e][5] = w;
        Sprites.values[e][6] = h;
        Sprites.values[e][7] = anchor;
        Sprites.values[e][9] = color;
        return e;
    }

    public static void drawRegion(int id, int x, int y, int sx, int sy, int w, int h, int anchor, byte trans, int depth) 
    {
        // Images pass colour 0; drawQueued sets it but drawRegion does not use it.
        final int e = Sprites.queue(KIND_IMAGE, x, y, w, h, anchor, 0, depth);
        Sprites.values[e][0] = id;
        Sprites.values[e][3] = sx;
        Sprites.values[e][4] = sy;
        Sprites.values[e][8] = trans;
    }

    public static void drawPiece(int id, int x, int y, int sx, int sy, int w, int h, int anchor, byte trans, int depth) 
    {
        Sprites.drawRegion(id, x, y, sx, sy, w, h, anchor, trans, depth);
    }

    public static void drawImage(int id, int x, int y, int anchor, byte trans, int depth) 
    {
        // The image is loaded now, because its full width and height become the queued region.
        final Image image = Sprites.getImage(id);
        Sprites.drawRegion(id, x, y, 0, 0, image.getWidth(), image.getHeight(), anchor, trans, depth);
    }

    public static void drawSprite(int id, int x, int y, int anchor, byte trans, int depth) 
    {
        Sprites.drawImage(id, x, y, anchor, trans, depth);
    }

    public static void drawImage(int id, int x, int y, byte[] rect, int anchor, byte trans, int depth) 
    {
        Sprites.drawRegion(id, x, y, rect[0], rect[1], rect[2], rect[3], anchor, trans, depth);
    }

    public static void drawFrame(int id, int x, int y, byte[] rect, int anchor, byte trans, int depth) 
    {
        Sprites.drawImage(id, x, y, rect, anchor, trans, depth);
    }

    public static void drawFrameRect(int id, int x, int y, short[] rect, int anchor, byte trans, int depth) 
    {
        Sprites.drawRegion(id, x, y, rect[0], rect[1], rect[2], rect[3], anchor, trans, depth);
    }

    public static void drawSpriteRect(int id, int x, int y, short[] rect, int anchor, byte trans, int depth) 
    {
        Sprites.drawFrameRect(id, x, y, rect, anchor, trans, depth);
    }

    /** Drawn with the font g holds when the queue is flushed. */
    public static void drawText(byte kind, String s, int x, int y, int anchor, int color, int depth) 
    {
        // The size is left at 0, which drawQueued never checks for text.
        Sprites.texts[Sprites.queue(KIND_TEXT, x, y, 0, 0, anchor, color, depth)] = s;
    }

    /** Kind 0 is a rounded rectangle with arcs a by b, kind 2 an arc from angle a over b degrees. */
    public static void drawShape(byte kind, int x, int y, int w, int h, int a, int b, boolean fill, int anchor, int color, int depth) 
    {
        // kind goes in unchanged, so KIND_ROUND_RECT or KIND_ARC picks the shape, and a and b
        // become the corner arcs or the start and span angles.
        final int e = Sprites.queue(kind, x, y, w, h, anchor, color, depth);
        Sprites.values[e][10] = a;
        Sprites.values[e][11] = b;
        Sprites.fills[e] = fill;
    }

    public static void drawImageBox(byte kind, int x, int y, int w, int h, boolean fill, int anchor, int color, int depth) 
    {
        // No arc values are written, so this suits the plain rectangle kind.
        Sprites.fills[Sprites.queue(kind, x, y, w, h, anchor, color, depth)] = fill;
    }

    public static void drawQueued(Graphics g, int entry) 
    {
        final int[] v = Sprites.values[entry];
        int x = v[1];
        int y = v[2];
        // The colour is set for every kind, before the branches.
        g.setColor(v[9]);
        if (Sprites.kinds[entry] == KIND_TEXT) 
        {
            // Text returns before the size check, so its zero width and height never stop it.
            g.drawString(Sprites.texts[entry], x, y, v[7]);
            return;
        }
        // Sizes of 0 or less draw nothing; MIDP throws on an image region below 0.
        if (v[5] <= 0 || v[6] <= 0) {
            return;
        }
        if (Sprites.kinds[entry] == KIND_IMAGE) 
        {
            // The game's transform bits become a MIDP transform here. The anchor is passed
            // through, so Graphics places the region itself.
            g.drawRegion(Sprites.getImage(v[0]), v[3], v[4], v[5], v[6], TRANSFORMS[v[8]], x, y, v[7]);
            return;
        }
        // Shapes take the anchor by hand, as Graphics does for images.
        if ((v[7] & Graphics.HCENTER) != 0) x -= v[5] / 2;
        if ((v[7] & Graphics.RIGHT) != 0) x -= v[5];
        if ((v[7] & Graphics.VCENTER) != 0) y -= v[6] / 2;
        if ((v[7] & Graphics.BOTTOM) != 0) y -= v[6];
        switch (Sprites.kinds[entry]) 
        {
            case KIND_ROUND_RECT:
            {
                if (Sprites.fills[entry]) g.fillRoundRect(x, y, v[5], v[6], v[10], v[11]);
                else g.drawRoundRect(x, y, v[5], v[6], v[10], v[11]);
                break;
            }
            case KIND_RECT:
            {
                if (Sprites.fills[entry]) g.fillRect(x, y, v[5], v[6]);
                else g.drawRect(x, y, v[5], v[6]);
                break;
            }
            case KIND_ARC:
            {
                if (Sprites.fills[entry]) g.fillArc(x, y, v[5], v[6], v[10], v[11]);
                else g.drawArc(x, y, v[5], v[6], v[10], v[11]);
                break;
            }
        }
    }
}
