/**
 * The glyph set of the font strips and one glyph table per resolution class: glyph i lies at x
 * offsets[i] in the strip and is widths[i] pixels wide. Every glyph of a class has the same width.
 */
final class GlyphTables
{
    /**
     * Glyph index is the position in this string; a character not in it is not drawn.
     */
    static final char[] charCodes = " ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.,:!?-|".toCharArray();

    /**
     * The tables in force, set by GameLayout.configureForWidth.
     */
    static short[] currentOffsets;
    static byte[] currentWidths;

    static final short[] offsets1 = offsets(16);
    static final byte[] widths1 = widths(16);
    static final short[] offsets2 = offsets(12);
    static final byte[] widths2 = widths(12);
    static final short[] offsets3 = offsets(10);
    static final byte[] widths3 = widths(10);
    static final short[] offsets4 = offsets(8);
    static final byte[] widths4 = widths(8);
    static final short[] offsets5 = offsets(6);
    static final byte[] widths5 = widths(6);

    private static short[] offsets(int width)
    {
        short[] table = new short[charCodes.length];
        // Glyphs sit at a fixed pitch in the strip. With width 10, 'A' at index 1 is at x 10.
        for(int i = 0; i < table.length; i++)
            table[i] = (short)(i * width);
        return table;
    }

    private static byte[] widths(int width)
    {
        byte[] table = new byte[charCodes.length];
        for(int i = 0; i < table.length; i++)
            table[i] = (byte)width;
        return table;
    }
}
