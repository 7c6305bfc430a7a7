/*
 * Lets a fragment ask its host to open or close a drawer.
 */
package com.jalvotec.healthapp.interfaces;

public interface OnFragmentInteractionListener {

	void openDrawer();

	void closeDrawer();

}
