/*
 * Inflates the names tab and builds six intents for the same Activity_Names screen that differ
 * only in their NAMESOF extra. It then binds them to tile1..tile6 through
 * Fragment_Learn.bindTiles.
 */
package com.pelrivex.hindvarnmala;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Names tab: six category tiles; tile n opens Activity_Names with NAMESOF "n1".."n6".
 */
public class Fragment_Names extends Fragment {

	public static Fragment_Names newInstance()
	{
		return new Fragment_Names();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_names, container, false);
		Intent[] categories = new Intent[6];
		// Six intents use every id in Fragment_Learn.TILES; index 0 becomes "n1".
		for (int i = 0; i < categories.length; i++)
			categories[i] = new Intent(getActivity(), Activity_Names.class).putExtra("NAMESOF", "n" + (i + 1));
		return Fragment_Learn.bindTiles(root, categories);
	}
}
