import javax.microedition.lcdui.Graphics;

final class FontManager
{
    static BitmapFont font1 = null;
    static BitmapFont font2 = null;
    private static BitmapFont font3 = null;
    private static BitmapFont font4 = null;

    static final void loadFonts()
    {
        // Logs the glyph table sizes at load time; all four fonts share the same tables.
        System.out.println("charset_txt: " + GlyphTables.charCodes.length);
        System.out.println("char_txt_x: " + GlyphTables.spareShorts.length);
        System.out.println("char_txt_w: " + GlyphTables.spareBytes.length);
        font1 = new BitmapFont(Images.loadImage("/fnt1.png"), GlyphTables.charCodes, GlyphTables.spareShorts, GlyphTables.spareBytes, 0, false);
        font2 = new BitmapFont(Images.loadImage("/fnt2.png"), GlyphTables.charCodes, GlyphTables.spareShorts, GlyphTables.spareBytes, 0, false);
        font3 = new BitmapFont(Images.loadImage("/fnt3.png"), GlyphTables.charCodes, GlyphTables.spareShorts, GlyphTables.spareBytes, 0, false);
        font4 = new BitmapFont(Images.loadImage("/fnt4.png"), GlyphTables.charCodes, GlyphTables.spareShorts, GlyphTables.spareBytes, 0, false);
    }

    /**
     * Selector 0 to 2 pick fonts 1 to 3; any other value draws with font4.
     */
    static final void drawText(Graphics g, int i, int j, String s, int k)
    {
        if(k == 0)
            font1.drawText(g, i, j, s);
        else
        if(k == 1)
            font2.drawText(g, i, j, s);
        else
        if(k == 2)
            font3.drawText(g, i, j, s);
        else
            font4.drawText(g, i, j, s);
    }

    /**
     * Only fonts 1 and 2 are reachable here; every nonzero index returns font2.
     */
    static final BitmapFont getFont(int i)
    {
        if(i == 0)
            return font1;
        else
            return font2;
    }

    /**
     * Unknown selectors measure as 0 width and height instead of failing.
     */
    static final int stringWidth(String s, int i)
    {
        if(i == 0)
            return font1.width(s);
        if(i == 1)
            return font2.width(s);
        if(i == 2)
            return font3.width(s);
        if(i == 3)
            return font4.width(s);
        else
            return 0;
    }

    static final int getFontHeight(int i)
    {
        if(i == 0)
            return font1.height;
        if(i == 1)
            return font2.height;
        if(i == 2)
            return font3.height;
        if(i == 3)
            return font4.height;
        else
            return 0;
    }
}
