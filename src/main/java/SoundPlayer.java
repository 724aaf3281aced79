import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Plays the MIDI tracks of the jar through MMAPI, one player per track. load takes parallel
 * arrays of files, loop counts and volumes. Every call of playTrack passes its own loop count,
 * so the loop entries are not kept. A volume entry of 0 leaves the player at its own level; an
 * entry n from 1 to 4 sets n quarters of full volume. A player that can't be created or started
 * (no sound device) is skipped.
 */
final class SoundPlayer
{
    private int maxPlaying;
    private Player[] players;
    private boolean enabled = true;

    /**
     * maxPlaying is how many tracks may sound at once.
     */
    SoundPlayer(int maxPlaying)
    {
        this.maxPlaying = maxPlaying;
    }

    final void load(String[] files, byte[] loops, byte[] volumes)
    {
        players = new Player[files.length];
        for(int i = 0; i < files.length; i++)
        {
            try
            {
                InputStream in = getClass().getResourceAsStream(files[i]);
                // A track that fails here stays null; playTrack and isPlaying skip it.
                players[i] = Manager.createPlayer(in, "audio/midi");
                players[i].realize();
                // Prefetching at load means starting later does not wait for the device.
                players[i].prefetch();
                VolumeControl volume = (VolumeControl)players[i].getControl("VolumeControl");
                // Levels run 0..100, so entry 4 gives 100 and entry 1 gives 25.
                if(volumes[i] > 0 && volume != null)
                    volume.setLevel(volumes[i] * 25);
            }
            catch(Exception e) { }
        }
    }

    /**
     * A disabled player starts nothing; starting a track stops the ones sounding past maxPlaying.
     */
    final void playTrack(int track, int loopCount)
    {
        if(!enabled || players[track] == null)
            return;
        int sounding = 0;
        for(int i = 0; i < players.length; i++)
            if(i != track && isPlaying(i) && ++sounding >= maxPlaying)
                stop(i);
        try
        {
            // Stopping and rewinding makes a replayed track start from its beginning.
            players[track].stop();
            players[track].setMediaTime(0);
            players[track].setLoopCount(loopCount);
            players[track].start();
        }
        catch(Exception e) { }
    }

    final boolean isPlaying(int track)
    {
        return players[track] != null && players[track].getState() == Player.STARTED;
    }

    final void stopAll()
    {
        for(int i = 0; i < players.length; i++)
            if(isPlaying(i))
                stop(i);
    }

    final void setEnabled(boolean on)
    {
        enabled = on;
        // Disabling also silences what is already sounding, not just later tracks.
        if(!on)
            stopAll();
    }

    private void stop(int track)
    {
        try
        {
            players[track].stop();
        }
        catch(Exception e) { }
    }
}
