/*
 * Inflates the home tab and wires its tiles through bindTiles, which the other tabs share. Each
 * intent is built once when the view is created and reused on every tap.
 */
package com.pelrivex.hindvarnmala;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Home tab: tiles that open the learning screens, and the share button (MainActivity.shareme).
 */
public class Fragment_Learn extends Fragment {

	/**
	 * bindTiles indexes this array by intent position, so a tab may pass at most six intents.
	 */
	static final int[] TILES = {R.id.tile1, R.id.tile2, R.id.tile3, R.id.tile4, R.id.tile5, R.id.tile6};

	public static Fragment_Learn newInstance()
	{
		return new Fragment_Learn();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_learn, container, false);
		// Five intents, so this call binds tile1..tile5 and leaves tile6 without a listener.
		return bindTiles(root, new Intent(getActivity(), Activity_Swar.class), new Intent(getActivity(), Activity_Vyanzan.class),
				new Intent(getActivity(), Activity_AnkGyan.class), new Intent(getActivity(), Activity_likho.class),
				new Intent(getActivity(), Activity_color.class));
	}

	/**
	 * Tile n of the tab's layout (tile1, tile2, ...) starts the n-th screen.
	 */
	static View bindTiles(View root, Intent... screens)
	{
		for (int i = 0; i < screens.length; i++) {
			final Intent screen = screens[i];
			// Each listener keeps its own final copy of the intent, so every tile starts its own
			// screen rather than the loop's last one.
			root.findViewById(TILES[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					v.getContext().startActivity(screen);
				}
			});
		}
		return root;
	}
}
