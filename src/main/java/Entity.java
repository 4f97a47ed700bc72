/**
 * Abstract base for game objects. Each instance carries a kind code from the KIND_ constants, a
 * pixel position with offsets, life, hit-point, speed and ammo counters, facing, a state byte with
 * a timer, a data array, a sprite id, flags and a layer. Subclasses supply update and render. The
 * kind codes are not contiguous: 8 and 16 have no constant, so code that indexes tables by kind
 * must not assume a dense range.
 */
abstract public class Entity
{

    public static final byte
            KIND_EMPTY = 0,
            KIND_PLAYER = 1,
            KIND_ENEMY = 2,
            KIND_ITEM = 3,
            KIND_BLOCK = 4,
            KIND_DOOR = 5,
            KIND_SPIKE = 6,
            KIND_PLATFORM = 7,
            KIND_SPRING = 9,
            KIND_LADDER = 10,
            KIND_CRATE = 11,
            KIND_ROPE = 12,
            KIND_BOMB = 13,
            KIND_KEY = 14,
            KIND_GEM = 15,
            KIND_COIN = 17,
            KIND_ROCK = 18,
            KIND_BRIDGE = 19,
            KIND_TRAP = 20,
            KIND_SWITCH = 21,
            KIND_GATE = 22,
            KIND_LAMP = 23,
            KIND_BARREL = 24,
            KIND_CHEST = 25,
            KIND_STATUE = 26,
            KIND_PORTAL = 27,
            KIND_TOTEM = 28,
            KIND_FLAG = 29,
            KIND_BOOST = 30,
            KIND_MINE = 31,
            KIND_FAN = 32,
            KIND_PIPE = 33,
            KIND_ROOF = 34,
            KIND_RESERVED = 35,
            KIND_DOOR_LOCKED = 36,
            KIND_SIGN = 37,
            KIND_NPC = 38,
            KIND_SHOP = 39,
            KIND_WELL = 40,
            KIND_TREE = 41,
            KIND_STONE = 42,
            KIND_HOUSE = 43,
            KIND_BRIDGE_SMALL = 44;

    public byte kind;
    public int posX;
    public int posY;
    public int offsetX;
    public int offsetY;
    public short life;
    public short height;
    public short maxLife;
    public short speed;
    public short hp;
    public short ammo;
    public boolean facingLeft;
    public byte state;
    public int timer;
    public byte[] data;
    public short spriteId;
    public short flags;
    public byte layer;

    abstract public void update();
    abstract public void render();

}
