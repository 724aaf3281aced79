import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A font drawn from one strip image holding every glyph side by side; glyph i of charCodes lies
 * at x offsets[i] with width widths[i]. Characters not in the set take no room and draw nothing.
 */
final class BitmapFont
{
    int height;
    private Image strip;
    private char[] charCodes;
    private short[] offsets;
    private byte[] widths;
    private int spacing;

    /**
     * spacing is the pixels added after each glyph; the last flag is left off by every font and
     * changes nothing here.
     */
    BitmapFont(Image strip, char[] charCodes, short[] offsets, byte[] widths, int spacing, boolean flag)
    {
        this.strip = strip;
        this.charCodes = charCodes;
        this.offsets = offsets;
        this.widths = widths;
        this.spacing = spacing;
        height = strip.getHeight();
    }

    private int glyph(char c)
    {
        for(int i = 0; i < charCodes.length; i++)
            if(charCodes[i] == c)
                return i;
        return -1;
    }

    /**
     * Each glyph is clipped out of the strip, as GameLayout.drawNumber does for digits.
     */
    final void drawText(Graphics g, int x, int y, String s)
    {
        for(int i = 0; i < s.length(); i++)
        {
            int j = glyph(s.charAt(i));
            if(j < 0)
                continue;
            // The clip shows only this glyph's width of the strip, which is shifted left by its
            // offset.
            g.setClip(x, y, widths[j], height);
            g.drawImage(strip, x - offsets[j], y, Graphics.LEFT | Graphics.TOP);
            // The spacing follows every glyph, including the last one.
            x += widths[j] + spacing;
        }
        // Leaves the whole display as the clip, not whatever clip the caller had set.
        g.setClip(0, 0, DisplayConfig.displayWidth, DisplayConfig.displayHeight);
    }

    final int width(String s)
    {
        return charsWidth(s.toCharArray(), 0, s.length());
    }

    final int charsWidth(char[] chars, int offset, int length)
    {
        int w = 0;
        for(int i = offset; i < offset + length; i++)
        {
            int j = glyph(chars[i]);
            if(j >= 0)
                w += widths[j] + spacing;
        }
        return w;
    }
}
