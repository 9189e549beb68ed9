package com.fennorel.alldownloader;

// Implemented by activities that host HelpFragment.
public interface OnHelpInteractionListener {
}
