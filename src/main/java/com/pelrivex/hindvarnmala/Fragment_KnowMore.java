/*
 * Inflates the Know Hindi tab and passes four explicit intents, one per reading screen, to
 * Fragment_Learn.bindTiles. The intents bind to tile1..tile4 in the order given, and a tap starts
 * its intent from the tapped view's context.
 */
package com.pelrivex.hindvarnmala;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Know Hindi tab: tiles that open the reading screens.
 */
public class Fragment_KnowMore extends Fragment {

	public static Fragment_KnowMore newInstance()
	{
		return new Fragment_KnowMore();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_knowmore, container, false);
		return Fragment_Learn.bindTiles(root, new Intent(getActivity(), Activity_barahakhadi.class), new Intent(getActivity(), Activity_MatraShabd.class),
				new Intent(getActivity(), Activity_ShabdPadhai.class), new Intent(getActivity(), Activity_Padnaseekian.class));
	}
}
