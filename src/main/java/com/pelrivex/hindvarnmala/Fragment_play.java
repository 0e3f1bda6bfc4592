/*
 * Inflates the play tab and binds tile1..tile5 to the five game screens through
 * Fragment_Learn.bindTiles, in the order the intents are passed.
 */
package com.pelrivex.hindvarnmala;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Play tab: tiles that open the games.
 */
public class Fragment_play extends Fragment {

	public static Fragment_play newInstance()
	{
		return new Fragment_play();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_play, container, false);
		// The tests reach Activity_khojo, Activity_milaan and Activity_arrange as tile1, tile2 and
		// tile5 of this tab.
		return Fragment_Learn.bindTiles(root, new Intent(getActivity(), Activity_khojo.class), new Intent(getActivity(), Activity_milaan.class),
				new Intent(getActivity(), Activity_shabdawali.class), new Intent(getActivity(), Activity_shabdbanai.class),
				new Intent(getActivity(), Activity_arrange.class));
	}
}
