/*
 * Drives the whole game from one full-screen MIDP Canvas. The static state byte picks what paint
 * draws and how keyPressed reacts, and setState is the usual way to change it: it saves the old
 * value in prevState and zeroes the shared counter. Startup runs three splash images, the scripted
 * intro and the title menu. Starting or loading a game goes through the logo animation, the
 * shrinking wipe and the world intro into play, and the growing wipe then picks the closing fade,
 * game over or the next logo. Drawing done through Sprites is flushed from a depth-ordered queue
 * at the end of every paint.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Director 
    extends Canvas 
{
    public static byte  stateFlag       = 0x00;
    /* 游戏主界面尺寸 */
    public static final int SCREEN_WIDTH = 176;
    public static final int SCREEN_HEIGHT = 208;
    /**
     * Font.getFont(0, 0, size) asks MIDP for the system face in plain style, where 8, 0 and 16 are
     * the small, medium and large size constants. paint sets largeFont first, and the dialog, help
     * and about screens switch to smallFont.
     */
    protected static final Font smallFont = Font.getFont(0, 0, 8);
    protected static final Font defaultFont = Font.getFont(0, 0, 0);
    protected static final Font largeFont = Font.getFont(0, 0, 16);
    /* 方向键 */
    public static final int KEY_UP = -1;
    public static final int KEY_DOWN = -6;
    public static final int KEY_LEFT = -2;
    public static final int KEY_RIGHT = -5;
    /* 确定、退出键 */
    public static final int KEY_FIRE = -22;
    public static final int KEY_SOFT_LEFT = -21;
    public static final int KEY_SOFT_RIGHT = -20;
    public static final int KEY_BACK = -11;
    /* 0-9数字键 */
    public static final byte KEY_NUM0 = 0x30;
    public static final byte KEY_NUM1 = 0x31;
    public static final byte KEY_NUM2 = 0x32;
    public static final byte KEY_NUM3 = 0x33;
    public static final byte KEY_NUM4 = 0x34;
    public static final byte KEY_NUM5 = 0x35;
    public static final byte KEY_NUM6 = 0x36;
    public static final byte KEY_NUM7 = 0x37;
    public static final byte KEY_NUM8 = 0x38;
    public static final byte KEY_NUM9 = 0x39;
    /** Splash step A. */
    protected static final byte STATE_SPLASH_1   = -3;
    /** Splash step B. */
    protected static final byte STATE_SPLASH_2   = -2;
    /** Splash step C. */
    protected static final byte STATE_SPLASH_3   = -1;
    protected static final byte STATE_IDLE = 0;
    protected static final byte STATE_LOGO = 1;
    protected static final byte STATE_TITLE_MENU    = 2;
    protected static final byte STATE_GAME_MENU = 3;
    protected static final byte STATE_SETTINGS = 4;
    /** Controls legend panel. */
    protected static final byte STATE_HELP       = 5;
    /** Credits panel. */
    protected static final byte STATE_ABOUT      = 6;
    /** Live gameplay. */
    protected static final byte STATE_PLAY = 7;
    /**
     * Each state code is a switch label in paint and keyPressed, so every code must be distinct.
     * STATE_CHOICE takes 20 although it is declared among the low values.
     */
    protected static final byte STATE_CHOICE  = 20;
    protected static final byte STATE_GAME_OVER  = 8;
    /** Pause overlay. */
    protected static final byte STATE_PAUSED     = 9;
    /** Dialog. */
    protected static final byte STATE_DIALOG = 10;
    protected static final byte STATE_ENDING = 11;
    protected static final byte STATE_UNUSED_13 = 13;
    protected static final byte STATE_RESTART = 14;
    protected static final byte STATE_EFFECT = 15;
    protected static final byte STATE_WORLD_INTRO = 16;
    protected static final byte STATE_INTRO = 17;
    protected static final byte STATE_FADE = 18;
    protected static final byte STATE_IDLE_DRAW = 19;
    protected static final byte STATE_UNUSED_99 = 99;
    protected static final byte STATE_UNUSED_100 = 100;
    /**
     * Starts at -3, which is STATE_SPLASH_1, so the first paint shows the first splash image. On
     * resume, paint writes STATE_PAUSED here directly and bypasses setState.
     */
    static byte  state                  = -3;
    /**
     * setState sets this to the state being left. Settings, help and about return to it on their
     * back keys, so each goes back to whichever menu opened it.
     */
    static byte  prevState              = STATE_SPLASH_1;
    static int         unusedCounterA        = 0x00;
    /**
     * Every state shares this value. It is the frame timer for the splashes, wipes, world intro,
     * fade, help scroll and dialog box, and the cursor row in the title, game and game-over menus.
     * setState zeroes it, and a caller that increments it afterwards, as the wipes and the dialog
     * do, hands the next state a 1.
     */
    static int         counter             = 0x00;
    static int         unusedIndexB                = 0x00;
    static int         unusedLimitB             = 0x25;
    static boolean     unusedFlagA = true;
    /**
     * Only the PLAY, DIALOG and ENDING paints increment it, so it counts rendered game frames and
     * not menu frames.
     */
    public static int frameCount = 0;
    public static boolean unusedFlagB = false;
    public static boolean unusedFlagC = false;
    /**
     * The game world. paint ticks and renders it during play, and its phase, player, score and
     * save/load calls drive the transitions here.
     */
    GameWorld      game;
    /**
     * Created before the constructor body runs. It plays and stops the music through playTrack and
     * stopTrack, and saveProgress runs before each quit.
     */
    ProgressTracker  progressTracker = new ProgressTracker();
    public static final int LOGO_DELAY = 0x10;
    /**
     * The most recently constructed Director, assigned in the constructor.
     */
    static Director  instance;
    int            unusedIndexA              = 0x00;
    /**
     * Intro timing: frame counts paints from 0 to 63. stepIndex, stepB, stepC and stepD index the
     * offset tables of their own phase and advance only while that phase runs. All five are reset
     * when the intro ends.
     */
    int            frame               = 0;
    int            stepIndex;
    int            stepB;
    int            stepC;
    int            stepD;
    /** Source rectangles {x, y, w, h} of the menu item frames. */
    short[][]               buttonFrames =
    {
        {0,  0, 49, 11},
        {0, 12, 49, 11},
        {0, 24, 49, 11},
        {0, 36, 49, 11},
        {0, 48, 49, 11},
        {0, 60, 49, 11},
    };
    static boolean          unusedStaticFlag;
    int                     unusedCount;
    boolean                 upRequested         = false;
    boolean                 downRequested       = false;
    /**
     * Index into the 5-entry bob table that the menus play after a cursor move. It wraps to 0 when
     * that animation ends.
     */
    int                     wobbleIndex         = 0;
    int                     slideIndex          = 0;
    /**
     * False from a menu Up or Down press until the bob animation has played its five paints. While
     * it is false, title and game menu keys are ignored, so the cursor moves at most once per five
     * paints.
     */
    boolean                 inputReady          = true;
    int                     unusedValue;

    byte[][] spriteRects = {
        {0, 0, 44, 13},
        {44, 0, 32, 13},
        {0, 13, 33, 24},
        {33, 13, 41, 19},
        {0, 37, 30, 19},
        {77, 0, 9, 15},
        {74, 17, 21, 15},
        {33, 32, 30, 15},
        {64, 32, 26, 14},
        {71, 46, 24, 13},
        {57, 46, 13, 13},
        {34, 50, 7, 7}
    };

    byte[][] smallSpriteRects =
    {
        { 0, 0, 11, 21},
        {12, 0,  8, 21},
        {21, 0,  2, 21},
        { 0,21, 15, 15},
        {15,22,  9,  9},
    };

    short[][]               animCoords =
    {
        {43, 121, 11, 0, },
        {29, 128, 10, 1, },
        {6, 137, 6, 0, },
        {-12, 155, 9, 1, },
        {30, 162, 1, 1, },
        {63, 157, 3, 1, },
        {95, 152, 2, 1, },
        {122, 143, 0, 1, },
        {146, 128, 4, 1, },
        {156, 92, 7, 1, },
        {143, 78, 5, 1, },
    };

    short[][]               animCoordsB = 
    {
        {141, 93, 10, 0, },
        {150, 108, 6, 1, },
        {134, 119, 1, 0, },
        {87, 115, 3, 0, },
        {58, 120, 2, 0, },
        {25, 111, 0, 0, },
        {10, 101, 4, 0, },
        {0, 67, 7, 0, },
        {21, 53, 5, 0, },
        {-100, -100, 11, 0, },
        {-100, -100, 11, 0, },
    };

    short[][]               frameTable = 
    {
        {86, 17, 0, 0, 0, },
        {88, 17, 1, 0, 1, },
        {91, 17, 2, 0, -1, },
        {88, 17, 1, 1, -1, },
        {87, 17, 0, 1, 1, },
        {88, 17, 1, 1, 0, },
        {91, 17, 2, 0, -1, },
        {88, 17, 1, 0, 1, },
        {86, 17, 0, 0, 0, },
        {87, 17, 1, 1, 1, },
        {86, 17, 0, 1, 0, },
    };

    short[][]               cornerRects =
    {
        {84, 10, 3, },
        {87, 13, 4, },
    };
    int               cursorX;
    int               gotoIndex;

    short[]                     levelFlags =
    {
        1, 0, 1, 0, 0, 0, 0x00000001, 0x00000000, 0x00000001, 0x00000000, 0x00000001,
    };
    int               pendingFrame;
    /**
     * Index into the 33-entry frame tables of drawGameOverMenu. Each game-over choice sets it back
     * to 0, so the animation restarts on the next visit.
     */
    int               blinkIndex = 0x00;
    /**
     * The current step, 0 to 4, of each spike sprite in the bounce tables of drawLogoAnimation.
     */
    byte               logoStep1           = 0x00;
    byte               logoStep2           = 0x00;
    byte               logoStep3           = 0x00;
    byte               logoStep4           = 0x00;
    /**
     * logoDone1 turns true when spike 1 first finishes its bounce and lets spike 2 start stepping.
     * logoDone2 does the same for spike 3, and logoDone3 for spike 4.
     */
    boolean                 logoDone1           = false;
    boolean                 logoDone2           = false;
    boolean                 logoDone3           = false;
    /**
     * Width of the growing bar in the logo animation. It grows by 10 per paint and goes back to 0
     * when the logo hands over to the wipe.
     */
    int               logoOffset                  = 0;
    /**
     * Index of the 7-character row shown at the top of the two-row dialog page.
     */
    byte         lineOffset;
    /**
     * Selects the dialog text in drawDialogText. In a plain dialog it also decides which dialogs
     * close at once on a select key.
     */
    byte              dialogId;
    String[]                dialogLines;
    /**
     * False while the box opens and shows its text, true while it shrinks closed. After closing,
     * drawDialogText returns to play and clears it.
     */
    boolean                 dialogDone          = false;
    /**
     * When true, the dialog draws dialogLines[0] on one row with a yes/no row below it, and Left
     * or Right flips choiceIndex. When false, the text is paged at 7 characters per row.
     */
    boolean                 dialogIsPlain           = true;
    /**
     * The yes/no selection, 0 or 1. It is reset to 0 while the dialog box opens.
     */
    byte               choiceIndex;
    /**
     * Shown on the about screen, one entry per row, 20 px apart from y 25.
     */
    private static final String[]  copyrightLines =
    {
        "示例工作室版权所有",
        "客服电话及邮箱：",
        "000-00000000",
        "service@mail.example",
        "更多详情请访问",
        "www.game.example",
    };
    /**
     * Scrolled up the help screen at 20 px per line. The 18 entries set the point at which
     * drawHelpScreen restarts the scroll.
     */
    static final String[]  helpLines =
    {
        "按键说明",
        "方向键左右或",
        "数字键4，6",
        "：移动或攻击",
        "方向键上或数",
        "字键2：跳或",
        "向上攻击",
        "方向键下或数",
        "字键8：向下",
        "攻击",
        "数字键1，3",
        "：斜跳或向斜",
        "上方攻击",
        "数字键7，9",
        "：向斜下方攻",
        "击",
        "数字键5：攻击",
        "数字键7：观察",
    };
    private int               optionCount;
    /**
     * 0 means sound on and 1 means off. It also indexes the on/off labels in drawSettingsScreen,
     * so only these two values are valid.
     */
    int              soundSetting        = 0;
    /**
     * showNotify sets this when the app returns while paused. The next PLAY paint renders one game
     * frame and then switches straight to STATE_PAUSED, whose paint clears the flag.
     */
    boolean                 resumeAfterPause    = false;
    /**
     * Source rectangles {x, y, w, h} that drawSpriteGroup cuts with Sprites.drawPiece(42, ...).
     * Entry 0 is the large piece, and entries 1 to 3 are the small piece in its three bob
     * positions.
     */
    int[][]                     iconRects =
    {
        {0, 0, 75, 23},
        {75, 0, 7, 7},
        {75, 7, 9, 5},
        {75, 12, 7, 7},
    };
    /**
     * Source rectangles {x, y, w, h} for the pieces drawActorSprite draws with
     * Sprites.drawPiece(9, ...). Entries 0 to 3 are body frames, and entry 4, 17 by 5, is the
     * small piece that every kind from 0 to 5 adds.
     */
    int[][]                     actorRects =
    {
        {  0,  0, 27, 31},
        { 27,  0, 27, 32},
        { 54,  0, 25, 34},
        { 79,  0, 31, 45},
        { 58, 41, 17,  5},
    };
    /**
     * Switches to full-screen mode, publishes itself as instance and builds the GameWorld that
     * every game state renders.
     */
    public Director() 
    {
        setFullScreenMode(true);
        instance = this;
        this.game = new GameWorld();
    }

    /**
     * Saves the current state into prevState before overwriting it, which is what lets settings,
     * help and about return. Zeroing counter gives every new state a fresh timer or cursor. Direct
     * writes to Director.state skip both steps.
     */
    public static void setState(byte state) 
    {
        Director.counter = 0x00;
        Director.prevState = Director.state;
        Director.state = state;
    }

    /**
     * Draws a 64-paint scripted intro in five phases picked by frame. The two halves of sprite 6
     * stay closed (frames 0-5), then part while the actor rises (6-27), then stay open while
     * sprite 8 rises (28-45); a five-step stance change follows (46-50), and finally the actor
     * falls (51-63). Kinds 7 and 9 are drawn on every paint.
     */
    private void updateIntro() 
    {
        this.drawActorSprite(TileMap.cameraX, TileMap.cameraY, 7, false, 0);
        this.drawActorSprite(TileMap.cameraX, TileMap.cameraY + 208, 9, false, 0);
        // The two halves of sprite 6 meet here, with the right one mirrored and 52 px to the
        // right.
        if (this.frame >= 0 && this.frame <= 5) 
        {
            this.drawActorSprite(TileMap.cameraX, TileMap.cameraY, 6, false, 0);
            this.drawActorSprite(TileMap.cameraX + 52, TileMap.cameraY, 6, true, 0);
        }
        if (this.frame > 5 && this.frame <= 27) 
        {
            final byte[] spriteIds = {3, 1, 2, 1, 3, 1, 2, 1, 3, 1, 2, 1, 3, 1, 2, 1, 3, 1, 2, 1, 3, 1, 2, 1};
            final byte[] dxs = {0, -2, 0, -2, 0, -2, 0, -2, 0, -2, 0, -2, 0, -2, 0, -2, 0, -2, 0, -2, 0, -2, 0, -2};
            final byte[] dys = {3, 6, 9, 12, 15, 18, 21, 24, 27, 30, 33, 36, 39, 42, 45, 48, 51, 54, 57, 60, 63, 66, 69, 72};
            final byte[] splitOffsets = {2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28, 30, 32, 34, 36, 38, 40, 42, 44, 46, 48, 50};
            // splitOffsets moves the two halves of sprite 6 apart 2 px per frame. It reaches 44 on
            // the last step, just short of the fixed 46 used from frame 28.
            this.drawActorSprite(TileMap.cameraX - splitOffsets[this.stepIndex], TileMap.cameraY, 6, false, 0);
            this.drawActorSprite(TileMap.cameraX + 52 + splitOffsets[this.stepIndex], TileMap.cameraY, 6, true, 0);
            // The actor's y is 243 minus dys, so it climbs 3 px per paint from 240 to 177 at step
            // 21, the fixed y of the next phase. dxs shifts it 2 px left on odd steps while
            // spriteIds cycles through 3, 1, 2, 1.
            this.drawActorSprite(TileMap.cameraX + 76 + dxs[this.stepIndex], TileMap.cameraY + 208 + 35 - dys[this.stepIndex], spriteIds[this.stepIndex], false, 20);
            ++this.stepIndex;
        }
        if (this.frame > 27 && this.frame <= 45) 
        {
            this.drawActorSprite(TileMap.cameraX - 46, TileMap.cameraY, 6, false, 0);
            this.drawActorSprite(TileMap.cameraX + 98, TileMap.cameraY, 6, true, 0);
            this.drawActorSprite(TileMap.cameraX + 76, TileMap.cameraY + 177, 0, false, 20);
            final byte[] dys = {3, 6, 9, 12, 15, 18, 21, 24, 27, 30, 33, 36, 39, 42, 45, 48, 51, 54, 57, 60, 63, 66, 69, 72};
            // Over the 18 paints (stepB 0 to 17), sprite 8 rises 3 px per paint from y 138 to y
            // 87. The later phases hold it at 84.
            this.drawActorSprite(TileMap.cameraX, TileMap.cameraY + 141 - dys[this.stepB], 8, false, 0);
            ++this.stepB;
        }
        if (this.frame > 45 && this.frame <= 50) 
        {
            this.drawActorSprite(TileMap.cameraX, TileMap.cameraY + 84, 8, false, 0);
            this.drawActorSprite(TileMap.cameraX - 46, TileMap.cameraY, 6, false, 0);
            this.drawActorSprite(TileMap.cameraX + 98, TileMap.cameraY, 6, true, 0);
            // Five paints play kinds 0, 4, 5, 4, 0, with the middle three shifted 3 px left.
            final byte[] spriteIds = {0, 4, 5, 4, 0};
            final byte[] dxs = {0, -3, -3, -3, 0};
            this.drawActorSprite(TileMap.cameraX + 76 + dxs[this.stepC], TileMap.cameraY + 177, spriteIds[this.stepC], false, 20);
            ++this.stepC;
        }
        if (this.frame > 50 && this.frame <= 63) 
        {
            this.drawActorSprite(TileMap.cameraX, TileMap.cameraY + 84, 8, false, 0);
            this.drawActorSprite(TileMap.cameraX - 46, TileMap.cameraY, 6, false, 0);
            this.drawActorSprite(TileMap.cameraX + 98, TileMap.cameraY, 6, true, 0);
            final byte[] spriteIds = {3, 1, 2, 1, 3, 1, 2, 1, 3, 1, 2, 1, 3, 1, 2, 1, 3, 1, 2, 1, 3, 1, 2, 1};
            final byte[] dxs = {0, -2, 0, -2, 0, -2, 0, -2, 0, -2, 0, -2, 0, -2, 0, -2, 0, -2, 0, -2, 0, -2, 0, -2};
            final byte[] dys = {3, 6, 9, 12, 15, 18, 21, 24, 27, 30, 33, 36, 39, 42, 45, 48, 51, 54, 57, 60, 63, 66, 69, 72};
            // The actor falls 3 px per paint from y 180 to y 216 over 13 paints (stepD 0 to 12),
            // now at layer 8 instead of 20.
            this.drawActorSprite(TileMap.cameraX + 76 + dxs[this.stepD], TileMap.cameraY + 177 + dys[this.stepD], spriteIds[this.stepD], false, 8);
            ++this.stepD;
        }
        // The increment runs on every paint. The paint that takes frame to 64 ends the intro: it
        // starts track 0, opens the title menu and clears every step index, so a later intro
        // starts from the beginning.
        if (++this.frame > 63) 
        {
            this.progressTracker.playTrack(0);
            setState(STATE_TITLE_MENU);
            this.frame = 0;
            this.stepIndex = 0;
            this.stepB = 0;
            this.stepC = 0;
            this.stepD = 0;
        }
    }

    /**
     * Draws the intro's final open layout as the title menu's backdrop: sprites 7, 9 and 8, plus
     * both halves of sprite 6 at -46 and +98.
     */
    private void drawStageBackground() 
    {
        this.drawActorSprite(TileMap.cameraX, TileMap.cameraY, 7, false, 0);
        this.drawActorSprite(TileMap.cameraX, TileMap.cameraY + 208, 9, false, 0);
        this.drawActorSprite(TileMap.cameraX, TileMap.cameraY + 84, 8, false, 0);
        this.drawActorSprite(TileMap.cameraX - 46, TileMap.cameraY, 6, false, 0);
        this.drawActorSprite(TileMap.cameraX + 98, TileMap.cameraY, 6, true, 0);
    }

    private void drawTitleMenu(final Graphics g) 
    {
        this.drawStageBackground();
        // slideIndex is read before it is incremented and is capped at 15, so it runs from 0 to 15.
        // Sprite 40 slides from y 10 to 110, bounces between 100 and 110, then stays at 110. The
        // menu appears from the 15th paint on.
        final int[] yOffsets = {10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 110, 100, 110, 100, 110, 110, 110};
        Sprites.drawSprite(40, TileMap.cameraX + 10, TileMap.cameraY + yOffsets[this.slideIndex], 36, (byte)0, 50);
        if (++this.slideIndex >= 15) 
        {
            this.slideIndex = 15;
            // buttonFrames[counter] picks the label for the highlighted row, so counter must stay
            // between 0 and 5. The Up/Down wrap in keyPressed keeps it there.
            Sprites.drawSpriteRect(41, TileMap.cameraX + 62, 200, this.buttonFrames[Director.counter], Graphics.BOTTOM | Graphics.LEFT, (byte)0, 101);
            if (this.inputReady) 
            {
                this.drawSpriteGroup(TileMap.cameraX + 53, TileMap.cameraY + 206, 0, false, 100);
            } 
            else 
            {
                // After a cursor move the group bobs through kinds 0, 1, 2, 1, 0, one per paint,
                // and then inputReady is set again so keys are accepted.
                final byte[] bobs = {0, 1, 2, 1, 0};
                this.drawSpriteGroup(TileMap.cameraX + 53, TileMap.cameraY + 206, bobs[this.wobbleIndex], false, 100);
                if (++this.wobbleIndex >= bobs.length) 
                {
                    this.wobbleIndex = 0;
                    this.inputReady = true;
                }
            }
        }
    }

    private void drawGameMenu(final Graphics g, final int x, final int y) 
    {
        // counter 0 to 4 selects the label, and indices shifts it by one, so frame 0 of
        // buttonFrames appears only on the title menu. y arrives as cameraY + 100, so the label's
        // bottom sits at cameraY + 200, as on the title.
        final byte[] indices = {1, 2, 3, 4, 5};
        this.clearScreen(g, 0);
        Sprites.drawSpriteRect(41, x + 62, y + 100, this.buttonFrames[indices[Director.counter]], Graphics.BOTTOM | Graphics.LEFT, (byte)0, 101);
        if (this.inputReady) 
        {
            this.drawSpriteGroup(TileMap.cameraX + 53, TileMap.cameraY + 206, 0, false, 100);
        } 
        else 
        {
            // Same bob animation as the title menu, gating the same inputReady flag.
            final byte[] bobs = {0, 1, 2, 1, 0};
            this.drawSpriteGroup(TileMap.cameraX + 53, TileMap.cameraY + 206, bobs[this.wobbleIndex], false, 100);
            if (++this.wobbleIndex >= bobs.length) 
            {
                this.wobbleIndex = 0;
                this.inputReady = true;
            }
        }
    }

    /**
     * Fills one screen-sized rectangle at the camera position. After a caller translates by minus
     * the camera, this covers the visible screen.
     */
    public void clearScreen(final Graphics g, final int color) 
    {
        g.setColor(color);
        g.fillRect(TileMap.cameraX, TileMap.cameraY, SCREEN_WIDTH, SCREEN_HEIGHT);
    }

    /**
     * drawCircleWipe enters this state, and its final increment leaves counter at 1, so the sprite
     * is drawn while counter runs from 2 to 25.
     */
    private void advanceFadeOut() 
    {
        // For the closing fade, sprite 33 is shown for 25 frames. Then the title music starts (if
        // sound is on) and the title menu opens.
        if (++Director.counter > 25) 
        {
            if (this.soundSetting == 0) {
                this.progressTracker.playTrack(0);
            }
            setState(STATE_TITLE_MENU);
        } 
        else 
        {
            Sprites.drawSprite(33, TileMap.cameraX + 24, TileMap.cameraY + 46, 20, (byte)0, 100);
        }
    }

    private void drawFadeIcon(final Graphics g, final int iconId) 
    {
        Image image = null;
        switch (iconId) 
        {
            case STATE_SPLASH_1:
            {
                image = Sprites.getImage(43);
                break;
            }
            case STATE_SPLASH_2:
            {
                image = Sprites.getImage(51);
                break;
            }
            // STATE_INTRO shares image 22 with the third splash.
            case STATE_SPLASH_3:
            case STATE_INTRO:
            {
                image = Sprites.getImage(22);
                break;
            }
        }
        // Each splash shows on white for 9 frames. Then a synthetic press of KEY_NUM0 (the '0' key)
        // goes through keyPressed, which frees the image and moves to the next splash; a real key
        // press skips ahead the same way. iconId must be one of the listed cases, or image stays
        // null.
        if (++Director.counter < 10) 
        {
            this.clearScreen(g, 16777215);
            // 88,104 is the screen centre, and HCENTER|VCENTER centres the image on it.
            g.drawImage(image, 88, 104, Graphics.HCENTER | Graphics.VCENTER);
        } 
        else 
        {
            this.keyPressed(KEY_NUM0);
        }
    }

    /**
     * paint is the per-frame step. It updates and draws the current state, then always flushes the
     * Sprites draw queue, including for states that draw only on g.
     */
    protected void paint(final Graphics g) 
    {
        // Every paint starts with largeFont. Screens that need smaller text switch inside their
        // own draw methods.
        g.setFont(largeFont);
        switch (Director.state) 
        {
            case STATE_SPLASH_1:
            {
                this.drawFadeIcon(g, STATE_SPLASH_1);
                break;
            }
            case STATE_SPLASH_2:
            {
                this.drawFadeIcon(g, STATE_SPLASH_2);
                break;
            }
            case STATE_SPLASH_3:
            {
                this.drawFadeIcon(g, STATE_SPLASH_3);
                break;
            }
            case STATE_LOGO:
            {
                this.drawLogoAnimation(g);
                break;
            }
            case STATE_TITLE_MENU:
            {
                this.clearScreen(g, 0);
                // The title layout assumes camera 0,0, so the camera is reset on every title paint
                // before drawing.
                TileMap.setCameraPosition(0, 0);
                this.drawTitleMenu(g);
                break;
            }
            case STATE_GAME_MENU:
            {
                // Translating by minus the camera lets the menu draw at camera-based coordinates
                // and still land on the screen.
                g.translate(-TileMap.cameraX, -TileMap.cameraY);
                this.drawGameMenu(g, TileMap.cameraX, TileMap.cameraY + 100);
                break;
            }
            case STATE_SETTINGS:
            {
                g.translate(-TileMap.cameraX, -TileMap.cameraY);
                this.clearScreen(g, 0);
                this.drawSettingsScreen(g);
                break;
            }
            case STATE_HELP:
            {
                g.translate(-TileMap.cameraX, -TileMap.cameraY);
                this.clearScreen(g, 0);
                this.drawHelpScreen(g);
                break;
            }
            case STATE_ABOUT:
            {
                this.clearScreen(g, 0);
                this.drawAboutScreen(g);
                break;
            }
            case STATE_PLAY:
            {
                // Play advances the world once and renders it, once per paint.
                this.game.tick();
                this.game.render(g, true);
                ++Director.frameCount;
                // This branch switches without setState, so counter and prevState keep their
                // values.
                if (this.resumeAfterPause) 
                {
                    Director.state = STATE_PAUSED;
                    break;
                }
                break;
            }
            case STATE_GAME_OVER:
            {
                this.clearScreen(g, 0);
                this.drawGameOverMenu();
                break;
            }
            case STATE_PAUSED:
            {
                // Nothing is cleared or ticked here; only the label is drawn.
                g.setColor(1193046);
                g.drawString("暂停", 88, 104, Graphics.TOP | Graphics.HCENTER);
                this.resumeAfterPause = false;
                break;
            }
            case STATE_DIALOG:
            {
                // Dialog and ending render the world without ticking it, so the game stands still
                // behind the box.
                this.game.render(g, true);
                this.drawDialogText(g, TileMap.cameraX, TileMap.cameraY);
                ++Director.frameCount;
                break;
            }
            case STATE_ENDING:
            {
                this.game.render(g, false);
                ++Director.frameCount;
                break;
            }
            case STATE_RESTART:
            {
                // The world is drawn under the shrinking wipe shape.
                this.game.render(g, false);
                this.drawCircleWipeOut(g);
                break;
            }
            case STATE_EFFECT:
            {
                this.drawCircleWipe(g);
                break;
            }
            case STATE_WORLD_INTRO:
            {
                this.drawWorldIntro(g);
                break;
            }
            case STATE_INTRO:
            {
                this.updateIntro();
                break;
            }
            case STATE_FADE:
            {
                this.clearScreen(g, 0);
                this.advanceFadeOut();
                break;
            }
            case STATE_IDLE_DRAW:
            {
                this.clearScreen(g, 0);
                break;
            }
            case STATE_CHOICE:
            {
                this.game.tick();
                this.game.render(g, true);
                if (this.resumeAfterPause) 
                {
                    Director.state = STATE_PAUSED;
                    break;
                }
                break;
            }
            case STATE_UNUSED_100: 
            {
                updateIntro();
                break;
            }
        }
        this.flushDrawQueue(g);
    }

    /**
     * Holds the player for the first paints after the wipe. Player.paused is set and the player is
     * forced into state 1, while the player alone is updated and the world is rendered.
     */
    private void drawWorldIntro(final Graphics g) 
    {
        Player.paused = true;
        if (this.game.player.kind != 1) 
        {
            this.game.player.setState((byte)1);
        }
        // counter arrives as 1 from drawCircleWipeOut, so the fifth paint (counter 6) unpauses,
        // gives the player state 9 and starts play. That paint still updates and renders once
        // more.
        if (++Director.counter > 5) 
        {
            Player.paused = false;
            this.game.player.setState((byte)9);
            Director.setState(STATE_PLAY);
        }
        this.game.player.update();
        this.game.render(g, true);
    }

    private void drawGameOverMenu() 
    {
        // The camera is reset so the fixed coordinates of this layout match the screen.
        TileMap.setCameraPosition(0, 0);
        // One loop is 33 paints: frame 59 for three paints, then frame 60 shifted 3 px left for
        // thirty.
        final byte[] frames = {59, 59, 59, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60};
        final byte[] offsets = {0, 0, 0, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3};
        this.game.player.drawParts(TileMap.cameraX + 71 + offsets[this.blinkIndex], TileMap.cameraY + 84, frames[this.blinkIndex], false, 20);
        Sprites.drawSprite(32, TileMap.cameraX, TileMap.cameraY, 20, (byte)0, 0);
        // The selector sits at y 120, 150 or 180, the rows of the three options below, so counter
        // must stay between 0 and 2.
        Sprites.drawPiece(11, 15, 120 + 30 * Director.counter, 0, 0, 13, 13, 20, (byte)0, 1);
        Sprites.drawText((byte)4, "继续游戏", 88, 120, 17, 16777215, 1);
        Sprites.drawText((byte)4, "回主菜单", 88, 150, 17, 16777215, 1);
        Sprites.drawText((byte)4, "退出游戏", 88, 180, 17, 16777215, 1);
        if (++this.blinkIndex >= frames.length) {
            this.blinkIndex = 0;
        }
    }

    /**
     * Four spike sprites 35 px apart bounce in a cascade. Each starts its 5-frame bounce only
     * after the one to its left has finished once, and after that all keep looping. logoOffset
     * grows 10 per paint and reaches 200 after 20 paints. Then the phase music starts (if sound is
     * on), startLevel runs, and the reverse wipe begins, with every logo counter reset for the next
     * visit.
     */
    private void drawLogoAnimation(final Graphics g) 
    {
        if (this.logoOffset != 176) this.clearScreen(g, 0);
        final byte[] bounce = {0, 1, 2, 2, 1};
        final byte[] drops = {0, 0, 11, 15, 6};
        // drops lifts each spike by 0, 0, 11, 15 and 6 px through its five steps.
        this.game.drawSpikeSprites(TileMap.cameraX + 0 + 21, TileMap.cameraY + 104 - drops[this.logoStep1], bounce[this.logoStep1], false, 29);
        this.game.drawSpikeSprites(TileMap.cameraX + 35 + 21, TileMap.cameraY + 104 - drops[this.logoStep2], bounce[this.logoStep2], false, 29);
        this.game.drawSpikeSprites(TileMap.cameraX + 70 + 21, TileMap.cameraY + 104 - drops[this.logoStep3], bounce[this.logoStep3], false, 29);
        this.game.drawSpikeSprites(TileMap.cameraX + 105 + 21, TileMap.cameraY + 104 - drops[this.logoStep4], bounce[this.logoStep4], false, 29);
        if (++this.logoStep1 >= bounce.length) 
        {
            this.logoStep1 = 0;
            this.logoDone1 = true;
        }
        if (this.logoDone1 && ++this.logoStep2 >= bounce.length) 
        {
            this.logoStep2 = 0;
            this.logoDone2 = true;
        }
        if (this.logoDone2 && ++this.logoStep3 >= bounce.length && this.logoDone2) 
        {
            this.logoStep3 = 0;
            this.logoDone3 = true;
        }
        if (this.logoDone3 && ++this.logoStep4 >= bounce.length && this.logoDone3) 
        {
            this.logoStep4 = 0;
        }
        Sprites.drawImageBox((byte)1, TileMap.cameraX, TileMap.cameraY + 135, this.logoOffset, 8, true, 36, 16745015, 29);
        this.logoOffset += 10;
        if (this.logoOffset >= 196) 
        {
            this.playPhaseMusic(this.game.phase);
            this.game.startLevel();
            Director.setState(STATE_RESTART);
            this.logoStep1 = 0;
            this.logoStep2 = 0;
            this.logoStep3 = 0;
            this.logoStep4 = 0;
            this.logoDone1 = false;
            this.logoDone2 = false;
            this.logoDone3 = false;
            this.logoOffset = 0;
            Director.counter = 0;
        }
    }

    /**
     * Opens, pages and closes the dialog box over the frozen world, using counter as its timer.
     * The STATE_DIALOG case in keyPressed turns the pages and starts the closing.
     */
    private void drawDialogText(final Graphics g, final int x, final int y) 
    {
        g.setFont(smallFont);
        if (!this.dialogDone) 
        {
            // While opening, for counter 0 to 3, the box grows 10 px in height and moves 8 px up
            // per paint; counter 3, for example, gives height 30 at y+176. lineOffset and
            // choiceIndex are reset so every dialog starts on its first page.
            if (Director.counter < 4) 
            {
                this.drawFrameBox(g, x, y + 208 - 8 - 8 * Director.counter, 175, Director.counter * 10);
                this.lineOffset = 0;
                this.choiceIndex = 0;
            }
            else 
            {
                // From counter 4 the box stays 40 px tall at y+168, and the text for dialogId is
                // rebuilt on every paint.
                this.drawFrameBox(g, x, y + 208 - 8 - 32, 175, 40);
                switch (this.dialogId) 
                {
                    case 0:
                    {
                        this.dialogIsPlain = false;
                        this.dialogLines = new String[] {"按1号键使用技能", };
                        break;
                    }
                    case 1:
                    {
                        this.dialogIsPlain = false;
                        this.dialogLines = new String[] {"按3号键使用技能", };
                        break;
                    }
                    case 2:
                    {
                        this.dialogIsPlain = false;
                        this.dialogLines = new String[] {"可恶的卡洛特，他把世界弄成了这个模样，我要恢复这世界的和平，听说这里有2颗宝石，我要找到它们，要是找不到我会后悔的！", };
                        break;
                    }
                    case 3:
                    {
                        this.dialogIsPlain = false;
                        this.dialogLines = new String[] { "" };
                        break;
                    }
                    case 4:
                    {
                        this.dialogIsPlain = false;
                        this.dialogLines = new String[] { "" };
                        break;
                    }
                    case 5:
                    {
                        this.dialogIsPlain = false;
                        this.dialogLines = new String[] { "" };
                        break;
                    }
                    case 6:
                    {
                        this.dialogIsPlain = false;
                        this.dialogLines = new String[] { "" };
                        break;
                    }
                    case 7:
                    {
                        this.dialogIsPlain = false;
                        this.dialogLines = new String[] { "" };
                        break;
                    }
                    case 8:
                    {
                        this.dialogIsPlain = false;
                        this.dialogLines = new String[] { "" };
                        break;
                    }
                    case 9:
                    {
                        this.dialogIsPlain = false;
                        this.dialogLines = new String[] { "" };
                        break;
                    }
                    default:
                    {
                        break;
                    }
                }
                if (!this.dialogIsPlain) 
                {
                    // Text is paged in rows of 7 characters, two rows at a time
                    for (int line = this.lineOffset; line < 2 + this.lineOffset; ++line) 
                    {
                        // (len + 6) / 7 is the row count rounded up, so one less is the last row,
                        // which draws the rest of the string and stops the loop. A 20-character
                        // text has rows 0, 1 and 2: offset 0 shows rows 0 and 1, and offset 1
                        // shows row 1 and row 2, which is characters 14 to 19.
                        if (line >= (this.dialogLines[0].toCharArray().length + 6) / 7 - 1) 
                        {
                            Sprites.drawText((byte)4, this.dialogLines[0].substring(line * 7), x + 88, y + Director.SCREEN_HEIGHT - 36 + 19 * (line - this.lineOffset), 0x10 | 1, 16777215, 103);
                            break;
                        }
                        Sprites.drawText((byte)4, this.dialogLines[0].substring(line * 7, line * 7 + 7), x + 88, y + Director.SCREEN_HEIGHT - 36 + 19 * (line - this.lineOffset), 0x10 | 1, 16777215, 103);
                    }
                }
                else 
                {
                    Sprites.drawText((byte)4, this.dialogLines[0], x + 88, y + Director.SCREEN_HEIGHT - 36, 0x10 | 1, 16777215, 103);
                    Sprites.drawText((byte)4, "是          否", x + 88, y + Director.SCREEN_HEIGHT - 36 + 19, 0x10 | 1, 16777215, 103);
                }
            }
        }
        else {
            // While closing, counter restarts at 0 when dialogDone is set. Over counter 0 to 3 the
            // box shrinks from 40 px at y+168 to 10 px at y+183.
            if (Director.counter < 4) {
                this.drawFrameBox(g, x, y + 208 - 20 - 5 * (4 - Director.counter), 175, (4 - Director.counter) * 10);
            }
            else {
                // At counter 4 play resumes with player state 9, and dialogDone is cleared for the
                // next dialog. The increment below then leaves counter at 1 in play.
                Director.setState(STATE_PLAY);
                this.game.player.setState((byte)9);
                this.dialogDone = false;
            }
        }
        // Once counter passes 100 it is pulled back to 5, so an open dialog cannot overflow it and
        // it stays above 4, the value the paging keys require.
        Director.counter = (Director.counter > 100) ? 5 : (Director.counter + 1);
    }

    private void drawCircleWipe(final Graphics g) 
    {
        TileMap.setCameraPosition(0, 0);
        if (Director.counter < 11) 
        {
            // Grows the shape from size 0 at the centre to 300 by 300 at (-62, -46) over counter 0
            // to 10, which is wider than the whole 176 by 208 screen.
            Sprites.drawShape((byte)2, TileMap.cameraX + 88 - 15 * Director.counter, TileMap.cameraY + 104 - 15 * Director.counter, 30 * Director.counter, 30 * Director.counter, 0, 360, true, 20, 0, 2000);
        }
        else if (this.game.phase == 10) 
        {
            Director.setState(STATE_FADE);
        }
        else if (this.game.player.life <= 0) 
        {
            Director.setState(STATE_GAME_OVER);
        }
        else 
        {
            this.progressTracker.stopTrack();
            Director.setState(STATE_LOGO);
        }
        // This increment also runs after setState, so the next state starts with counter 1.
        ++Director.counter;
    }

    private void drawCircleWipeOut(final Graphics g) 
    {
        if (Director.counter < 11) 
        {
            // Mirror of drawCircleWipe: the size 30 * (10 - counter) shrinks from 300 to 0 over
            // counter 0 to 10.
            Sprites.drawShape((byte)2, TileMap.cameraX + 88 - 15 * (10 - Director.counter), TileMap.cameraY + 104 - 15 * (10 - Director.counter), 30 * (10 - Director.counter), 30 * (10 - Director.counter), 0, 360, true, 20, 0, 2000);
        }
        else 
        {
            Director.setState(STATE_WORLD_INTRO);
            // The state changes before the save, and any exception from saveGame is caught and
            // dropped, so a failed save still moves on to the world intro.
            try 
            {
                this.game.saveGame();
            }
            catch (Exception ex) {}
        }
        ++Director.counter;
    }

    private void drawAboutScreen(final Graphics g) 
    {
        g.translate(-TileMap.cameraX, -TileMap.cameraY);
        this.clearScreen(g, 0);
        Sprites.drawText((byte)4, "关      于", 88 + TileMap.cameraX, 4 + TileMap.cameraY, 0x10 | 1, 1193046, 1);
        g.setFont(smallFont);
        for (int line = 0; line < Director.copyrightLines.length; ++line) 
        {
            Sprites.drawText((byte)4, Director.copyrightLines[line], 88 + TileMap.cameraX, 25 + line * 20 + TileMap.cameraY, 0x10 | 1, 1193046, 1);
        }
    }

    private void drawHelpScreen(final Graphics g) 
    {
        this.clearScreen(g, 0);
        g.setFont(smallFont);
        for (int line = 0; line < Director.helpLines.length; ++line) 
        {
            // Each line starts 20 px below the previous one. All lines move up 2 px per paint,
            // starting from the bottom edge at y 208.
            Sprites.drawText((byte)4, Director.helpLines[line], TileMap.cameraX + 88, TileMap.cameraY + 208 - Director.counter * 2 + line * 20, 0x10 | 1, 16777215, 1);
        }
        // The restart point is (208 + 18 * 20) / 2 + 10 = 294 paints. By then the text has moved
        // up 588 px and the last line sits at y -40, already above the screen.
        if (++Director.counter > (208 + Director.helpLines.length * 20) / 2 + 10) {
            Director.counter = 0;
        }
    }

    private void drawSettingsScreen(final Graphics g) 
    {
        Sprites.drawText((byte)4, "游戏设置", 89 + TileMap.cameraX, 30 + TileMap.cameraY, 17, 15790335, 1);
        final String[] labels = {"声音"};
        final String[] values = {"开", "关"};
        for (int line = 0; line < labels.length; ++line) 
        {
            Sprites.drawText((byte)4, labels[line], 70 + TileMap.cameraX, 90 + 30 * line + TileMap.cameraY, 0x10 | 1, 1193046, 1);
            // soundSetting indexes values, so 0 shows on and 1 shows off beside the single sound
            // label.
            Sprites.drawText((byte)4, values[this.soundSetting], 110 + TileMap.cameraX, 90 + 30 * line + TileMap.cameraY, 0x10 | 1, 1193046, 1);
        }
    }

    /**
     * Dispatches each key according to the current state. Splash and menu handlers move between
     * states through setState, and in play every key goes to GameWorld first.
     */
    public void keyPressed(final int keyCode) 
    {
        switch (Director.state) 
        {
            // Any key, real or the KEY_NUM0 that drawFadeIcon sends, frees the current splash
            // image and moves to the next splash. The third splash leads to the intro.
            case STATE_SPLASH_1:
            {
                Sprites.release(43);
                Director.setState(STATE_SPLASH_2);
                break;
            }
            case STATE_SPLASH_2:
            {
                Sprites.release(51);
                Director.setState(STATE_SPLASH_3);
                break;
            }
            case STATE_SPLASH_3:
            {
                Sprites.release(22);
                Director.setState(STATE_INTRO);
                break;
            }
            case STATE_IDLE:
            {
                if (Director.counter >= 40) 
                {
                    Director.unusedFlagB = true;
                    Director.counter = 0;
                    break;
                }
                break;
            }
            case STATE_TITLE_MENU:
            {
                // Keys are ignored while the bob animation runs (see inputReady).
                if (!this.inputReady) return;
                switch (keyCode) 
                {
                    case KEY_FIRE:
                    case KEY_SOFT_LEFT:
                    case KEY_SOFT_RIGHT:
                    {
                        // counter is the highlighted row: 0 new game, 1 load, 2 settings, 3 help,
                        // 4 about, 5 save and quit.
                        switch (Director.counter) 
                        {
                            // New game: the music stops, phase and score are zeroed, sprites 5 to
                            // 9, 41 and 42 are released, and the logo animation starts the level.
                            case 0:
                            {
                                this.progressTracker.stopTrack();
                                this.game.phase = 0;
                                Sprites.release(5);
                                Sprites.release(6);
                                Sprites.release(7);
                                Sprites.release(8);
                                Sprites.release(9);
                                Sprites.release(41);
                                Sprites.release(42);
                                this.game.score = 0;
                                Director.setState(STATE_LOGO);
                                break;
                            }
                            // Load makes the same releases as a new game, but calls loadGame
                            // instead of zeroing phase and score.
                            case 1:
                            {
                                this.progressTracker.stopTrack();
                                Sprites.release(5);
                                Sprites.release(6);
                                Sprites.release(7);
                                Sprites.release(8);
                                Sprites.release(9);
                                Sprites.release(41);
                                Sprites.release(42);
                                this.game.loadGame();
                                Director.setState(STATE_LOGO);
                                break;
                            }
                            case 2:
                            {
                                Director.setState(STATE_SETTINGS);
                                break;
                            }
                            case 3:
                            {
                                Director.setState(STATE_HELP);
                                break;
                            }
                            case 4:
                            {
                                Director.setState(STATE_ABOUT);
                                break;
                            }
                            // Progress is saved before GameMIDlet.quit.
                            case 5:
                            {
                                this.progressTracker.saveProgress();
                                GameMIDlet.quit();
                                break;
                            }
                        }
                        break;
                    }
                    // Down wraps from 5 to 0 and Up wraps from 0 to 5, which keeps counter inside
                    // buttonFrames. Both start the bob animation.
                    case KEY_DOWN:
                    {
                        this.downRequested = true;
                        this.inputReady = false;
                        if (Director.counter < 5) {
                            ++Director.counter;
                            break;
                        }
                        Director.counter = 0;
                        break;
                    }
                    case KEY_UP:
                    {
                        this.upRequested = true;
                        this.inputReady = false;
                        if (Director.counter > 0) {
                            --Director.counter;
                            break;
                        }
                        Director.counter = 5;
                        break;
                    }
                }
                break;
            }
            case STATE_GAME_MENU:
            {
                if (!this.inputReady) return;
                switch (keyCode) 
                {
                    // Unlike on the title menu, SOFT_LEFT is not a select key here.
                    case KEY_FIRE:
                    case KEY_SOFT_RIGHT:
                    {
                        switch (Director.counter) 
                        {
                            // Resume: the title track stops, and the phase track plays if sound is
                            // on.
                            case 0:
                            {
                                this.progressTracker.stopTrack();
                                if (this.soundSetting == 0) {
                                    this.playPhaseMusic(this.game.phase);
                                }
                                Director.setState(STATE_PLAY);
                                break;
                            }
                            case 1:
                            {
                                Director.setState(STATE_SETTINGS);
                                break;
                            }
                            case 2:
                            {
                                Director.setState(STATE_HELP);
                                break;
                            }
                            case 3:
                            {
                                Director.setState(STATE_ABOUT);
                                break;
                            }
                            // Back to title: the state changes first, then every sprite is
                            // released, the title track restarts when sound is on, and the camera
                            // returns to 0,0.
                            case 4:
                            {
                                Director.setState(STATE_TITLE_MENU);
                                Sprites.releaseAll();
                                this.progressTracker.stopTrack();
                                if (this.soundSetting == 0) {
                                    this.progressTracker.playTrack(0);
                                }
                                TileMap.setCameraPosition(0, 0);
                                break;
                            }
                        }
                        break;
                    }
                    // There are five rows here, so Down wraps from 4 to 0 and Up from 0 to 4.
                    case KEY_DOWN:
                    {
                        this.downRequested = true;
                        this.inputReady = false;
                        if (Director.counter < 4) {
                            ++Director.counter;
                            break;
                        }
                        Director.counter = 0;
                        break;
                    }
                    case KEY_UP:
                    {
                        this.upRequested = true;
                        this.inputReady = false;
                        if (Director.counter > 0) {
                            --Director.counter;
                            break;
                        }
                        Director.counter = 4;
                        break;
                    }
                }
                break;
            }
            case STATE_SETTINGS:
            {
                switch (keyCode) 
                {
                    case KEY_FIRE:
                    case KEY_SOFT_LEFT:
                    case KEY_SOFT_RIGHT:
                    case KEY_BACK:
                    {
                        Director.setState(Director.prevState);
                        break;
                    }
                    case KEY_RIGHT:
                    case KEY_LEFT:
                    {
                        // Left or Right toggles between 0 and 1. Switching off stops the track at
                        // once, and switching on restarts track 0, whichever screen opened
                        // settings.
                        this.soundSetting = ((this.soundSetting == 0) ? 1 : 0);
                        if (this.soundSetting == 1)
                        {
                            this.progressTracker.stopTrack();
                            break;
                        }
                        if (this.soundSetting == 0) {
                            this.progressTracker.playTrack(0);
                            break;
                        }
                        break;
                    }
                }
                break;
            }
            case STATE_HELP:
            {
                switch (keyCode) 
                {
                    case KEY_FIRE:
                    case KEY_SOFT_LEFT:
                    case KEY_SOFT_RIGHT:
                    case KEY_BACK:
                    {
                        Director.counter = 0;
                        Director.setState(Director.prevState);
                        break;
                    }
                    case KEY_RIGHT:
                    {
                        if (Director.counter < this.optionCount - 1) {
                            ++Director.counter;
                            break;
                        }
                        break;
                    }
                    case KEY_LEFT:
                    {
                        if (Director.counter > 0) {
                            --Director.counter;
                            break;
                        }
                        break;
                    }
                }
                break;
            }
            case STATE_ABOUT:
            {
                switch (keyCode) 
                {
                    case KEY_FIRE:
                    case KEY_SOFT_LEFT:
                    case KEY_SOFT_RIGHT:
                    case KEY_BACK:
                    {
                        Director.setState(Director.prevState);
                        break;
                    }
                }
                break;
            }
            case STATE_PLAY:
            {
                // GameWorld sees every key first. FIRE and SOFT_LEFT then also pause the game or
                // open the game menu.
                this.game.handleKey(keyCode);
                switch (keyCode) 
                {
                    case KEY_FIRE:
                    {
                        // FIRE pauses with the music stopped, and FIRE in STATE_PAUSED resumes.
                        this.progressTracker.stopTrack();
                        Director.setState(STATE_PAUSED);
                        break;
                    }
                    // SOFT_LEFT swaps the phase music for track 0 and opens the game menu.
                    case KEY_SOFT_LEFT:
                    {
                        this.progressTracker.stopTrack();
                        if (this.soundSetting == 0) {
                            this.progressTracker.playTrack(0);
                        }
                        Director.setState(STATE_GAME_MENU);
                        break;
                    }
                }
                break;
            }
            case STATE_GAME_OVER:
            {
                switch (keyCode) 
                {
                    // Only the soft keys select on this screen: row 0 plays the logo and level
                    // again, row 1 returns to the title, and row 2 saves and quits.
                    case KEY_SOFT_LEFT:
                    case KEY_SOFT_RIGHT:
                    {
                        switch (Director.counter) 
                        {
                            case 0:
                            {
                                this.blinkIndex = 0;
                                Director.setState(STATE_LOGO);
                                break;
                            }
                            case 1:
                            {
                                this.blinkIndex = 0;
                                Director.setState(STATE_TITLE_MENU);
                                break;
                            }
                            case 2:
                            {
                                this.blinkIndex = 0;
                                this.progressTracker.saveProgress();
                                GameMIDlet.quit();
                                break;
                            }
                        }
                        break;
                    }
                    case KEY_DOWN:
                    {
                        // Down and Up wrap through the three rows, 0 to 2.
                        Director.counter = ((Director.counter + 1 >= 3) ? 0 : (Director.counter + 1));
                        break;
                    }
                    case KEY_UP:
                    {
                        Director.counter = ((Director.counter - 1 <= -1) ? 2 : (Director.counter - 1));
                        break;
                    }
                }
                break;
            }
            case STATE_PAUSED:
            {
                switch (keyCode) 
                {
                    case KEY_FIRE:
                    {
                        // Resume restarts the phase track only when sound is on.
                        Director.setState(STATE_PLAY);
                        if (this.soundSetting == 0) {
                            this.playPhaseMusic(this.game.phase);
                            break;
                        }
                        break;
                    }
                }
                break;
            }
            case STATE_DIALOG:
            {
                switch (keyCode) 
                {
                    case KEY_SOFT_RIGHT:
                    case KEY_NUM5:
                    {
                        if (!this.dialogDone) 
                        {
                            if (!this.dialogIsPlain) 
                            {
                                // Paged text reacts only once counter passes 4, when the box is
                                // fully open. Each press then advances one row until the last row
                                // is at the top, and the next press starts the closing.
                                if (Director.counter > 4) 
                                {
                                    if (this.lineOffset < (this.dialogLines[0].toCharArray().length + 6) / 7 - 1) {
                                        ++this.lineOffset;
                                    }
                                    else {
                                        this.dialogDone = true;
                                        Director.counter = 0;
                                    }
                                }
                                break;
                            }
                            // A plain dialog closes on the first select press, but only for
                            // dialogId 0 to 2.
                            switch (this.dialogId) 
                            {
                                case 0:
                                {
                                    this.dialogDone = true;
                                    Director.counter = 0;
                                    break;
                                }
                                case 1:
                                {
                                    this.dialogDone = true;
                                    Director.counter = 0;
                                    break;
                                }
                                case 2:
                                {
                                    this.dialogDone = true;
                                    Director.counter = 0;
                                    break;
                                }
                            }
                            break;
                        }
                        break;
                    }
                    case KEY_RIGHT:
                    {
                        // Left and Right both flip the yes/no choice, and only in plain dialogs.
                        if (this.dialogIsPlain) {
                            this.choiceIndex = ((this.choiceIndex == 0) ? (byte)1 : (byte)0);
                        }
                        break;
                    }
                    case KEY_LEFT:
                    {
                        if (this.dialogIsPlain) {
                            this.choiceIndex = ((this.choiceIndex == 0) ? (byte)1 : (byte)0);
                        }
                        break;
                    }
                }
                break;
            }
        }
    }

    public void keyReleased(final int keyCode) 
    {
        // During play every key release calls game.update once; other states ignore releases.
        if (Director.state == STATE_PLAY) {
            this.game.update();
        }
    }

    public void drawFrameBox(final Graphics g, final int x, final int y, final int w, final int h) 
    {
        // Draws three stacked shapes: an outline, a second outline inset 1 px, and a fill inset 2
        // px. Keys 100, 101 and 102 make the sort draw them in that order, so the fill ends up on
        // top.
        Sprites.drawShape((byte)0, x, y, w, h, 3, 3, false, 0x10 | 4, 16777215, 100);
        Sprites.drawShape((byte)0, x + 1, y + 1, w - 2, h - 2, 3, 3, false, 0x10 | 4, 9079434, 101);
        Sprites.drawShape((byte)0, x + 2, y + 2, w - 3, h - 3, 3, 3, true, 0x10 | 4, 1199984, 102);
    }

    private void flushDrawQueue(final Graphics g) 
    {
        this.sortDrawQueue();
        for (int i = 0; i < Sprites.queueCount; ++i) 
        {
            Sprites.drawQueued(g, Sprites.drawQueue[i]);
        }
        // Emptying the queue after drawing means the next paint starts with no leftover entries.
        Sprites.queueCount = 0;
    }

    /** Insertion sort of the queued draw entries by their depth key. */
    private void sortDrawQueue() 
    {
        int j = 0;
        // Entry indices end up ascending by drawKeys, so lower keys are drawn first and lie under
        // higher ones. The comparison is strict, so equal keys keep their queueing order: keys 5,
        // 2, 5, 1 become 1, 2, 5, 5, with the two 5s still in their first order.
        for (int i = 1; i < Sprites.queueCount; ++i) 
        {
            if (Sprites.drawKeys[Sprites.drawQueue[i]] < Sprites.drawKeys[Sprites.drawQueue[i - 1]]) 
            {
                final int key = Sprites.drawQueue[i];
                j = i - 1;
                do 
                {
                    Sprites.drawQueue[j + 1] = Sprites.drawQueue[j];
                }
                while (--j >= 0 && Sprites.drawKeys[key] < Sprites.drawKeys[Sprites.drawQueue[j]]);
                Sprites.drawQueue[j + 1] = key;
            }
        }
    }

    public void showNotify() 
    {
        // When the app returns to the foreground while paused, state goes back to PLAY.
        // resumeAfterPause then makes the next paint render one frame and fall back to PAUSED, so
        // the player still has to press FIRE.
        if (Director.state == STATE_PAUSED) {
            Director.setState(STATE_PLAY);
            this.resumeAfterPause = true;
            this.repaint();
        }
    }

    public void hideNotify() 
    {
        // Leaving the foreground during play stops the music and pauses through setState; any
        // other state is left as it is.
        if (Director.state == STATE_PLAY) {
            this.progressTracker.stopTrack();
            Director.setState(STATE_PAUSED);
        }
    }

    private void playPhaseMusic(final int phase) 
    {
        // Nothing plays when sound is off. Phases 4 and 5 share track 6, phase 7 reuses track 1,
        // and phases outside 0 to 9 play nothing.
        if (this.soundSetting != 0) {
            return;
        }
        switch (this.game.phase) 
        {
            case 0:
            {
                this.progressTracker.playTrack(1);
                break;
            }
            case 1:
            {
                this.progressTracker.playTrack(2);
                break;
            }
            case 2:
            {
                this.progressTracker.playTrack(3);
                break;
            }
            case 3:
            {
                this.progressTracker.playTrack(5);
                break;
            }
            case 4:
            {
                this.progressTracker.playTrack(6);
                break;
            }
            case 5:
            {
                this.progressTracker.playTrack(6);
                break;
            }
            case 6:
            {
                this.progressTracker.playTrack(8);
                break;
            }
            case 7:
            {
                this.progressTracker.playTrack(1);
                break;
            }
            case 8:
            {
                this.progressTracker.playTrack(4);
                break;
            }
            case 9:
            {
                this.progressTracker.playTrack(7);
                break;
            }
        }
    }

    /**
     * Each piece is 5 bytes: an iconRects index, an x offset, a y offset, an x offset used when
     * mirrored, and a transform. Mirroring picks the fourth byte and flips the transform's low
     * bit. Only kinds 0 to 2 exist; any other kind leaves pieces null and the loop throws
     * NullPointerException.
     */
    public void drawSpriteGroup(final int x, final int y, final int kind, final boolean mirrored, final int layer) 
    {
        byte[] pieces = null;
        switch (kind) 
        {
            case 0:
            {
                // Kind 0 draws iconRects[0] at (x, y), or at (x+4, y) when mirrored, plus
                // iconRects[1] at (x+72, y-15). Kinds 1 and 2 move the small piece to (75, -9) and
                // (72, -1) with its own rectangle, which is what the menu bob cycles through; kind
                // 1 mirrors the large piece at +9.
                pieces = new byte[] { 0, 0, 0, 4, 0, 1, 72, -15, 0, 0 };
                break;
            }
            case 1:
            {
                pieces = new byte[] { 0, 0, 0, 9, 0, 2, 75, -9, 0, 0 };
                break;
            }
            case 2:
            {
                pieces = new byte[] { 0, 0, 0, 4, 0, 3, 72, -1, 0, 0 };
                break;
            }
        }
        for (int k = 0; k < pieces.length; k += 5) 
        {
            Sprites.drawPiece(42, x + pieces[k + (mirrored ? 3 : 1)], y + pieces[k + 2], this.iconRects[pieces[k]][0], this.iconRects[pieces[k]][1], this.iconRects[pieces[k]][2], this.iconRects[pieces[k]][3], 36, mirrored ? (byte)(pieces[k + 4] ^ 0x1) : pieces[k + 4], layer);
        }
    }

    /**
     * This uses the same 5-byte piece layout, but with actorRects. Kinds 6 to 9 are whole images
     * with their own fixed depth keys and ignore layer, and only kind 6 honours mirrored. Kinds
     * outside 0 to 9 leave pieces null and throw NullPointerException.
     */
    public void drawActorSprite(final int x, final int y, final int kind, final boolean mirrored, final int layer) 
    {
        byte[] pieces = null;
        switch (kind) 
        {
            case 0:
            {
                // Kinds 0 to 3 pair rect 4 with a body frame: kind 0 puts rect 4 at (5, 0) and
                // rect 0 at (0, -3). Mirrored, kind 3 draws rect 4 at x+2 with transform 1, and
                // rect 2 at x+0 with transform 0, because its stored 1 is XORed away. Kinds 4 and
                // 5 put rect 3 above rect 4.
                pieces = new byte[] { 4, 5, 0, 5, 0, 0, 0, -3, 0, 0 };
                break;
            }
            case 1:
            {
                pieces = new byte[] { 4, 5, 0, 5, 0, 1, 0, -2, 0, 0 };
                break;
            }
            case 2:
            {
                pieces = new byte[] { 4, 3, 0, 5, 0, 2, 0, -1, 0, 0 };
                break;
            }
            case 3:
            {
                pieces = new byte[] { 4, 6, 0, 2, 0, 2, 0, -1, 0, 1 };
                break;
            }
            case 4:
            {
                pieces = new byte[] { 3, 0, -7, 0, 0, 4, 9, 0, 5, 0 };
                break;
            }
            case 5:
            {
                pieces = new byte[] { 3, 0, -13, 0, 0, 4, 10, 0, 4, 0 };
                break;
            }
        }
        // Kind 6 uses sprite 5, with transform 1 when mirrored; kinds 7, 8 and 9 use sprites 8, 6
        // and 7.
        if (kind == 6) 
        {
            Sprites.drawSprite(5, x, y, 20, (byte)(mirrored ? 1 : 0), 5);
        }
        else if (kind == 7) 
        {
            Sprites.drawSprite(8, x, y, 20, (byte)0, 2);
        }
        else if (kind == 8) 
        {
            Sprites.drawSprite(6, x, y, 20, (byte)0, 3);
        }
        else if (kind == 9) 
        {
            Sprites.drawSprite(7, x, y, 36, (byte)0, 10);
        }
        else 
        {
            for (int k = 0; k < pieces.length; k += 5) 
            {
                Sprites.drawPiece(9, x + pieces[k + (mirrored ? 3 : 1)], y + pieces[k + 2], this.actorRects[pieces[k]][0], this.actorRects[pieces[k]][1], this.actorRects[pieces[k]][2], this.actorRects[pieces[k]][3], 36, mirrored ? (byte)(pieces[k + 4] ^ 0x1) : pieces[k + 4], layer);
            }
        }
    }
}
