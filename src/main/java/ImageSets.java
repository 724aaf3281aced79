/**
 * Game state shared by the screens and the board, and the board pitches of each resolution class.
 */
final class ImageSets
{
    /**
     * Result of each of the 150 levels: 0 unplayed, 1..99 the moves of a starred result, 100 +
     * moves of one without a star.
     */
    static int[] cells = new int[150];

    /**
     * Stars of each of the six sets.
     */
    static int[] counts = new int[6];

    /**
     * Moves in the level being played.
     */
    static int moves;

    /**
     * Percentage of the board covered by paths, written by GridBoard.
     */
    static int fillPercent;

    /**
     * Pixel offsets added to the plain bars drawn on small screens, one row per board size
     * (columns - 5): left, right, down and up.
     */
    static int[][] segmentOffsets = new int[6][4];

    /**
     * Pixel pitch of one board cell for each of the six board sizes, 5x5 to 10x10, per resolution
     * class; configureForWidth picks one as currentSet.
     */
    static int[] set1 = { 22, 18, 16, 14, 12, 11 };
    static int[] set2 = { 30, 26, 22, 20, 18, 16 };
    static int[] set3 = { 44, 38, 32, 28, 25, 22 };
    static int[] set4 = { 64, 54, 46, 40, 36, 32 };
    static int[] set5 = { 88, 74, 64, 56, 50, 44 };
    /**
     * Null until GameLayout.configureForWidth picks a set; it is indexed by board size - 5.
     */
    static int[] currentSet;
}
