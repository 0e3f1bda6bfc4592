package com.pelrivex.hindvarnmala;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;

/**
 * Plays raw clips one after another, each to its end. The players are prepared off the UI thread;
 * each one is released when its clip completes and the next one starts.
 */
public class PlayMedia extends AsyncTask<Void, Void, MediaPlayer[]> {
    private Context context;
    private int[] clips;

    PlayMedia(Context context, int[] clips)
    {
        this.context = context;
        this.clips = clips;
    }

    @Override
    protected MediaPlayer[] doInBackground(Void... args) {
        // create prepares each player before it returns, so all are made here off the UI thread; a
        // null slot means that clip could not be opened.
        MediaPlayer[] players = new MediaPlayer[clips.length];
        for (int i = 0; i < clips.length; i++)
            players[i] = MediaPlayer.create(context, clips[i]);
        return players;
    }

    @Override
    protected void onPostExecute(MediaPlayer[] players) {
        play(players, 0);
    }

    private void play(final MediaPlayer[] players, final int i)
    {
        // Past the last clip the chain stops; an empty clip list plays nothing.
        if (i >= players.length) return;
        // create gives null for a clip it cannot open; the rest still play.
        if (players[i] == null) {
            play(players, i + 1);
            return;
        }
        players[i].setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Released before the next starts, so only one player of this chain plays at a
                // time.
                mp.release();
                play(players, i + 1);
            }
        });
        players[i].start();
    }
}
