/*
 * Owns four bitmap fonts that share one set of glyph code, offset and width tables and differ only
 * in their image, and maps a font index to one of them for drawing and measuring. loadFonts must
 * run before any other method, since every font starts null. The index mappings differ: drawing
 * treats every index above 2 as the fourth font, getFont returns only the first or second, and
 * measuring returns 0 for unknown indices.
 */
import javax.microedition.lcdui.Graphics;

final class FontManager
{
    static BitmapFont font1 = null;
    static BitmapFont font2 = null;
    private static BitmapFont font3 = null;
    private static BitmapFont font4 = null;

    static final void loadFonts()
    {
        // Logs the lengths of the three shared glyph tables to standard output before any font is
        // built.
        System.out.println("charset_txt: " + GlyphTables.charCodes.length);
        System.out.println("char_txt_x: " + GlyphTables.currentOffsets.length);
        System.out.println("char_txt_w: " + GlyphTables.currentWidths.length);
        font1 = new BitmapFont(Images.loadImage("/fnt1.png"), GlyphTables.charCodes, GlyphTables.currentOffsets, GlyphTables.currentWidths, 0, false);
        font2 = new BitmapFont(Images.loadImage("/fnt2.png"), GlyphTables.charCodes, GlyphTables.currentOffsets, GlyphTables.currentWidths, 0, false);
        font3 = new BitmapFont(Images.loadImage("/fnt3.png"), GlyphTables.charCodes, GlyphTables.currentOffsets, GlyphTables.currentWidths, 0, false);
        font4 = new BitmapFont(Images.loadImage("/fnt4.png"), GlyphTables.charCodes, GlyphTables.currentOffsets, GlyphTables.currentWidths, 0, false);
    }

    static final void drawText(Graphics g, int x, int y, String text, int font)
    {
        if(font == 0)
            font1.drawText(g, x, y, text);
        else
        if(font == 1)
            font2.drawText(g, x, y, text);
        else
        if(font == 2)
            font3.drawText(g, x, y, text);
        else
            font4.drawText(g, x, y, text);
    }

    static final BitmapFont getFont(int font)
    {
        // Index 0 yields font1; any other index, even 2 or 3, yields font2.
        if(font == 0)
            return font1;
        else
            return font2;
    }

    static final int stringWidth(String text, int font)
    {
        if(font == 0)
            return font1.width(text);
        if(font == 1)
            return font2.width(text);
        if(font == 2)
            return font3.width(text);
        if(font == 3)
            return font4.width(text);
        else
            return 0;
    }

    static final int getFontHeight(int font)
    {
        if(font == 0)
            return font1.height;
        if(font == 1)
            return font2.height;
        if(font == 2)
            return font3.height;
        if(font == 3)
            return font4.height;
        else
            return 0;
    }
}
