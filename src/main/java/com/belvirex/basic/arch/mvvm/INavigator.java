package com.belvirex.basic.arch.mvvm;

/**
 * Marker for the actions a view model hands back to its view.
 */
public interface INavigator {
}
