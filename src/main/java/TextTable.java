import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The texts that the screens show, read from /texts.txt in the jar: one KEY=text line each.
 */
final class TextTable
{
    private Hashtable texts = new Hashtable();

    TextTable()
    {
        Vector lines = readLines("/texts.txt");
        for(int i = 0; i < lines.size(); i++)
        {
            String line = (String)lines.elementAt(i);
            int j = line.indexOf('=');
            // Lines without '=' or with an empty key are skipped. The text keeps any further '='.
            // A repeated key keeps its last text.
            if(j > 0)
                texts.put(line.substring(0, j), line.substring(j + 1));
        }
    }

    final String getText(String key)
    {
        // Null for a key that is not in the file.
        return (String)texts.get(key);
    }

    /**
     * The lines of a UTF-8 text resource in the jar; none where it can't be read.
     */
    static final Vector readLines(String path)
    {
        Vector lines = new Vector();
        try
        {
            InputStream in = TextTable.class.getResourceAsStream(path);
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            StringBuffer line = new StringBuffer();
            int c;
            while((c = reader.read()) != -1)
            {
                // Blank lines are kept as empty strings, so they count toward line indices such as
                // level numbers.
                if(c == '\n')
                {
                    lines.addElement(line.toString());
                    line.setLength(0);
                } else
                if(c != '\r')
                    line.append((char)c);
            }
            // A last line without a newline is kept; a trailing newline adds no empty line.
            if(line.length() > 0)
                lines.addElement(line.toString());
            reader.close();
        }
        catch(Exception e) { }
        // A missing resource gives an empty vector. Lines read before a read error are kept.
        return lines;
    }
}
