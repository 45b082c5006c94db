package com.belvirex.basic.arch.mvvm;

/**
 * View model that reports its actions through a navigator of type N.
 */
public interface IViewModel<N extends INavigator> {

    void initialize();

    void setNavigator(N navigator);
}
