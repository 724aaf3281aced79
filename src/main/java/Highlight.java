/**
 * Stores a color, an integer value and an active flag; the constructor's argument overwrites the
 * white default color, and the flag starts inactive until activate sets it.
 */
final class Highlight
{
    private int state;
    private int color;
    private int value;

    Highlight(int i)
    {
        state = 0;
        color = 0xffffff;
        color = i;
        state = 0;
    }

    final void activate()
    {
        state = 1;
    }

    final void deactivate()
    {
        state = 0;
    }

    final int getColor()
    {
        return color;
    }

    final boolean isActive()
    {
        if(state == 1)
            return true;
        else
            return false;
    }

    final void setValue(int i)
    {
        value = i;
    }

    final int getValue()
    {
        return value;
    }
}
