/*
 * Fragment whose view is the inflated fragment_empty layout; passing false for attachToRoot leaves
 * it to the fragment manager to attach the view to the container.
 */
package com.belrevik.sherlock.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrevik.sherlock.R;

public class EmptyFragment extends Fragment
{
   @Override
   public View onCreateView(LayoutInflater inflater,
                            ViewGroup container,
                            Bundle savedInstanceState)
   {
      View view = inflater.inflate(R.layout.fragment_empty, container, false);
      return view;
   }
}
